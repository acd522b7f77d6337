/*
 * Logs show_rate_yes to Firebase Analytics, saves the don't-show-again choice, then opens the
 * app's store page. It tries the market: scheme first and falls back to the https store page.
 */
package rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.belviza.fragments.BaseQuizActivity;

/**
 * Handles the "yes" button of the rating dialog: opens the app's store page.
 */
public final class RateYesListener implements DialogInterface.OnClickListener {
    public final CheckBox dontShowCheckBox;
    public final Context context;

    /**
     * Takes a BaseQuizActivity but keeps it only as a Context, which the preferences, analytics
     * and startActivity calls need.
     */
    public RateYesListener(BaseQuizActivity context, CheckBox dontShowCheckBox) {
        this.context = context;
        this.dontShowCheckBox = dontShowCheckBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FirebaseAnalytics.getInstance(this.context).logEvent("show_rate_yes", null);
        // Writes the key only when the box is ticked, so an unticked box leaves any earlier value
        // in place.
        if (this.dontShowCheckBox.isChecked()) {
            this.context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("dont_show_rate_againe", true).apply();
        }
        // The market: URI needs an installed app that handles it; without one,
        // ActivityNotFoundException sends the user to the https page.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
