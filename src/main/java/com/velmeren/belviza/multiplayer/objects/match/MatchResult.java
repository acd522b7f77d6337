/*
 * Keeps the final outcome of one match: its id, both users, the two scores, the start date and the
 * per-side stats. One constructor takes these from a live Match and its MatchState. The other
 * takes them from a server JSON payload through fromJSON, decoding the stats with Gson from an
 * embedded JSON string. outcomeFor then reads the result from one player's side.
 */
package com.velmeren.belviza.multiplayer.objects.match;

import com.velmeren.belviza.users.login.User;

import java.io.Serializable;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public final class MatchResult implements Serializable {
    public boolean halfTime;
    public final String matchId;
    public final User userHome;
    public final User userAway;
    public final int homeScore;
    public final int awayScore;
    public final String date;
    public final MatchState.StatMatch stats;

    /**
     * stats is the same StatMatch object as state.sm, not a copy, so later changes to it show
     * through both.
     */
    public MatchResult(final Match match, MatchState state){
        halfTime = false;
        matchId = match.key;
        userHome = match.userHome;
        userAway = match.userAway;
        homeScore = state.b1;
        awayScore = state.b2;
        date = match.date;
        stats = state.sm;
        // halfTime is true only when the state code is exactly "M"; the earlier false assignment
        // is overwritten here.
        halfTime = "M".equals(state.s);
    }

    public static MatchResult fromJSON(JSONObject json) throws JSONException {
        // Keys ending in 1 describe the home user and those ending in 2 the away user; the p keys
        // use optString and become empty when missing, while every other key here is required and
        // throws JSONException if absent.
        User userHome = new User(json.getString("idj1"),json.getString("n1"),json.getInt("ic1"),json.optString("p1"));
        User userAway = new User(json.getString("idj2"),json.getString("n2"),json.getInt("ic2"),json.optString("p2"));

        String idm = json.getString("idm");
        int b1 = json.getInt("b1");
        int b2 = json.getInt("b2");
        // points are required in the payload but not kept
        json.getDouble("pts1");
        json.getDouble("pts2");

        String date = json.getString("time_start");
        String statsJson = json.getString("stats_json");

        return new MatchResult(idm,userHome,userAway,b1,b2,date,statsJson);
    }

    public MatchResult(String idm, User userHome, User userAway, int b1, int b2, String date, String statsJson){
        halfTime = false;
        this.matchId = idm;
        this.userHome = userHome;
        this.userAway = userAway;
        this.homeScore = b1;
        this.awayScore = b2;
        this.date = date;

        Gson gson = new Gson();

        // Unlike the other constructor, halfTime stays false here, so results built from JSON are
        // never marked as at half time.
        stats = gson.fromJson(statsJson,MatchState.StatMatch.class);
    }

    /**
     * Returns 1 when the given player scored more, 2 when less and 3 on a draw; with home 2 and
     * away 1, the home id gives 1 and the away id gives 2. user must not be null.
     */
    public int outcomeFor(String user){
        if(user.equals(userHome.id)){
            if(homeScore> awayScore)return 1;
            else if(homeScore< awayScore)return 2;
            else return 3;
        }
        else if(user.equals(userAway.id)){
            if(homeScore< awayScore)return 1;
            else if(homeScore> awayScore)return 2;
            else return 3;
        }
        return 0;//hors jeu
    }

    @Override
    public String toString() {
        return "MatchResultat{" +
                "idMatch='" + matchId + '\'' +
                ", userHome=" + userHome +
                ", userAway=" + userAway +
                ", b1=" + homeScore +
                ", b2=" + awayScore +
                ", date='" + date + '\'' +
                '}';
    }
}
