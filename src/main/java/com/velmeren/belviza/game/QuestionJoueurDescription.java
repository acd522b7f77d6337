/*
 * Compact, serializable form of a QuestionState: the clue, the candidate players' ids in a random
 * order, and the answer's id. The constructor flattens a state, QuestionState.fromDescription
 * rebuilds a state from it, and toJson produces the JSON form.
 */
package com.velmeren.belviza.game;

import app.model.Player;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class QuestionJoueurDescription implements Serializable {

    /**
     * The same Indice object the source state holds, not a copy.
     */
    public Indice i;

    /**
     * Holds only the candidates' ids; the answer id is kept separately in rep and is appended only
     * in toJson.
     */
    public ArrayList<Integer> jids;
    /**
     * Stays 0 when the state has no answer, and fromDescription treats 0 as no answer.
     */
    public int rep;
    public int t;

    public QuestionJoueurDescription(QuestionState questionState) {
        i = questionState.indice;
        jids = new ArrayList<>();
        for (Player player : questionState.players) {
            jids.add(player.playerId);
        }
        // Shuffled once at construction, so the stored order is fixed afterwards, and equals
        // compares that order.
        Collections.shuffle(jids);
        if (questionState.answer != null) {
            rep = questionState.answer.playerId;
        }
        // t is set to 20000 here but is never serialized, compared or hashed.
        t = 20000;
    }

    @Keep
    public QuestionJoueurDescription() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuestionJoueurDescription that = (QuestionJoueurDescription) o;
        // Ignores t; the list comparison is order-sensitive, so equal ids in a different order are
        // not equal.
        return rep == that.rep && i.equals(that.i) && jids.equals(that.jids);
    }

    @Override
    public int hashCode() {
        return Objects.hash(i, jids, rep);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("i", i.toJson());
        // Copies the list so that appending rep leaves jids unchanged. Example: jids [7, 3] and
        // rep 5 give "jids":[7,3,5] and "rep":5.
        ArrayList<Integer> players = new ArrayList<>(this.jids);
        players.add(rep);
        obj.put("jids", new JSONArray(players));
        obj.put("rep", rep);
        return obj;
    }

    @Override
    public String toString() {
        return "QuestionJoueurDescription{"
                + "i="
                + i
                + ", jids="
                + jids
                + ", rep="
                + rep
                + ", t="
                + t
                + '}';
    }
}
