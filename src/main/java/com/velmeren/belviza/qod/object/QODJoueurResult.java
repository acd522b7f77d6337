/*
 * Holds one player's quiz-of-the-day result as public fields, built either through the full
 * constructor or from a server JSON object by fromJSON, and turns the rank into a percentile with
 * rankPct. It is Serializable so lists of it can travel in Bundles, as the welcome activity does
 * with its ranking list.
 */
package com.velmeren.belviza.qod.object;

import androidx.annotation.Keep;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class QODJoueurResult implements Serializable {
    
    public String idj, dt;
    public int nbj, nr, nbr, rk, pts;
    public double t;

    public int rktot;

    public QODJoueurResult(String idj, String dt, int nbj, int nr, int nbr, double t, int rk, int pts, int rktot) {
        this.idj = idj;
        this.dt = dt;
        this.nbj = nbj;
        this.nr = nr;
        this.nbr = nbr;
        this.t = t;
        this.rk = rk;
        this.pts = pts;
        this.rktot = rktot;
    }

   /**
    * Returns the share of rktot ranked below this player, truncated to an int: rk 50 of rktot 200
    * gives 150 * 100 / 200 = 75, and rk equal to rktot gives 0. When either value is 0 it returns
    * 0 instead of dividing.
    */
   public int rankPct() {
        if (rktot != 0 && rk != 0) {
            return (int) ((rktot - rk) * 100f / rktot);
        } else return 0;
    }

    /**
     * Takes the player key from "id", falling back to "idj". "nr", "nbr", "r" and "pts" are
     * required and throw JSONException when absent, while a missing "nbj" defaults to 1, "rt" to 0
     * and "t" to NaN.
     */
    public static QODJoueurResult fromJSON(JSONObject json) throws JSONException {
        String idj;
        if (json.has("id")) idj = json.getString("id");
        else idj = json.getString("idj");
        return new QODJoueurResult(idj, json.optString("j"), json.optInt("nbj", 1), json.getInt("nr"), json.getInt("nbr"),
                json.optDouble("t"), json.getInt("r"), json.getInt("pts"), json.optInt("rt", 0));
    }

    public QODJoueurResult() {}

    @Override
    public String toString() {
        return "QODJoueurResult{" +
                "idj='" + idj + '\'' +
                ", dt='" + dt + '\'' +
                ", nbj=" + nbj +
                ", nr=" + nr +
                ", nbr=" + nbr +
                ", t=" + t +
                ", rk=" + rk +
                ", pts=" + pts +
                '}';
    }
    
}
