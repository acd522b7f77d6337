/*
 * Links a player id to a championship id with the number of matches the player has in it. isValid
 * needs a non-zero player id and a non-empty championship id; matchCount is not checked, so a row
 * with zero matches still passes, and toString prints all three fields.
 */
package app.model;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class PlayerChampionship implements Serializable, Validatable {

    @SerializedName("id_joueur") public final int playerId;
    @SerializedName("id_championnat") public final String championshipId;
    @SerializedName("nb_match") public final int matchCount;

    public PlayerChampionship(int playerId, int matchCount, String championshipId) {
        this.playerId = playerId;
        this.championshipId = championshipId;
        this.matchCount = matchCount;
    }

    @Override
    public final boolean isValid() {
        return playerId != 0
                && championshipId != null && !TextUtils.isEmpty(championshipId);
    }

    @Override
    public final String toString() {
        return "JoueurChampionnat{idJoueur=" + playerId + ", idChamp='" + championshipId + "', nbMatch=" + matchCount + "}";
    }
}
