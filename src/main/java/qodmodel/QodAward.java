package qodmodel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One question-of-the-day cup won by the player: the world, club or country cup, in gold ("1"),
 * silver ("2") or bronze ("3"). JSON keys: type (0 world, 1 club, 2 country), pos, nb, club, pays,
 * j (yyMMdd).
 */
public class QodAward implements Serializable {

    /**
     * Order must match the JSON type numbers 0, 1 and 2, since fromJSON indexes values() by them.
     */
    public enum CupType { WORLD, CLUB, COUNTRY }

    private final CupType cupType;
    public final String place;
    public final int count;
    public final int clubId;
    public final String countryCode;
    public final String date;

    public QodAward(CupType cupType, String place, int count, int clubId, String countryCode, String date) {
        this.cupType = cupType;
        this.place = place;
        this.count = count;
        this.clubId = clubId;
        this.countryCode = countryCode;
        this.date = date;
    }

    public CupType type() {
        return cupType;
    }

    public static QodAward fromJSON(JSONObject obj) throws JSONException {
        // A type outside 0..2 throws ArrayIndexOutOfBoundsException, not JSONException. nb
        // defaults to 1, club to 0, and pays and j to "".
        return new QodAward(CupType.values()[obj.getInt("type")], obj.getString("pos"), obj.optInt("nb", 1),
                obj.optInt("club"), obj.optString("pays"), obj.optString("j"));
    }
}
