/*
 * Links a player id to a performance id with a value; isValid needs both ids non-zero and does not
 * look at the value, so zero or negative values pass.
 */
package app.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class PlayerPerformance implements Serializable, Validatable {

    @SerializedName("id_joueur") public final int playerId;
    @SerializedName("id_perf") public final int performanceId;
    public final int value;

    public PlayerPerformance(int playerId, int performanceId, int value) {
        this.playerId = playerId;
        this.performanceId = performanceId;
        this.value = value;
    }

    @Override
    public final boolean isValid() {
        return playerId != 0 && performanceId != 0;
    }
}
