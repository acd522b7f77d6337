/*
 * Holds one club with Gson field names, and treats clubs with the same clubId as the same club.
 * Two Club objects with equal ids are equal and hash alike even when their names, stadiums or
 * prices differ, so sets and maps keep only one of them.
 */
package app.model;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class Club implements Serializable, Validatable {

    @SerializedName("id") public final int clubId;
    @SerializedName("nom") public final String name;
    @SerializedName("nom_stade") public final String stadiumName;
    @SerializedName("capacite_stade") public final int stadiumCapacity;
    @SerializedName("championnat") public final String championship;
    @SerializedName("prix") public final int price;
    @SerializedName("icon") public final String icon;

    public Club(int clubId, String name, String stadiumName, int stadiumCapacity, String championship, int price, String icon) {
        this.clubId = clubId;
        this.name = name;
        // A null stadium name becomes an empty string, so later code can read it without a null
        // check; name and championship are kept as given.
        this.stadiumName = stadiumName == null ? "" : stadiumName;
        this.stadiumCapacity = stadiumCapacity;
        this.championship = championship;
        this.price = price;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Club)) {
            return false;
        }
        return ((Club) o).clubId == this.clubId;
    }

    @Override
    public final int hashCode() {
        // Returns the id itself, which matches equals, since that compares only clubId.
        return clubId;
    }

    @Override
    public final boolean isValid() {
        // A clubId of 0 counts as missing; name and championship must both be non-empty text.
        return clubId != 0
                && name != null && !TextUtils.isEmpty(name)
                && championship != null && !TextUtils.isEmpty(championship);
    }
}
