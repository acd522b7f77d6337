package app.model;

import android.text.TextUtils;

import java.io.Serializable;

import sa.b_2;

/**
 * Championship keyed by a text id. A null name is stored as an empty string.
 */
public final class Championship implements Serializable, Validatable {

    @b_2("id") public final String championshipId;
    @b_2("nom") public final String name;
    @b_2("pays") public final String country;
    @b_2("division") public final int division;
    @b_2("prix") public final float price;

    public Championship(String championshipId, String name, String country, int division, float price) {
        this.championshipId = championshipId;
        this.name = name == null ? "" : name;
        this.country = country;
        this.division = division;
        this.price = price;
    }

    @Override
    public final boolean isValid() {
        // All of id, name and country must be non-empty. A null name already became "" and so
        // fails here.
        return championshipId != null && !TextUtils.isEmpty(championshipId)
                && name != null && !TextUtils.isEmpty(name)
                && country != null && !TextUtils.isEmpty(country);
    }
}
