/*
 * Sends GET requests to the game server's PHP scripts and turns their JSON replies into calls on
 * listener objects and updates of the QOD presentation screen. Each request method builds a
 * parameter map and passes it to fetchFromServer. That method appends the app version, URL-encodes
 * the values, routes the address through serverUrl and queues a JsonObjectRequest on one shared
 * Volley queue that is created on first use. handleProfileResponse spreads a profile reply over a
 * QodPresentationFragment and stores it in lastResponse, and deleteAccount clears that cache and
 * checkedNames. The nested interfaces declare callback shapes, some of which the listener classes
 * cast their stored objects to.
 */
package com.velmeren.belviza.server;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velmeren.belviza.MainActivity;
import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.object.QODJoueurResult;
import com.velmeren.belviza.qod.ui.QodPresentationFragment;
import com.velmeren.belviza.users.login.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velmeren.belviza.multiplayer.objects.JoueurMultiStats;
import com.velmeren.belviza.multiplayer.objects.match.MatchResult;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qodmodel.QodAward;
import qodmodel.QodRankedResult;

import model.MultiInfo;

import app.qod.ui.ByPointsComparator;
import app.ranking.QodPlayerItem;

import app.util.MiscUtils;

public final class ServerRequests {

    /**
     * Created by the first fetchFromServer call and shared by every later request; until then it
     * is null.
     */
    public static RequestQueue requestQueue;

    private static final String URL_ROOT = "https://203.0.113.7/";
    private static final String SCRIPT_UPDATE_TOKEN = "belviza/multi/update_token_push.php";
    private static final String SCRIPT_CREATE_USER = "belviza/users/create_user.php";
    private static final String SCRIPT_DELETE_ACCOUNT = "belviza/users/delete_account.php";
    private static final String SCRIPT_REFUSE_OFFER = "belviza/multi/refuse_offer.php";
    /** The server login with the account's ID token; the script's name is this project's choice. */
    private static final String SCRIPT_LOGIN = "belviza/users/login.php";

    /** The game server's root ("http://host:port/"): null keeps the code's own addresses; a run or test sets it. */
    public static String serverRoot = System.getProperty("belviza.server");

    /** Every server URL goes through here, so that the one setting above points all of them. */
    public static String serverUrl(String url) {
        return serverRoot == null ? url : url.replaceFirst("^https?://[^/]+/", serverRoot);
    }

    /**
     * Cleared by deleteAccount; no other method here reads or sets it.
     */
    public static HashMap<String, Boolean> checkedNames;
    /**
     * The last reply given to handleProfileResponse, kept even when parts of it failed to parse;
     * deleteAccount resets it to null.
     */
    public static JSONObject lastResponse;

