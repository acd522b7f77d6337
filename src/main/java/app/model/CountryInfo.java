/*
 * Pairs a country code with a conference; isValid requires only a non-empty code, so an entry with
 * a null conference still passes.
 */
package app.model;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class CountryInfo implements Serializable, Validatable {

    @SerializedName("code") public final String countryCode;
    @SerializedName("conf") public final String conference;

    public CountryInfo(String countryCode, String conference) {
        this.countryCode = countryCode;
        this.conference = conference;
    }

    @Override
    public final boolean isValid() {
        return countryCode != null && !TextUtils.isEmpty(countryCode);
    }
}
