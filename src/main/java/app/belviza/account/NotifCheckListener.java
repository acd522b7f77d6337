/*
 * Saves the notification checkbox state under "notif" in the private "prefs" file, the same key
 * SettingsFragment reads in onResume. apply updates the stored value in memory at once and writes
 * it to disk in the background.
 */
package app.belviza.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class NotifCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final SettingsFragment fragment;

    public NotifCheckListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        SharedPreferences prefs = this.fragment.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editPrefs = prefs.edit();
        if(editPrefs != null)
        {
            editPrefs.putBoolean("notif", isChecked);
            editPrefs.apply();
        }
    }
}
