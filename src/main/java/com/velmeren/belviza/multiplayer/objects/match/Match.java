/*
 * Describes one multiplayer match: home and away User objects, a key, a date, float figures,
 * per-side points and ranks, and a state string s. equals and hashCode both rest on key, so
 * hash-based sets and maps treat matches with the same key as one entry. hasInfo checks the key
 * and both names, and isDuel builds on the null-safe isUserHome and isUserAway id checks.
 */
package com.velmeren.belviza.multiplayer.objects.match;

import androidx.annotation.Keep;

import com.velmeren.belviza.users.login.User;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class Match implements  Serializable {

    public static int default_progress_but= 2;


    public User userHome;
    public User userAway;
    public String date;

    public float d1;
    public float d2;
    public float dN;
    public float ptsH;
    public float ptsA;
    public int rkH;
    public int rkA;
    public String key;
    public String s;

    @Override
    public boolean equals(Object other){
        if (this == other){
            return true;
        }
        if (other == null || getClass() != other.getClass()){
            return false;
        }
        Match that = (Match) other;
        // Equality rests on key alone, so two Match objects with different players or scores are
        // equal if their keys match; two null keys are equal.
        return this.key == null ? that.key == null : this.key.equals(that.key);

    }
    public boolean hasInfo(){

        // Only the key and the users' n fields are checked; an empty string fails like null, and
        // user ids may still be null.
        return !(key == null || key.length()==0 || userAway == null || userHome == null ||
                userHome.n == null || userHome.n.length()==0 ||
                userAway.n == null || userAway.n.length() == 0);
    }

   @Override
    public int hashCode(){
       // Hashes key alone to stay consistent with equals; a null key hashes to a fixed value.
       return Objects.hash(key);
   }


    @Keep
    public Match(){}

    @Override
    public String toString() {
        return "Match{" +
                "userHome=" + userHome +
                ", userAway=" + userAway +
                ", key='" + key + '\'' +
                ", d1=" + d1 +
                ", dN=" + dN +
                ", d2=" + d2 +
                ", ptsA=" + ptsA +
                ", ptsH=" + ptsH +
                ", rkA=" + rkA +
                ", rkH=" + rkH +
                '}';
    }


    /**
     * The order of the two ids does not matter: (a, b) and (b, a) give the same answer.
     */
    public boolean isDuel(String idj1, String idj2){
        if( isUserHome(idj1) && isUserAway(idj2))
            return true;
        if( isUserAway(idj1) && isUserHome(idj2))
            return true;
        return false;
    }

    public boolean isUserAway(String idj){
        if(userAway == null) return false;
        // A null idj gives false, since equals(null) is false for a String.
        return (userAway.id != null && userAway.id.equals(idj));
    }
    public boolean isUserHome(String idj){
        if(userHome == null) return false;
        return (userHome.id != null && userHome.id.equals(idj));
    }
}
