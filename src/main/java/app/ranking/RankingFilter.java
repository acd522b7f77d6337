package app.ranking;

import java.io.Serializable;

/** Restricts a ranking to one country (value = country code) or one club (value = club id). */
public class RankingFilter implements Serializable {

    public enum FilterType { PAYS, CLUB }

    public final FilterType type;
    /**
     * The value is a String for both types, so club id 42 is stored as "42".
     */
    public final String value;

    public RankingFilter(FilterType type, String value) {
        this.type = type;
        this.value = value;
    }
}
