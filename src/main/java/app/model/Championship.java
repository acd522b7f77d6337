/*
 * Holds one championship with Gson field names and checks that it has an id, a name and a country.
 * When built through the constructor, a null name becomes an empty string, so a missing name fails
 * isValid instead of leaving a null field.
 */
package app.model;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class Championship implements Serializable, Validatable {

    @SerializedName("id") public final String championshipId;
    @SerializedName("nom") public final String name;
    @SerializedName("pays") public final String country;
    @SerializedName("division") public final int division;
    @SerializedName("prix") public final float price;

    public Championship(String championshipId, String name, String country, int division, float price) {
        this.championshipId = championshipId;
        this.name = name == null ? "" : name;
        this.country = country;
        this.division = division;
        this.price = price;
    }

    @Override
    public final boolean isValid() {
        // Each of the three text fields must be non-null and non-empty; division and price are not
        // checked, so zero values still pass.
        return championshipId != null && !TextUtils.isEmpty(championshipId)
                && name != null && !TextUtils.isEmpty(name)
                && country != null && !TextUtils.isEmpty(country);
    }
}
