/*
 * Shows the daily quiz home screen: the player's profile, the cup counts, two rankings (each the
 * current user plus a top three), and a play button that becomes a countdown to the next quiz.
 * onCreateView wires the views to click listeners and then calls loadQod. loadQod either asks the
 * server for fresh data or replays the cached ServerRequests.lastResponse through
 * handleProfileResponse. The public methods below update the views and the shared MiscUtils
 * fields. saveQodInfo computes MiscUtils.nextQodTime, which refreshCountdown reads, so the
 * countdown only appears after saveQodInfo has run.
 */
package com.velmeren.belviza.qod.ui;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;
import com.velmeren.belviza.notifications.NotificationReceiver;
import com.velmeren.belviza.qod.object.QODJoueurResult;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.server.QodUserResponseListener;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.server.QodUserErrorListener;
import com.velmeren.belviza.users.login.User;
import com.velmeren.belviza.view.JoueurView;
import com.velmeren.belviza.view.MiniListeCoupeView;
import com.velmeren.belviza.view.MyButton;
import com.velmeren.belviza.view.UserRankView;

import app.auth.ui.AppConfig;
import app.dataload.ResourceResolver;
import app.dataload.TaskRunnable;
import app.listeners.FragmentClickListener;
import app.listeners.FragmentActionListener;
import qodmodel.QodAward;
import qodmodel.QodPeriod;
import qodmodel.QodRankedResult;
import app.qod.ui.ActionClickListener;
import app.qod.ui.BackClickListener;
import app.qod.ui.EditUserClickListener;
import app.qod.ui.LogoutClickListener;
import app.qod.ui.RefreshClickListener;
import app.qod.ui.TodayClickListener;
import app.qod.ui.YearClickListener;
import text.TextFormat;
import app.util.MiscUtils;
import app.util.ResourceUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class QodPresentationFragment extends Fragment implements ServerRequests.QodView {

    /**
     * Set to the host context in onAttach, so it is available to this fragment's click handlers
     * once the fragment is attached.
     */
    public PresentationListener listener;

    public ProgressBar progressBar;

    public JoueurView joueurView;

    public LinearLayout todayTopLayout;
    public LinearLayout allTopLayout;
    public View todayTopMain;
    public TextView allTopTitle;
    public MyButton playButton;

    /**
     * Nothing here sets this; only while it is true and the fragment is visible does
     * refreshCountdown schedule itself again.
     */
    public boolean autoRefresh;

    /**
     * Sentinel meaning saveQodInfo has not yet computed a next quiz time; refreshCountdown then
     * treats the quiz as finished for today.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Callbacks the host activity must provide; onAttach rejects any context that does not
     * implement them.
     */
    public interface PresentationListener {
        void onLoading();
        void onStatsRequested();
        void onQodLoaded(ArrayList<QodAward> awards, ArrayList<QODJoueurResult> results);
        void onRestoreRequested();
        void onEditUserRequested();
        void onSettingsClicked();
        void onLogoutRequested();
        void onRankingRequested(QodPeriod period);
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time rather than on the first callback, so a wrong host is caught
        // immediately.
        if (context instanceof PresentationListener) {
            listener = (PresentationListener) context;
        } else {
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement QODPresentationListener"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.qod_pres_layout, container, false);

        playButton = v.findViewById(R.id.qod_pres_bouton_play);

        todayTopMain = v.findViewById(R.id.qod_pres_today_top_main);
        todayTopLayout = v.findViewById(R.id.qod_pres_today_top_layout);
        allTopLayout = v.findViewById(R.id.qod_pres_all_top_layout);

        TextView todayTopTitle = v.findViewById(R.id.qod_pres_today_more);
        allTopTitle = v.findViewById(R.id.qod_pres_all_top_titre);
        TextView allTopMore = v.findViewById(R.id.qod_pres_all_more);

        joueurView = v.findViewById(R.id.qod_pres_joueur);
        progressBar = v.findViewById(R.id.qod_pres_progress);

        ImageButton btnEdit = v.findViewById(R.id.qod_pres_edit);
        ImageButton btnLogout = v.findViewById(R.id.qod_pres_logout);
        ImageButton btnRefresh = v.findViewById(R.id.qod_pres_refresh);
        ImageButton btnSettings = v.findViewById(R.id.qod_pres_settings);
        ImageButton btnStats = v.findViewById(R.id.qod_pres_stats);

        joueurView.setOnClickListener(new ActionClickListener(this, 0));
        // Hidden by default; only loadQod(true) shows it again.
        progressBar.setVisibility(View.GONE);

        btnRefresh.setOnClickListener(new RefreshClickListener(this));
        btnStats.setOnClickListener(new BackClickListener(this, 0));
        btnSettings.setOnClickListener(new FragmentClickListener(this, 1));
        btnLogout.setOnClickListener(new LogoutClickListener(this));
        btnEdit.setOnClickListener(new EditUserClickListener(this));

        todayTopTitle.setText(R.string.show_more);
        // OR-ing the underline flag keeps the paint flags already set on the text.
        todayTopTitle.setPaintFlags(todayTopTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        allTopMore.setText(R.string.show_more);
        allTopMore.setPaintFlags(allTopMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        todayTopTitle.setOnClickListener(new TodayClickListener(this));
        allTopMore.setOnClickListener(new YearClickListener(this));
        playButton.setOnClickListener(new FragmentActionListener(this, 1));

        // Passing false reuses a cached server response when one exists, so recreating the view
        // does not trigger a new request.
        loadQod(false);

        return v;
    }

    /**
     * Clears topLayout and rebuilds it: a row for the current user, a divider, then at most three
     * rows from topUsers (five entries give three rows, two give two, an empty list leaves only
     * the user row and divider); topUsers must not be null.
     */
    public final void populateRanking(QODJoueurResult joueurResult, LinearLayout topLayout, ArrayList<QodRankedResult> topUsers) {
        // Remove all previously added views
        topLayout.removeAllViews();

        if (joueurResult != null) {
            // Wraps AppConfig.currentUser, so showUser or another caller must have set it before
            // this runs.
            QodRankedResult ranked = new QodRankedResult(AppConfig.currentUser, joueurResult);
            topLayout.addView(createRankView(ranked));
        } else {
            // The user has no result yet: show the profile without a rank
            UserRankView rankView = new UserRankView(getContext());
            int clubIcon = ResourceUtils.resolveResourceByName(getContext(), AppConfig.currentUser.c);
            int countryFlag = ResourceResolver.flagDrawableId(getContext(), AppConfig.currentUser.p);
            rankView.setUser(AppConfig.currentUser.n, clubIcon, countryFlag);
            topLayout.addView(rankView);
        }

        // Add a separated line between user rank and top 3
        View v = new View(getContext());
        // A 300 by 1 pixel line, centred, with 10 pixel margins above and below.
        LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams(300, 1);
        lineLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        lineLayoutParam.setMargins(0, 10, 0, 10);
        v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.textColor));
        topLayout.addView(v, lineLayoutParam);

        // Top 3 only
        int rankedCount = topUsers.size();
        int shownCount = Math.min(3, rankedCount);
        for (int i = 0; i < shownCount; i++) {
            QodRankedResult ranked = topUsers.get(i);
            topLayout.addView(createRankView(ranked));
        }
    }

    /**
     * Builds one row from the user and result of ranked; a rank of 1 swaps the rank text for the
     * first-place icon, and INVISIBLE keeps the text's space so rows stay aligned.
     */
    public final UserRankView createRankView(QodRankedResult ranked) {
        UserRankView rankView = new UserRankView(getContext());
        int clubIcon = ResourceUtils.resolveResourceByName(getContext(), ranked.user.c);
        int flagDrawable = ResourceResolver.flagDrawableId(getContext(), ranked.user.p);
        QODJoueurResult result = ranked.result;
        rankView.setUserRank(ranked.user.n, clubIcon,
                flagDrawable, result.rk, result.pts);
        if (result.rk == 1) {
            rankView.firstPlaceIcon.setVisibility(View.VISIBLE);
            rankView.rankText.setVisibility(View.INVISIBLE);
        }
        // Highlights the row whose id equals AppConfig.getUserId(); ranked.user.id must not be
        // null.
        if(ranked.user.id.equals(AppConfig.getUserId())){
            rankView.highlight();
        }
        return rankView;
    }

    /**
     * Shows the time left until MiscUtils.nextQodTime on the play button, truncated to minutes;
     * for example 5,400,000 ms ahead gives 5400 s, so 1 hour and 30 minutes, shown as "01h30".
     */
    public final void refreshCountdown() {
        // getString needs an attached fragment, so a delayed call after detach returns early.
        if (getActivity() == null) return;

        int secondsLeft = 0;
        if (MiscUtils.nextQodTime != DEFAULT_VALUE) {
            Date currentDate = Calendar.getInstance().getTime();
            secondsLeft = (int) (MiscUtils.nextQodTime - currentDate.getTime()) / 1000;
        }
        // An unset or past next-quiz time lands here; the button is unclickable in both branches.
        if (secondsLeft
                <= 0) {
            playButton.setTitre(getString(R.string.new_quiz_tomorrow));
            playButton.setClickable(false);
            playButton.startMarquee();
        } else {
            int hours = secondsLeft / 3600;
            int min = (secondsLeft % 3600) / 60;
            String hourMin = String.format("%02dh%02d", hours, min);
            playButton.setContent(R.drawable.ic_baseline_pause_24, String.format(getString(R.string.qod_already_played_new_in_x), hourMin));
            playButton.setClickable(false);
            playButton.startMarquee();
            if (this.isVisible() && autoRefresh) {
                // Handler() binds to the calling thread's looper and re-posts every 30 seconds
                // while the fragment is visible and autoRefresh is true.
                new Handler().postDelayed(new TaskRunnable(1, this),  30 * 1000);
            }
        }
    }

    /**
     * Only awards whose type ordinal is 1 are handled; places "1", "2" and "3" go to nb1, nb2 and
     * nb3, and other places are ignored.
     */
    public final void showCupCounts(ArrayList<QodAward> awardsList) {
        for (QodAward award : awardsList) {
            switch (award.type().ordinal()) {
                case 1:
                    // Kind 1 awards fill the cup counters of the player view
                    String count = "" + award.count;
                    // The cup counters stay hidden until at least one matching award arrives.
                    joueurView.coupes.setVisibility(View.VISIBLE);
                    MiniListeCoupeView cups = joueurView.coupes;
                    switch (award.place) {
                        case "1":
                            cups.nb1.setText(count);
                            break;
                        case "2":
                            cups.nb2.setText(count);
                            break;
                        case "3":
                            cups.nb3.setText(count);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Stores the quiz day and question count, derives the next quiz time, persists dateString and
     * schedules the reminder alarm.
     */
    public final void saveQodInfo(String day, int questionCount, String dateString) {
        MiscUtils.qodDay = day;
        MiscUtils.qodQuestionCount = questionCount;
        @SuppressLint("SimpleDateFormat")
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // On a parse failure nextQodTime keeps its old value, but the code below still stores
            // the string and sets the alarm.
            Date date = dateFormat.parse(dateString);
            if (date != null) {
                // Now plus the time left until the end of the given date's day
                Calendar now = Calendar.getInstance();
                Date dateNow = now.getTime();
                now.setTime(date);
                Date serverTime = now.getTime();
                now.set(Calendar.HOUR_OF_DAY, 0); //anything 0 - 23
                now.set(Calendar.MINUTE, 0);
                now.set(Calendar.SECOND, 0);
                now.add(Calendar.DAY_OF_YEAR, 1);
                Date tomorrow = now.getTime();
                // Adds the time from the server's timestamp to its next midnight onto the device's
                // current time, so a skewed device clock does not shift the countdown. For
                // example, a server time of 22:00:00 gives tomorrow at 00:00, two hours later, so
                // the result is the device's now plus 7,200,000 ms.
                MiscUtils.nextQodTime = dateNow.getTime() + (tomorrow.getTime() - serverTime.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Needs the views to exist, because it runs before the activity check.
        allTopTitle.setText(String.format("%d", MiscUtils.parseQodYear()));
        if(getActivity()==null){
            return;
        }
        SharedPreferences prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // loadQod sends this stored value back as date_last_update.
        prefs.edit()
                .putString("qod_info", dateString)
                .apply();
        // The daily reminder (NotificationReceiver) goes off when the next quiz starts.
        ((AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, MiscUtils.nextQodTime,
                PendingIntent.getBroadcast(getActivity(), 0, new Intent(getActivity(), NotificationReceiver.class), PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Ignores null; otherwise stores the user as AppConfig.currentUser, which populateRanking
     * reads, and fills the player view.
     */
    public final void showUser(User user) {
        if(getActivity()==null) return;
        if (user != null) {
            AppConfig.currentUser = user;
            int clubIcon = ResourceUtils.resolveResourceByName(getContext(), user.c);
            int flagIcon = ResourceResolver.flagDrawableId(getContext(), user.p);
            joueurView.text.setText(TextFormat.format(user.n));
            joueurView.image_flag.setImageResource(flagIcon);
            // A 0 resource id leaves the layout's default icon in place.
            if (clubIcon != 0) {
                joueurView.icon.setImageResource(clubIcon);
            }
        }
    }

    /**
     * true forces a network request and shows the progress bar; false answers from
     * ServerRequests.lastResponse when it is non-null and only fetches otherwise.
     */
    public final void loadQod(boolean showProgressBar) {
        if(getActivity()==null) return;
        if (showProgressBar)
            progressBar.setVisibility(View.VISIBLE);
        SharedPreferences prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);

        String lastUpdate = prefs.getString("qod_info", null);
        // Nothing has been stored yet by saveQodInfo, so a fixed timestamp string is sent instead.
        if (lastUpdate == null) {
            lastUpdate = "2021-10-17 22:44:59";
        }

        Context context = getContext();

        String token = AppConfig.token;

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("date_last_update", lastUpdate);

        JSONObject response = ServerRequests.lastResponse;
        if (showProgressBar || response == null) {
            ServerRequests.fetchWithDefaults(context,
                    "https://203.0.113.10/belviza/users/get_qod_user.php",
                    params,
                    new QodUserResponseListener(this),
                    new QodUserErrorListener(this),
                    "qod");
        } else {
            // Replays the cached response through the same handling path used for a fresh reply,
            // with false as its flag.
            ServerRequests.handleProfileResponse(response, this, false);
        }

    }

}
