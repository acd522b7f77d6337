/*
 * Turns a get_multi_info JSON reply into a MultiInfo and hands it to the MultiInfoListener held in
 * callback, or reports a failure. The user object is required, and a bad one fails the whole
 * reply. The rank, last matches and top scores are optional. The two lists come as JSON text that
 * is parsed in its own try, so a bad list is logged and kept partial instead of failing the reply.
 */
package com.velmeren.belviza.server;

import com.velmeren.belviza.multiplayer.objects.match.MatchResult;
import com.velmeren.belviza.users.login.User;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.MultiInfo;
import model.MultiInfo.Rank;
import app.ranking.RankedUser;

public final class MultiInfoResponseListener implements Response.Listener {

  public MultiInfoResponseListener(Object callback) {
    this.callback = callback;
  }

  public final Object callback;

  @Override
  public final void onResponse(Object response)
  {
    JSONObject json = (JSONObject) response;
    ServerRequests.MultiInfoListener listener = (ServerRequests.MultiInfoListener) this.callback;
    if (listener != null) {
      try {
        // A reply with no error flag counts as a failure, the same as error true; only an explicit
        // false is parsed.
        if (!json.has("error") || json.getBoolean("error")) {
          listener.onMultiInfoFailed();
        } else {
          User user = User.fromJSON(json.getJSONObject("user"));
          Rank rank = null;
          if (json.has("user_rank")) {
            JSONObject userRank = json.getJSONObject("user_rank");
            // The id is read only to make a missing id throw, which sends the whole response to
            // onMultiInfoFailed.
            userRank.getString("id");
            rank = new Rank(userRank.getInt("ranking"), userRank.getDouble("points"));
          }
          ArrayList friends = new ArrayList();
          if (json.has("friends")) {
            JSONArray friendsArray = json.getJSONArray("friends");
            for (int i = 0; i < friendsArray.length(); i++) {
              friends.add(User.fromJSON(friendsArray.getJSONObject(i)));
            }
          }
          // matches stays null, not empty, when the reply has no last key; if an entry fails to
          // parse, the loop stops and the list keeps the entries read before it, e.g. a bad third
          // entry leaves two.
          ArrayList matches = null;
          try {
            if (json.has("last")) {
              matches = new ArrayList();
              String lastJson = json.getString("last");
              JSONArray lastArray = new JSONArray(lastJson);
              for (int j = 0; j < lastArray.length(); j++) {
                matches.add(MatchResult.fromJSON(lastArray.getJSONObject(j)));
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          ArrayList scores = null;
          try {
            if (json.has("top")) {
              scores = new ArrayList();
              String topJson = json.getString("top");
              JSONArray topArray = new JSONArray(topJson);
              for (int j = 0; j < topArray.length(); j++) {
                scores.add(RankedUser.fromJSON(topArray.getJSONObject(j)));
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          listener.onMultiInfoLoaded(new MultiInfo(user, rank, matches, scores));
        }
      } catch (JSONException e) {
        e.printStackTrace();
        listener.onMultiInfoFailed();
      }
    }
  }
}
