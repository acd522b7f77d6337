/*
 * Holds one clue for a player question as a flat set of optional fields, where 0, false or a null
 * or empty string means the field is unset. getType derives the question kind from which fields
 * are set, checking them in a fixed priority order. toJson writes only the set fields, so an unset
 * field is simply absent from the JSON. equals and hashCode both use all fourteen fields.
 */
package com.velmeren.belviza.game;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The androidx Keep annotation, here and on the no-argument constructor, tells code shrinking to
 * leave the class and that constructor in place.
 */
@Keep
public class Indice implements Serializable {

    /**
     * A non-zero idJ makes getType return PHOTO whatever else is set, and QuestionState.createItem
     * loads that player to show their photo.
     */
    public int idJ;
    /**
     * c1 and c2 are club ids passed to DatabaseQueries.getClubById; when c2 is also set, tr
     * chooses a transfer question over a double-club one.
     */
    public int c1;
    public int c2;
    /**
     * ch1 and ch2 are championship keys and count as set only when non-null and non-empty.
     */
    public String ch1;
    public String ch2;
    /**
     * p1 and p2 are performance type ids; np1 and np2 are the values passed with them to
     * ResourceResolver.resultText.
     */
    public int p1;
    public int p2;
    public int np1;
    public int np2;
    /**
     * ic selects the icon variant where a kind has one; PHOTO, PAYS_CLUB and the three palmares
     * kinds ignore it.
     */
    public boolean ic;
    /**
     * dif is written to JSON and compared in equals, but neither getType nor createItem reads it.
     */
    public boolean dif;
    public boolean tr;
    /**
     * A non-zero y turns a single palmares clue into PALMARES_ANNEE, and a positive y makes toJson
     * leave out np1 and np2.
     */
    public int y;
    /**
     * p is passed to the flag lookup; any non-null value, even an empty one, turns a single-club
     * clue into PAYS_CLUB.
     */
    public String p;

    public Indice(
            int idJ,
            int c1,
            int c2,
            String ch1,
            String ch2,
            int p1,
            int p2,
            int np1,
            int np2,
            boolean ic,
            boolean dif,
            boolean tr,
            int y,
            String p) {
        this.idJ = idJ;
        this.c1 = c1;
        this.c2 = c2;
        this.ch1 = ch1;
        this.ch2 = ch2;
        this.p1 = p1;
        this.p2 = p2;
        this.np1 = np1;
        this.np2 = np2;
        this.ic = ic;
        this.dif = dif;
        this.tr = tr;
        this.y = y;
        this.p = p;
    }

    @Keep
    public Indice() {}

    /**
     * One constant per question layout; getType returns them and QuestionState.createItem has a
     * case for each.
     */
    public enum IndiceKind {
        CLUB,
        CHAMP,
        PALMARES,
        PAYS_CLUB,

        PHOTO,
        TRANSFERT,
        TRANSFERT_ICON,
        DOUBLE_CLUB,
        DOUBLE_CLUB_ICON,
        DOUBLE_CHAMP,
        DOUBLE_CHAMP_ICON,
        CLUB_ICON,
        CHAMP_ICON,
        DOUBLE_PALMARES,
        PALMARES_ANNEE
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Indice indice = (Indice) o;
        // Strings are compared with Objects.equals, so two null values count as equal.
        return idJ == indice.idJ
                && c1 == indice.c1
                && c2 == indice.c2
                && p1 == indice.p1
                && p2 == indice.p2
                && np1 == indice.np1
                && np2 == indice.np2
                && ic == indice.ic
                && dif == indice.dif
                && tr == indice.tr
                && y == indice.y
                && Objects.equals(ch1, indice.ch1)
                && Objects.equals(ch2, indice.ch2)
                && Objects.equals(p, indice.p);
    }

