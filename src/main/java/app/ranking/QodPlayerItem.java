/*
 * Holds one question-of-the-day ranking row as fields set once by the constructor. The player id
 * is text, while rank, club id and points are whole numbers.
 */
package app.ranking;

/** One row of a question-of-the-day ranking. */
public class QodPlayerItem {
    public final int rank;
    public final String playerId;
    public final int clubId;
    public final String countryCode;
    public final String name;
    public final int points;

    public QodPlayerItem(int rank, String playerId, int clubId, String countryCode, String name, int points) {
        this.rank = rank;
        this.playerId = playerId;
        this.clubId = clubId;
        this.countryCode = countryCode;
        this.name = name;
        this.points = points;
    }
}
