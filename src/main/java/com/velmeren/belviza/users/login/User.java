/*
 * Plain player record with an id, a name n, a club number c and a country p. It is Serializable
 * for intent extras and mapped by Gson through the same short keys, while fromJSON reads a longer
 * set of server keys.
 */
package com.velmeren.belviza.users.login;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

@Keep
public class User implements Serializable {

    @Keep
    public User(){}

    @SerializedName("id")
    public String id;
    @SerializedName("n")
    public String n;
    @SerializedName("c")
    public int c;
    @SerializedName("p")
    public String p;

    public User(String id, String n, int c, String p) {
        this.id = id;
        this.n = n;
        this.c = c;
        this.p = p;
    }

    /**
     * Takes the id from id when present, otherwise from idj. A missing idj, nom, club or pays
     * makes the JSONObject getters throw JSONException.
     */
    public static User fromJSON(JSONObject obj) throws JSONException {
        String idJoueur;
        if (obj.has("id")){
            idJoueur = obj.getString("id");
        }else{
            idJoueur = obj.getString("idj");
        }
        String nom = obj.getString("nom");
        int c = obj.getInt("club");
        String p = obj.getString("pays");
        User user = new User(idJoueur, nom, c, p);
        return user;
    }


    /**
     * True only for a name longer than three characters together with a positive club. For
     * example, "Ana" fails, while "Anna" with club 4 passes.
     */
    public boolean hasInfo() {
        return n != null && n.length() > 3 && c > 0;
    }

    /**
     * Three-letter uppercase tag built from the name with its spaces removed. "le roi" gives
     * "LER", while "a b" shrinks to two letters and gives an empty string.
     */
    public String getNomcourt() {
        if (n.replace(" ", "").length() < 3) {
            return "";
        }
        return n.replace(" ", "").substring(0, 3).toUpperCase();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;
        return c == user.c && id.equals(user.id)
                && n.equals(user.n) && p.equals(user.p);
    }


    @Override
    public int hashCode() {
        return Objects.hash(id, n, c, p);
    }

    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", n='" + n + '\'' +
                ", c=" + c +
                ", p='" + p + '\'' +
                '}';
    }
}