    /**
     * Tests idJ, then c1, then ch1, then p1; the first one set decides the family, and fields
     * checked later are ignored. Example: c1=5, c2=0, p=null, ic=true gives CLUB_ICON, while the
     * same clue with p set gives PAYS_CLUB regardless of ic.
     */
    public IndiceKind getType() {
        // Question photo
        if (idJ != 0) {
            return IndiceKind.PHOTO;
        }
        // Under c1, c2 decides between double and single. For a single club the test is p == null,
        // so an empty but non-null p still gives PAYS_CLUB.
        if (c1 != 0) {
            if (c2 != 0) {
                // Question transfert
                if (tr) {
                    return ic ? IndiceKind.TRANSFERT_ICON : IndiceKind.TRANSFERT;
                }
                // Question clubs double
                return ic ? IndiceKind.DOUBLE_CLUB_ICON : IndiceKind.DOUBLE_CLUB;
            } else if (p == null) {
                // Question club
                return ic ? IndiceKind.CLUB_ICON : IndiceKind.CLUB;
            }
            // Question single pays
            else {
                // Une seule possibilité ici pour club avec pays
                return IndiceKind.PAYS_CLUB;
            }
        } else if (ch1 != null && ch1.length() > 0) {
            // Question doubles championnats
            if (ch2 != null && ch2.length() > 0) {
                return ic ? IndiceKind.DOUBLE_CHAMP_ICON : IndiceKind.DOUBLE_CHAMP;
                // Question simple championnat
            } else {
                return (ic ? IndiceKind.CHAMP_ICON : IndiceKind.CHAMP);
            }
        } else if (p1 != 0) {
            // Question double palmares
            if (p2 != 0) {
                // p2 is checked before y, so a clue with both p2 and y set is DOUBLE_PALMARES and
                // y is not used.
                return IndiceKind.DOUBLE_PALMARES;
                // Simple palmares avec annee
            } else if (y != 0) {
                return IndiceKind.PALMARES_ANNEE;
                // Simple palmares
            } else {
                return IndiceKind.PALMARES;
            }
        } else {
            // Reached when none of idJ, c1, ch1 or p1 is set; a switch on this null result in
            // QuestionState.createItem throws NullPointerException.
            return null;
        }
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal clues get equal hash codes.
        return Objects.hash(idJ, c1, c2, ch1, ch2, p1, p2, np1, np2, ic, dif, tr, y, p);
    }

    /**
     * Booleans are written only when true, strings only when non-empty, and ints only when
     * positive, which is stricter than getType's non-zero tests.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        if (ic) {
            object.put("ic", ic);
        }
        if (dif) {
            object.put("dif", dif);
        }
        if (tr) {
            object.put("tr", tr);
        }
        if (ch1 != null && ch1.length() > 0) {
            object.put("ch1", ch1);
        }
        if (ch2 != null && ch2.length() > 0) {
            object.put("ch2", ch2);
        }
        if (p != null && p.length() > 0) {
            object.put("p", p);
        }
        if (idJ > 0) {
            object.put("idJ", idJ);
        }
        if (c1 > 0) {
            object.put("c1", c1);
        }
        if (c2 > 0) {
            object.put("c2", c2);
        }
        if (p1 > 0) {
            object.put("p1", p1);
        }
        if (p2 > 0) {
            object.put("p2", p2);
        }
        // When y is written, np1 and np2 are omitted. Example: y=2010 with np1=3 produces a "y"
        // key and no "np1" key.
        if (y > 0) {
            object.put("y", y);
        } else {
            if (np1 > 0) {
                object.put("np1", np1);
            }
            if (np2 > 0) {
                object.put("np2", np2);
            }
        }
        return object;
    }

    @Override
    public String toString() {
        return "Indice{"
                + "idJ="
                + idJ
                + ", c1="
                + c1
                + ", c2="
                + c2
                + ", ch1='"
                + ch1
                + '\''
                + ", ch2='"
                + ch2
                + '\''
                + ", p1="
                + p1
                + ", p2="
                + p2
                + ", np1="
                + np1
                + ", np2="
                + np2
                + ", ic="
                + ic
                + ", dif="
                + dif
                + ", tr="
                + tr
                + ", y="
                + y
                + ", p='"
                + p
                + '\''
                + '}';
    }
}
