/*
 * On the dialog's negative button, logs the analytics event "show_rate_no", and if the checkbox is
 * ticked, stores a flag in the "prefs" preferences.
 */
package app.dataload;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.belviza.fragments.BaseQuizActivity;

public final class RateNoListener implements DialogInterface.OnClickListener {
    public final CheckBox dontShowCheckBox;
    public final Context context;

    public RateNoListener(BaseQuizActivity context, CheckBox dontShowCheckBox) {
        this.context = context;
        this.dontShowCheckBox = dontShowCheckBox;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        FirebaseAnalytics.getInstance(this.context).logEvent("show_rate_no", null);
        if (this.dontShowCheckBox.isChecked()) {
            // apply writes in the background without reporting failure; this listener only ever
            // sets the flag to true and never clears it.
            this.context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("dont_show_rate_againe", true).apply();
        }
    }
}
