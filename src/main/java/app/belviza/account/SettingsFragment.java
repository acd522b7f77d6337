/*
 * Shows the settings screen with a notification checkbox and a delete-account button. The host
 * activity must implement SettingsListener, which DeleteAccountActivity does. The checkbox state
 * lives in the "prefs" shared preferences under "notif". NotifCheckListener writes each change,
 * and onResume reads the value back so the box reflects the stored state each time the screen
 * returns.
 */
package app.belviza.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import app.qod.ui.ActionClickListener;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;

public class SettingsFragment extends Fragment {

    public SettingsListener listener;
    public CheckBox notifCheck;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public SettingsFragment()
    {

    }

    public interface SettingsListener
    {
        void requestDeleteAccount();
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        if(!(context instanceof SettingsListener))
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement SettingsListener"));

        this.listener = (SettingsListener) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.qod_settings_layout, container, false);
        this.notifCheck = view.findViewById(R.id.qod_settings_check_notif);
        Button deleteButton = view.findViewById(R.id.qod_settings_delete_user);
        deleteButton.setOnClickListener(new ActionClickListener(this, 2));
        this.notifCheck.setOnCheckedChangeListener(new NotifCheckListener(this));
        return view;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if(this.getContext() != null)
        {
            SharedPreferences prefs = this.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // With nothing stored, notifications count as on. When setChecked changes the state it
            // fires NotifCheckListener, which writes the same value back.
            boolean flag = prefs.getBoolean("notif", true);
            this.notifCheck.setChecked(flag);
        }
    }
}
