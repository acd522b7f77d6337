/*
 * Holds one player's id and four integer counters, filled from a JSON object by fromJSON or left
 * empty through the no-argument constructor.
 */
package com.velmeren.belviza.multiplayer.objects;

import androidx.annotation.Keep;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JoueurMultiStats implements Serializable {

    public String idj;
    public int nv;
    public int nn;
    public int nd;
    public int tot;

    public JoueurMultiStats(String idj, int nv, int nn, int nd, int tot) {
        this.idj = idj;
        this.nv = nv;
        this.nn = nn;
        this.nd = nd;
        this.tot = tot;
    }

    public static JoueurMultiStats fromJSON(JSONObject json) throws JSONException {
        // getString makes idj required and throws JSONException when it is absent, while optInt
        // turns a missing or non-numeric counter into 0.
        return new JoueurMultiStats(json.getString("idj"), json.optInt("nv"), json.optInt("nn"), json.optInt("nd"), json.optInt("tot"));
    }

    @Keep
    public JoueurMultiStats(){}


}
