package com.velmeren.belviza.users.login;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

/**
 * Serializable so it can be passed as an Intent extra; field keys match the push data keys.
 */
@Keep
public class User implements Serializable {

    @Keep
    public User(){}

    @SerializedName("id")
    public String id;
    @SerializedName("n")
    public String name;
    @SerializedName("c")
    public int club;
    @SerializedName("p")
    public String country;

    public User(String id, String name, int club, String country) {
        this.id = id;
        this.name = name;
        this.club = club;
        this.country = country;
    }

    /**
     * Accepts either "id" or "idj" as the identifier; any other missing field throws
     * JSONException.
     */
    public static User fromJSON(JSONObject obj) throws JSONException {
        String idJoueur;
        if (obj.has("id")){
            idJoueur = obj.getString("id");
        }else{
            idJoueur = obj.getString("idj");
        }
        String nom = obj.getString("nom");
        int club = obj.getInt("club");
        String country = obj.getString("pays");
        User user = new User(idJoueur, nom, club, country);
        return user;
    }


    public boolean hasInfo() {
        // Requires a name longer than 3 characters and a positive club.
        return name != null && name.length() > 3 && club > 0;
    }

    public String getNomcourt() {
        // Returns the first three non-space characters in upper case, e.g. "le roi" gives "LER";
        // shorter names give "".
        if (name.replace(" ", "").length() < 3) {
            return "";
        }
        return name.replace(" ", "").substring(0, 3).toUpperCase();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;
        // Throws NullPointerException if id, name or country is null on this object.
        return club == user.club && id.equals(user.id)
                && name.equals(user.name) && country.equals(user.country);
    }


    @Override
    public int hashCode() {
        return Objects.hash(id, name, club, country);
    }

    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", n='" + name + '\'' +
                ", c=" + club +
                ", p='" + country + '\'' +
                '}';
    }
}