    /**
     * The first call needs a Context to build the queue. params is changed in place, because "v"
     * is added to the caller's map. initialDelay becomes Volley's initial timeout in milliseconds
     * and retries its maximum retry count, so 2500 and 1 allow two attempts.
     */
    public static void fetchFromServer(Context context, String scriptUrl, HashMap<String, String> params,
                                       Response.Listener<JSONObject> listener,
                                       Response.ErrorListener errorListener, String tag, int initialDelay, int retries) {
        // Instantiate the RequestQueue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.start();
        }
        RequestQueue queue = requestQueue;
        StringBuilder url = new StringBuilder(serverUrl(scriptUrl));
        // Adds the app's versionCode under "v" and overwrites any "v" the caller supplied.
        params.put("v", "" + MainActivity.versionCode);
        int count = 0;
        // HashMap order is unspecified, so the parameter order in the URL can vary: the first key
        // gets "?" and the rest "&", and {token=abc, v=42} gives "?token=abc&v=42" or
        // "?v=42&token=abc". Keys are appended without encoding.
        for (String k : params.keySet()) {
            url.append(count++ == 0 ? "?" : "&").append(k).append("=").append(encodeParam(params.get(k)));
        }
        // Parsing is overridden so that a body that is not a JSON object, or that uses an unknown
        // charset, reaches errorListener as a ParseError instead of reaching listener.
        Request<JSONObject> request = new JsonObjectRequest(url.toString(), listener, errorListener) {
            @Override
            public final Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
                Response<JSONObject> parsed;
                try {
                    // The body's charset is taken from the Content-Type header by
                    // HttpHeaderParser.parseCharset.
                    String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                    JSONObject object = new JSONObject(json);
                    // Volley's response cache is filled from the reply's cache headers.
                    com.android.volley.Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
                    parsed = Response.success(object, cacheEntry);
                } catch (UnsupportedEncodingException e) {
                    ParseError error = new ParseError(e);
                    parsed = Response.error(error);
                } catch (JSONException e) {
                    ParseError error = new ParseError(e);
                    parsed = Response.error(error);
                }
                return parsed;
            }
        };
        // With Volley's default backoff multiplier of 1, each retry doubles the timeout: 2500 ms,
        // then 5000 ms, then 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(initialDelay, retries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    // Query values are URL-encoded; a missing value is still sent as "null"
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            // URLEncoder applies form encoding, so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset that every Java platform must support, so this raw-value fallback
            // is not expected to run.
            return value;
        }
    }

    public static void fetchWithDefaults(Context context, String url, HashMap<String, String> params,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        // A 2500 ms initial timeout and one retry give at most two attempts, of 2500 ms and then
        // 5000 ms.
        fetchFromServer(context, url, params, listener, errorListener, tag, 2500, 1);
    }

    /**
     * The analytics event is logged before the request is queued, so it is counted even if the
     * request later fails. The club value is sent as its decimal text.
     */
    public static void createUser(Context context, String token, User user, UserListener callback) {
        FirebaseAnalytics.getInstance(context).logEvent("qod_create_user_request", null);

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("nom", user.n);
        params.put("club", "" + user.c);
        params.put("pays", user.p);

        fetchWithDefaults(context, URL_ROOT + SCRIPT_CREATE_USER, params,
                new UserCreateCallback(callback, context),
                new CreateUserErrorListener(callback),
                "create_user");
    }

    public static void deleteAccount(Activity context, String token, AccountDeleteListener callback) {
        // Cached profile and name-check state are cleared before the request is sent, whatever the
        // server later answers.
        lastResponse = null;
        checkedNames = null;

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // The same callback is handed to both the success listener object and the error listener
        // object.
        fetchFromServer(context, URL_ROOT + SCRIPT_DELETE_ACCOUNT, params,
                new TaskResultForwarder(callback),
                new RunnableTaskCallback(callback),
                "user name", 2500, 1);
    }

    /**
     * view must be a QodPresentationFragment, or a cast throws ClassCastException. Each key is
     * parsed on its own: a JSONException is printed and only that part is skipped, so a reply
     * without "user" still updates the rankings. Screen changes happen only while the fragment is
     * attached to an activity, and lastResponse is set when the method completes.
     */
    public static void handleProfileResponse(JSONObject response, QodView view, boolean showSummary) {

        if (response.has("qod_today")) {
            try {
                // saveQodInfo receives the day, the question count "nq" and the server's "now"
                // text, and runs only when all three read without error.
                JSONObject dayObject = response.getJSONObject("qod_today");
                String day = dayObject.getString("jour");
                int numberQuestions = dayObject.getInt("nq");
                String now = dayObject.getString("now");
                ((QodPresentationFragment) view).saveQodInfo(day, numberQuestions, now);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (response.has("user")) {
            try {
                JSONObject userObject = response.getJSONObject("user");
                User user = User.fromJSON(userObject);
                ((QodPresentationFragment) view).showUser(user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        QODJoueurResult todayResult = null;
        if (response.has("qod_res_today")) {
            try {
                todayResult = QODJoueurResult.fromJSON(response.getJSONObject("qod_res_today"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ArrayList<QodRankedResult> topToday = new ArrayList<>();
        if (response.has("top")) {
            try {
                JSONArray top = response.getJSONArray("top");
                // A bad row ends the loop, but the rows read before it stay in topToday and are
                // still shown.
                for (int i = 0; i < top.length(); i++) {
                    JSONObject row = top.getJSONObject(i);
                    User user = User.fromJSON(row);
                    QODJoueurResult result = QODJoueurResult.fromJSON(row);
                    topToday.add(new QodRankedResult(user, result));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean dailyGameCompleted = false;
        if (response.has("qod_played")) {
            try {
                dailyGameCompleted = response.getBoolean("qod_played");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        QodPresentationFragment frag = (QodPresentationFragment) view;
        if (frag.getActivity() != null) {
            // Reset before the branches so that a reply with an empty top list leaves the best
            // score at 0.
            MiscUtils.qodBestScore = 0;
            // Three cases: played with today's result disables the play button and refreshes the
            // countdown, turning on auto-refresh only when nextQodTime is positive; played without
            // a result asks the listener to restore; not played turns auto-refresh off and shows a
            // clickable, pulsing play button.
            if (dailyGameCompleted) {
                if (todayResult != null) {
                    frag.playButton.setClickable(false);
                    if (MiscUtils.nextQodTime > 0) {
                        frag.autoRefresh = true;
                    }
                    frag.refreshCountdown();
                } else {
                    frag.listener.onRestoreRequested();
                }
            } else {
                frag.autoRefresh = false;
                frag.playButton.setClickable(true);
                frag.playButton.setContent(R.drawable.ic_play, frag.getString(R.string.play_now));
                frag.playButton.setVisibility(View.VISIBLE);
                frag.playButton.animatePulse();
            }
            if (topToday.size() > 0) {
                // After sorting with ByPointsComparator, the first entry's pts becomes
                // qodBestScore, and todayResult, possibly null, is passed with the list to
                // populateRanking.
                Collections.sort(topToday, new ByPointsComparator());
                MiscUtils.qodBestScore = topToday.get(0).result.pts;
                frag.populateRanking(todayResult, frag.todayTopLayout, topToday);
                frag.todayTopMain.setVisibility(View.VISIBLE);
            } else
                frag.todayTopMain.setVisibility(View.GONE);
        }

        QODJoueurResult globalResult = null;
        if (response.has("qod_res_year")) {
            try {
                globalResult = QODJoueurResult.fromJSON(response.getJSONObject("qod_res_year"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ArrayList<QodRankedResult> topYear = new ArrayList<>();
        if (response.has("top_year")) {
            try {
                JSONArray top = response.getJSONArray("top_year");
                for (int i = 0; i < top.length(); i++) {
                    JSONObject row = top.getJSONObject(i);
                    User user = User.fromJSON(row);
                    QODJoueurResult result = QODJoueurResult.fromJSON(row);
                    topYear.add(new QodRankedResult(user, result));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (frag.getActivity() != null) {
            // An empty yearly list hides allTopLayout itself, while an empty today list hides
            // todayTopMain.
            if (topYear.size() > 0) {
                frag.populateRanking(globalResult, frag.allTopLayout, topYear);
            } else
                frag.allTopLayout.setVisibility(View.GONE);
        }

        // Stays null when "awards" is absent; a bad entry leaves the entries read before it in the
        // list.
        ArrayList<QodAward> awards = null;
        if (response.has("awards")) {
            try {
                JSONArray awardsArray = response.getJSONArray("awards");
                awards = new ArrayList<>();
                for (int i = 0; i < awardsArray.length(); i++) {
                    awards.add(QodAward.fromJSON(awardsArray.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ArrayList<QODJoueurResult> last = null;
        if (response.has("last")) {
            try {
                JSONArray games = response.getJSONArray("last");
                last = new ArrayList<>();
                for (int i = 0; i < games.length(); i++) {
                    last.add(QODJoueurResult.fromJSON(games.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ArrayList<QodAward> stats = new ArrayList<>();

        if (response.has("stats")) {
            try {
                JSONArray statsArray = response.getJSONArray("stats");
                for (int i = 0; i < statsArray.length(); i++) {
                    stats.add(QodAward.fromJSON(statsArray.getJSONObject(i)));
                }
                // Called only when every entry parsed, since a JSONException skips it.
                frag.showCupCounts(stats);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Example: no "awards" key and two games in "last" give 0 + 2, so onQodLoaded(null, last)
        // runs when showSummary is true; when both counts are 0 it is not called.
        int awardCount = awards == null ? 0 : awards.size();
        int lastCount = last != null ? last.size() : 0;
        if (showSummary && awardCount + lastCount > 0)
            frag.listener.onQodLoaded(awards, last);

        lastResponse = response;
    }

    /** Logs the signed-in account in on the game server with its ID token (AppConfig.checkSignedIn). */
    public static void login(Context context, String token, app.auth.ui.AppConfig.LoginHandler handler) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // handler also serves as the error listener, and the token goes to LoginResultCallback as
        // well as into the request.
        fetchWithDefaults(context, URL_ROOT + SCRIPT_LOGIN, params,
                new LoginResultCallback(token, handler), handler, "login");
    }

    public static void refuseOffer(Context context, String token, String matchId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("idm", matchId);
        // Zero retries means a single 2500 ms attempt, and both listener objects are built with
        // null.
        fetchFromServer(context, URL_ROOT + SCRIPT_REFUSE_OFFER, params,
                new RunnableTaskCallback(null),
                new FcmTokenFetcher(null),
                "refuse_offer", 2500, 0);
    }

    public static void updateTokenPush(Context context, String token, String tokenPush) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("token_push", tokenPush);
        // Three retries allow up to four attempts, timing out after 2500, 5000, 10000 and 20000
        // ms.
        fetchFromServer(context, URL_ROOT + SCRIPT_UPDATE_TOKEN, params,
                new AppUtilityHandler(),
                new PushTokenErrorListener(),
                "updateTokenPush", 2500, 3);
    }

    public interface NameCheckListener {
        void onNameChecked(String name, boolean exists);

        void onNameCheckFailed();
    }

    public interface UserListener {
        void onUser(User user);

        void onEmpty();

        void onLoadFailed();
    }

    public interface AccountDeleteListener {
        void onDeleted();

        void onDeleteFailed();
    }

    public interface MultiInfoListener {
        void onMultiInfoLoaded(MultiInfo info);

        void onMultiInfoFailed();
    }

    public interface ProgressListener {
        void onProgress(int step);
    }

    public interface MultiRankingListener {
        void onRankingLoaded(ArrayList list);
    }

    public interface AwardsListener {
        void onAwardsLoaded(ArrayList<QodAward> awards);
    }

    public interface OfferView {
    }

    public interface UpdatesListener {
        void onDataReceived(DataHolder updated, DataHolder deleted);
    }

    public interface MatchCancelView {
    }

    public interface LoginListener {
    }

    public interface TeamView {
    }

    public interface QodStartListener {
        void onReadyResult(boolean ready);
    }

    /**
     * Declares no methods; handleProfileResponse casts it to QodPresentationFragment.
     */
    public interface QodView {
    }

    public interface MultiResultsListener {
        void onMatchesLoaded(ArrayList<MatchResult> matches);

        void onStatsLoaded(JoueurMultiStats stats);
    }

    public interface TopView {
        void onRankings(ArrayList<QodPlayerItem> rankings);

        void onUserResult(QODJoueurResult result);
    }

    public interface QodStatsListener {
        void onStatsLoaded(QODJoueurResult result);
    }

}
