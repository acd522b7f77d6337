/*
 * Links a player to a club by their numeric ids with a match count; a row is valid when both ids
 * are non-zero, whatever the count is.
 */
package app.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class PlayerClub implements Serializable, Validatable {

    @SerializedName("id_joueur") public final int playerId;
    @SerializedName("id_club") public final int clubId;
    @SerializedName("nb_match") public final int matchCount;

    public PlayerClub(int playerId, int clubId, int matchCount) {
        this.playerId = playerId;
        this.clubId = clubId;
        this.matchCount = matchCount;
    }

    @Override
    public final boolean isValid() {
        return playerId != 0 && clubId != 0;
    }
}
