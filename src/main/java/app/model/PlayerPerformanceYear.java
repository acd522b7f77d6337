package app.model;

import java.io.Serializable;

import sa.b_2;

/**
 * Ties a player's performance to a year.
 */
public final class PlayerPerformanceYear implements Serializable, Validatable {

    @b_2("id_joueur") public final int playerId;
    @b_2("id_perf") public final int performanceId;
    @b_2("annee") public final int year;

    public PlayerPerformanceYear(int playerId, int performanceId, int year) {
        this.playerId = playerId;
        this.performanceId = performanceId;
        this.year = year;
    }

    @Override
    public final boolean isValid() {
        // Zero in any of the three fields marks the row as invalid.
        return playerId != 0 && performanceId != 0 && year != 0;
    }
}
