/*
 * The Volley error side of the match-cancel request. On any failure it shows a long toast with the
 * generic error string, using the callback activity's application context, and changes no match
 * state.
 */
package app.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velmeren.belviza.R;
import com.velmeren.belviza.multiplayer.ui.ActivityDialogCallback;

/** cancel_match.php could not be reached: the match stays, and the player is told. */
public final class CancelMatchErrorListener implements Response.ErrorListener {
    public final ActivityDialogCallback callback;

    public CancelMatchErrorListener(ActivityDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(callback.activity.getApplicationContext(), R.string.an_error_occured, Toast.LENGTH_LONG).show();
    }
}
