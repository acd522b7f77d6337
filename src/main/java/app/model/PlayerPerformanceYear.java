/*
 * Ties a player id and a performance id to a year; isValid rejects a zero in any of the three
 * fields, so a row without a year fails.
 */
package app.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class PlayerPerformanceYear implements Serializable, Validatable {

    @SerializedName("id_joueur") public final int playerId;
    @SerializedName("id_perf") public final int performanceId;
    @SerializedName("annee") public final int year;

    public PlayerPerformanceYear(int playerId, int performanceId, int year) {
        this.playerId = playerId;
        this.performanceId = performanceId;
        this.year = year;
    }

    @Override
    public final boolean isValid() {
        return playerId != 0 && performanceId != 0 && year != 0;
    }
}
