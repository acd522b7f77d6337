/*
 * Builds the main menu screen and wires each button to a small listener object holding this
 * fragment. Play, shop, Twitter, share and multiplayer forward to the host's MenuSelectedListener,
 * which onAttach stores. The sound button flips the "sound" preference and swaps its own icon
 * through the public soundButton field. The "date_last_update_3" preference is parsed and shown as
 * a last-update label in both onCreateView and onResume, and onStart resets the play button's icon
 * and label.
 */
package app.belviza.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.view.MyButton;

import app.qod.ui.ActionClickListener;
import app.qod.ui.DialogClickListener;
import quiz.MenuSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainMenuFragment extends Fragment {

    public MenuSelectedListener listener;
    public MyButton playButton;
    public ImageButton soundButton;
    public TextView dateView;

  @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MenuSelectedListener, or attaching fails with a
        // RuntimeException.
        if (!(context instanceof MenuSelectedListener)) {
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement OnMenuSelectedListener"));
        }
        listener = (MenuSelectedListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // charge la vue du menu
        View view = inflater.inflate(R.layout.menu_principal_layout, container, false);
        soundButton = view.findViewById(R.id.menu_principal_son);
        ImageButton shareBtn = view.findViewById(R.id.menu_principal_partager);
        ImageButton twitterBtn = view.findViewById(R.id.menu_principal_twitter);
        ImageButton rateBtn = view.findViewById(R.id.menu_principal_rate);
        TextView appName = view.findViewById(R.id.menu_titre);
        appName.setText(R.string.app_name);
        playButton = view.findViewById(R.id.menu_play);
        MyButton dailyBtn = view.findViewById(R.id.menu_quiz_day);
        MyButton shopBtn = view.findViewById(R.id.menu_shop);
        MyButton multiplayBtn = view.findViewById(R.id.menu_multiplay);
        dateView = view.findViewById(R.id.menu_date_update);

        // The stored value is parsed with this pattern and redisplayed as day, short month and
        // year in the default locale.
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());


        // When the key was never written, a built-in default string is parsed instead, so the
        // label is still shown.
        String date = getContext().getSharedPreferences("prefs",Context.MODE_PRIVATE).getString("date_last_update_3", "2023-10-10 00:00:00");
        try {
            Date d = parseFormat.parse(date);
            // parse either returns a date or throws, and a stored value that fails to parse hides
            // the label.
            if(d!=null){
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(String.format(getString(R.string.last_data_update_s), displayFormat.format(d)));
            }
        }catch(ParseException e){
            dateView.setVisibility(View.GONE);
        }
        // Kind 0 makes PlayClickListener cast the fragment back to MainMenuFragment and call
        // showHome on the listener.
        playButton.setOnClickListener(new PlayClickListener(this, 0));
        shopBtn.setOnClickListener(new ShopClickListener(this));
        twitterBtn.setOnClickListener(new TwitterClickListener(this));

        // setContent pairs an icon with an uppercased label.
        shopBtn.setContent(R.drawable.ic_shop_black_24dp, getString(R.string.shop).toUpperCase());

        // Initialize with current sound setting from SharedPreferences
        boolean soundEnabled = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("sound", true);
        soundButton.setImageResource(soundEnabled ? R.drawable.ic_volume_up : R.drawable.ic_volume_off);
        // Kind 0 toggles the preference and then refreshes this fragment's soundButton icon.
        soundButton.setOnClickListener(new SoundClickListener(this, 0));


        // Multiplayer starts with a login request to the host.
        multiplayBtn.setOnClickListener(new MultiplayerClickListener(this));

        dailyBtn.setOnClickListener(new DialogClickListener(this,1));

        multiplayBtn.setContent(R.drawable.ic_group_black_24dp, getString(R.string.multiplayer).toUpperCase());
        dailyBtn.setContent(R.drawable.ic_baseline_calendar_today_24, getString(R.string.quiz_of_the_day).toUpperCase());


        shareBtn.setOnClickListener(new ShareClickListener(this));
        rateBtn.setOnClickListener(new ActionClickListener(this,1));
        // The play button content is set here and again in every onStart.
        playButton.setContent(R.drawable.ic_play, getString(R.string.play).toUpperCase());

        return view;
    }


    /**
     * Repeats the date refresh so a value written while the fragment was paused shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();


        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());


        String date = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("date_last_update_3", "2023-10-10 00:00:00");
        try {
            Date d = parseFormat.parse(date);
            if(d!=null){
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(String.format(getString(R.string.last_data_update_s), displayFormat.format(d)));
            }
        }catch(ParseException e){
            dateView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onCreateView, so playButton is already bound.
        playButton.setContent(R.drawable.ic_play, getString(R.string.play).toUpperCase());
    }

}
