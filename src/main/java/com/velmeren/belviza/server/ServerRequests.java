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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import results.QodAward;
import results.QodRankedResult;

import shop.Purchase;

import app.qod.ui.ByPointsComparator;

import app.util.MiscUtils;

public final class ServerRequests {

    public static o2.p_2 requestQueue;

    private static final String URL_ROOT = "http://203.0.113.7/";
    private static final String SCRIPT_UPDATE_TOKEN = "belviza/multi/update_token_push.php";
    private static final String SCRIPT_CREATE_USER = "belviza/users/create_user.php";
    private static final String SCRIPT_DELETE_ACCOUNT = "belviza/users/delete_account.php";
    private static final String SCRIPT_REFUSE_OFFER = "belviza/multi/refuse_offer.php";

    /** The game server's root ("http://host:port/"): null keeps the code's own addresses; a run or test sets it. */
    public static String serverRoot = System.getProperty("belviza.server");

    /** Every server URL goes through here, so that the one setting above points all of them. */
    public static String serverUrl(String url) {
        return serverRoot == null ? url : url.replaceFirst("^https?://[^/]+/", serverRoot);
    }

    public static HashMap<String, Boolean> pendingFlags;
    public static JSONObject lastResponse;

    public static void fetchFromServer(Context context, String url1, HashMap<String, String> params,
                                       o2.q_2.b_2<JSONObject> listener,
                                       o2.q_2.a_2 errorListener, String tag, int initialDelay, int retries) {
        // Instantiate the RequestQueue.
        if (requestQueue == null) {
            requestQueue = p2.m_2.a(context);
            requestQueue.b();
        }
        o2.p_2 queue = requestQueue;
        StringBuilder url = new StringBuilder(serverUrl(url1));
        params.put("v", "" + MainActivity.currentVersionCode);
        int count = 0;
        for (String k : params.keySet()) {
            url.append(count++ == 0 ? "?" : "&").append(k).append("=").append(encodeParam(params.get(k)));
        }
        o2.o request = new p2.h_2(url.toString(), listener, errorListener) {
            @Override
            public final o2.q_2<JSONObject> A(o2.l_2 networkResponse) {
                o2.q_2<JSONObject> parsed;
                try {
                    String json = new String(networkResponse.a, p2.e_2.b(networkResponse.b));
                    JSONObject object = new JSONObject(json);
                    o2.b_2.a_2 cacheEntry = p2.e_2.a(networkResponse);
                    parsed = new o2.q_2<>(object, cacheEntry);
                } catch (UnsupportedEncodingException e) {
                    o2.n_2 error = new o2.n_2(e);
                    parsed = new o2.q_2<>(error);
                } catch (JSONException e) {
                    o2.n_2 error = new o2.n_2(e);
                    parsed = new o2.q_2<>(error);
                }
                return parsed;
            }
        };
        request.t = new o2.f_2(initialDelay, retries);

        request.q = queue;
        synchronized (queue.b) {
            queue.b.add(request);
        }
        request.p = (queue.a.incrementAndGet());
        request.f("add-to-queue");
        queue.a(request, 0);
        if (!request.r) {
            queue.d.add(request);
        } else {
            queue.c.add(request);
        }
    }

    // Query values are URL-encoded; a missing value is still sent as "null"
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static void fetchWithDefaults(Context context, String url, HashMap<String, String> params,
                                         o2.q_2.b_2<JSONObject> listener, o2.q_2.a_2 errorListener, String tag) {
        fetchFromServer(context, url, params, listener, errorListener, tag, 2500, 1);
    }

    public static void createUser(Context context, String token, User user, UserListener callback) {
        FirebaseAnalytics.getInstance(context).a(null, "qod_create_user_request");

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("nom", user.name);
        params.put("club", "" + user.club);
        params.put("pays", user.country);

        fetchWithDefaults(context, URL_ROOT + SCRIPT_CREATE_USER, params,
                new UserCreateCallback(callback, context),
                new CrashReportEnqueuer(callback),
                "create_user");
    }

    public static void deleteAccount(Activity context, String firebaseID, AccountDeleteListener callback) {
        lastResponse = null;
        pendingFlags = null;

        HashMap<String, String> params = new HashMap<>();
        params.put("token", firebaseID);
        fetchFromServer(context, URL_ROOT + SCRIPT_DELETE_ACCOUNT, params,
                new TaskResultForwarder(callback),
                new RunnableTaskCallback(callback),
                "user name", 2500, 1);
    }

