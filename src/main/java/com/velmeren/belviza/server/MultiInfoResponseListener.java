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

  public MultiInfoResponseListener(Object obj) {
    this.callback = obj;
  }

  public final Object callback;

  @Override
  public final void onResponse(Object obj)
  {
    JSONObject jSONObject = (JSONObject) obj;
    ServerRequests.MultiInfoListener listener = (ServerRequests.MultiInfoListener) this.callback;
    if (listener != null) {
      try {
        // A missing "error" key counts as failure, so only an explicit error:false reaches the
        // profile parsing.
        if (!jSONObject.has("error") || jSONObject.getBoolean("error")) {
          listener.onMultiInfoFailed();
        } else {
          User user = User.fromJSON(jSONObject.getJSONObject("user"));
          Rank rank = null;
          if (jSONObject.has("user_rank")) {
            JSONObject jSONObject2 = jSONObject.getJSONObject("user_rank");
            // The id is read only to make a missing id throw, which sends the whole response to
            // onMultiInfoFailed.
            jSONObject2.getString("id");
            rank = new Rank(jSONObject2.getInt("ranking"), jSONObject2.getDouble("points"));
          }
          // Friends default to an empty list, while matches and scores stay null when their keys
          // are absent.
          ArrayList friends = new ArrayList();
          if (jSONObject.has("friends")) {
            JSONArray jSONArray = jSONObject.getJSONArray("friends");
            for (int i = 0; i < jSONArray.length(); i++) {
              friends.add(User.fromJSON(jSONArray.getJSONObject(i)));
            }
          }
          ArrayList matches = null;
          // Matches and scores fail softly: a parse error here leaves whatever was collected and
          // still delivers the profile.
          try {
            if (jSONObject.has("last")) {
              matches = new ArrayList();
              String str = "last";
              // "last" holds a JSON array encoded as a string, so it is read as a string and
              // parsed a second time.
              String s = jSONObject.getString(str);
              JSONArray jSONArray2 = new JSONArray(s);
              for (int j = 0; j < jSONArray2.length(); j++) {
                matches.add(MatchResult.fromJSON(jSONArray2.getJSONObject(j)));
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          ArrayList scores = null;
          try {
            if (jSONObject.has("top")) {
              scores = new ArrayList();
              String str2 = "top";
              String s3 = jSONObject.getString(str2);
              // Same double encoding as "last": the string value is parsed again into an array.
              JSONArray jSONArray3 = new JSONArray(s3);
              for (int j2 = 0; j2 < jSONArray3.length(); j2++) {
                scores.add(RankedUser.fromJSON(jSONArray3.getJSONObject(j2)));
              }
            }
          } catch (JSONException e2) {
            e2.printStackTrace();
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
