/*
 * An immutable multiplayer ranking row, built either directly or from a JSON object; it is
 * Serializable so it can be stored in a Bundle or an Intent.
 */
package app.ranking;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** One row of the multiplayer ranking; its JSON keys are those of the question-of-the-day ranking row. */
public class RankedUser implements Serializable {

    public final String userId;
    public final String name;
    public final String country;
    public final int clubId;
    public final int rank;
    public final double points;

    public RankedUser(String userId, String name, String country, int clubId, int rank, double points) {
        this.userId = userId;
        this.name = name;
        this.country = country;
        this.clubId = clubId;
        this.rank = rank;
        this.points = points;
    }

    /**
     * Uses the throwing getters, so a row missing any of the six keys, or with a non-numeric club,
     * rank or points, raises JSONException instead of giving defaults.
     */
    public static RankedUser fromJSON(JSONObject json) throws JSONException {
        return new RankedUser(json.getString("id"), json.getString("nom"), json.getString("pays"),
                json.getInt("club"), json.getInt("r"), json.getDouble("pts"));
    }
}