    public static void handleProfileResponse(JSONObject response, QodView view, boolean showSummary) {

        if (response.has("qod_today")) {
            try {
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
                JSONObject dayObject = response.getJSONObject("user");
                User user = User.fromJSON(dayObject);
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
                for (int i = 0; i < top.length(); i++) {
                    JSONObject dayObject = top.getJSONObject(i);
                    User user = User.fromJSON(dayObject);
                    QODJoueurResult result = QODJoueurResult.fromJSON(dayObject);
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
            MiscUtils.topScore = 0;
            if (dailyGameCompleted) {
                if (todayResult != null) {
                    frag.playButton.setClickable(false);
                    if (MiscUtils.timestamp > 0) {
                        frag.autoRefresh = true;
                    }
                    frag.refreshCountdown();
                } else {
                    frag.listener.reloadQod();
                }
            } else {
                frag.autoRefresh = false;
                frag.playButton.setClickable(true);
                frag.playButton.setIconAndText(R.drawable.ic_play, frag.getString(R.string.play_now));
                frag.playButton.setVisibility(View.VISIBLE);
                frag.playButton.startPulse();
                frag.playButton.animateIn();
            }
            if (topToday.size() > 0) {
                Collections.sort(topToday, new ByPointsComparator());
                MiscUtils.topScore = topToday.get(0).result.pts;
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
            }
        }
        ArrayList<QodRankedResult> topYear = new ArrayList<>();
        if (response.has("top_year")) {
            try {
                JSONArray top = response.getJSONArray("top_year");
                for (int i = 0; i < top.length(); i++) {
                    JSONObject dayObject = top.getJSONObject(i);
                    User user = User.fromJSON(dayObject);
                    QODJoueurResult result = QODJoueurResult.fromJSON(dayObject);
                    topYear.add(new QodRankedResult(user, result));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (frag.getActivity() != null) {
            if (topYear.size() > 0) {
                frag.populateRanking(globalResult, frag.allTopLayout, topYear);
            } else
                frag.allTopLayout.setVisibility(View.GONE);
        }

        ArrayList<QodAward> stats = null;
        if (response.has("awards")) {
            try {
                JSONArray awards = response.getJSONArray("awards");
                stats = new ArrayList<>();
                for (int i = 0; i < awards.length(); i++) {
                    stats.add(QodAward.fromJSON(awards.getJSONObject(i)));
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
        ArrayList<QodAward> awards = new ArrayList<>();

        if (response.has("stats")) {
            try {
                JSONArray statsArray = response.getJSONArray("stats");
                for (int i = 0; i < statsArray.length(); i++) {
                    awards.add(QodAward.fromJSON(statsArray.getJSONObject(i)));
                }
                frag.applyTopScores(awards);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int awardCount = stats == null ? 0 : stats.size();
        int lastCount = last != null ? last.size() : 0;
        if (showSummary && awardCount + lastCount > 0)
            frag.listener.showRecap(stats, last);

        lastResponse = response;
    }

    public static void refuseOffer(Context context, String firebaseID, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", firebaseID);
        params.put("idm", id);
        fetchFromServer(context, URL_ROOT + SCRIPT_REFUSE_OFFER, params,
                new RunnableTaskCallback(null),
                new FcmTokenFetcher(null),
                "refuse_offer", 2500, 0);
    }

    public static void updateTokenPush(Context context, String firebaseID, String tokenPush) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", firebaseID);
        params.put("token_push", tokenPush);
        fetchFromServer(context, URL_ROOT + SCRIPT_UPDATE_TOKEN, params,
                new AppUtilityHandler(),
                new BytesEncoder(),
                "updateTokenPush", 2500, 3);
    }

    public interface UserCreateListener {
        void onCreated(String token, boolean newUser);

        void onCreateFailed();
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

    public interface PurchaseListener {
        void onPurchased(Purchase purchase);

        void onPurchaseFailed();
    }

    public interface ProgressListener {
        void onProgress(int step);
    }

    public interface LoginView {
    }

    public interface GameView {
    }

    public interface OfferView {
    }

    public interface RequestTag {
    }

    public interface ImageTag {
    }

    public interface SyncMarker {
    }

    public interface TeamView {
    }

    public interface RefreshView {
    }

    public interface QodView {
    }

    public interface DeleteView {
    }

    public interface TopView {
    }

    public interface ProfileView {
    }

}
