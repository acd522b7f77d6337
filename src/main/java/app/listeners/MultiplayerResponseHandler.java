/*
 * Serves two roles, chosen by what target holds. As a Volley listener with a LoadCallback target,
 * it reads a reply for MyGamesFragment: it binds the player header from "user_info", then reports
 * stats and last matches, passing null for any absent key. As a task completion listener with a
 * MultiplayerWelcomeActivity target, it clears cached ServerRequests data, signs out, sends an
 * empty push token, shows the bye message and finishes the activity. An instance used the wrong
 * way throws ClassCastException.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velmeren.belviza.R;
import com.velmeren.belviza.multiplayer.objects.JoueurMultiStats;
import com.velmeren.belviza.multiplayer.objects.match.MatchResult;
import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;
import com.velmeren.belviza.multiplayer.ui.MyGamesFragment;
import com.velmeren.belviza.multiplayer.ui.MyGamesFragment.LoadCallback;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.users.login.User;
import com.firebase.ui.auth.AuthUI;

import app.dataload.ResourceResolver;
import app.util.ResourceUtils;

import app.auth.ui.AppConfig;

import com.android.volley.Response;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiplayerResponseHandler implements OnCompleteListener<Void>, Response.Listener<JSONObject> {
	public final Object target;

	public MultiplayerResponseHandler(Object target) {
		this.target = target;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// Casting null succeeds, so a null target only reaches the check below and then skips the
		// whole reply.
		LoadCallback callback = (LoadCallback) target;

		if (callback != null) {
			try {
				if (response.has("user_info")) {
					User user = User.fromJSON(response.getJSONObject("user_info"));
					// The same object is read again in raw form for fields taken directly from
					// JSON. A missing id, ranking or points throws JSONException, so neither stats
					// nor matches are reported.
					JSONObject userInfo = response.getJSONObject("user_info");

					String id = userInfo.getString("id");
					int rank = userInfo.getInt("ranking");
					double points = userInfo.getDouble("points");

					if (user != null) {
						MyGamesFragment fragment = callback.fragment;

						// The fragment may be detached when the reply arrives, and getContext()
						// then returns null. In that case binding is skipped, but stats and
						// matches are still reported.
						if (fragment.getContext() != null) {
							// The header text formats points first and rank second into
							// R.string.n_pointsf_n_th.
							fragment.playerView.bindPlayer(ResourceUtils.resolveResourceByName(fragment.getContext(), user.c),
									ResourceResolver.flagDrawableId(fragment.getContext(), user.p),
									user.n,
									String.format(fragment.getString(R.string.n_pointsf_n_th), points, rank));
						}
					}
				}

				if (response.has("stats")) {
					JoueurMultiStats stats = JoueurMultiStats.fromJSON(response.getJSONObject("stats"));
					callback.onStatsLoaded(stats);
				} else {
					// A null value tells the callback that the reply carried no stats.
					callback.onStatsLoaded(null);
				}

				if (response.has("last")) {
					ArrayList<MatchResult> matches = new ArrayList<>();
					JSONArray array = response.getJSONArray("last");

					// Matches are added in the order of the "last" array. An empty array gives an
					// empty list, not null.
					for (int i = 0; i < array.length(); i++) {
						matches.add(MatchResult.fromJSON(array.getJSONObject(i)));
					}

					callback.onMatchesLoaded(matches);
				} else {
					callback.onMatchesLoaded(null);
				}
			} catch (JSONException exception) {
				exception.printStackTrace();

				MyGamesFragment fragment = callback.fragment;

				if (fragment.getActivity() != null) {
					fragment.loadingBar.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public final void onComplete(Task<Void> task) {
		MultiplayerWelcomeActivity activity = (MultiplayerWelcomeActivity) target;
		// Resets lastResponse and checkedNames, the static fields that ServerRequests shares,
		// before signing out.
		ServerRequests.lastResponse = null;
		ServerRequests.checkedNames = null;

		AuthUI.getInstance().signOut(activity);

		Context context = activity.getApplicationContext();
		// Sends an empty push token for the current AppConfig.token. This is started before the
		// activity finishes.
		ServerRequests.updateTokenPush(context, AppConfig.token, "");

		Toast.makeText(context, R.string.bye, Toast.LENGTH_LONG).show();

		activity.finish();
	}
}
