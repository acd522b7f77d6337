/*
 * Holds one player with Gson field names, plus a birthYear the full constructor works out from the
 * birth date. Equality uses only playerId. distanceTo scores how unlike two players are from
 * country, position, age and price, with 0 meaning alike on all four, and fullName joins the name
 * parts for display and for isValid.
 */
package app.model;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class Player implements Serializable, Validatable {

    @SerializedName("id") public int playerId;
    @SerializedName("prenom") public String firstName;
    @SerializedName("nom") public String lastName;
    @SerializedName("date_naissance") public String birthDate;
    @SerializedName("poste") public String position;
    @SerializedName("pays") public String country;
    @SerializedName("taille") public int height;
    @SerializedName("prix_max") public int maxPrice;
    @SerializedName("url_photo") public String photoUrl;
    public int birthYear;

    public Player() {
    }

    /**
     * Different country or position add 8 each; age and price add their gaps in whole steps of 8
     * years and 2000. For example, another country, same position, birth years 1990 and 1999 and
     * prices 10000 and 15000 give 8 + 0 + 1 + 2 = 11. Integer division drops remainders, so a
     * 7-year gap costs nothing. other.country must be non-null.
     */
    public final int distanceTo(Player other) {
        int countryPart = other.country.equals(this.country) ? 0 : 8;
        int positionPart = other.position != null && other.position.equals(this.position) ? 0 : 8;
        int agePart = Math.abs(other.birthYear - this.birthYear) / 8;
        int pricePart = Math.abs(other.maxPrice - this.maxPrice) / 2000;
        return pricePart + countryPart + positionPart + agePart;
    }

    public final String fullName() {
        StringBuilder sb = new StringBuilder();
        // The space after the first name is added only when there is one, so a player with only a
        // last name has no leading space.
        sb.append((firstName == null || firstName.length() <= 0) ? "" : firstName + " ");
        sb.append(lastName != null ? lastName : "");
        return sb.toString();
    }

    public Player(int playerId, String firstName, String lastName, String position,
                  String country, String birthDate, int height, int maxPrice, String photoUrl) {
        this.playerId = playerId;
        this.firstName = firstName == null ? "" : firstName;
        this.lastName = lastName == null ? "" : lastName;
        this.birthDate = birthDate == null ? "" : birthDate;
        this.position = position == null ? "" : position;
        this.country = country;
        this.height = height;
        this.maxPrice = maxPrice;
        this.photoUrl = photoUrl;
        // The year comes from the first four characters of the date as passed in, e.g.
        // "1987-06-24" gives 1987; unparsable or shorter text gives 2000. A null date leaves
        // birthYear at 0.
        if (birthDate != null) {
            try {
                this.birthYear = Integer.parseInt(birthDate.substring(0, 4));
            } catch (Exception e) {
                this.birthYear = 2000;
            }
        }
        // A height of 0 is replaced by 180, so distanceTo and display code never see a zero height
        // from this constructor.
        if (height == 0) {
            this.height = 180;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Player)) {
            return false;
        }
        return ((Player) o).playerId == this.playerId;
    }

    @Override
    public final boolean isValid() {
        // fullName never returns null, so the check only needs it to be non-empty; either a first
        // or a last name is enough.
        return playerId != 0
                && !TextUtils.isEmpty(fullName())
                && country != null && !TextUtils.isEmpty(country);
    }
}
