package app.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * A transfer row (table Transfert): a player moved from one club to another, all by numeric ids.
 */
public final class Transfer implements Serializable, Validatable {

    @SerializedName("id_joueur") public final int playerId;
    @SerializedName("id_club_origine") public final int originClubId;
    @SerializedName("id_club_destination") public final int destinationClubId;

    public Transfer(int playerId, int originClubId, int destinationClubId) {
        this.playerId = playerId;
        this.originClubId = originClubId;
        this.destinationClubId = destinationClubId;
    }

    @Override
    public final boolean isValid() {
        // Zero counts as no id, so any zero makes the transfer invalid: (12, 0, 7) fails, while
        // (12, 3, 7) passes.
        return playerId != 0 && originClubId != 0 && destinationClubId != 0;
    }
}
