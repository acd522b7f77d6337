/*
 * Checks which clue kind Indice.getType picks from the constructor fields that are filled, and
 * what toJson writes. clue() passes every field the tests vary and fixes the rest: 3 and 4 for two
 * counts and false for one flag. getType is checked case by case, from a clue with everything set
 * down to one with too little for any kind. The JSON test compares a clue with a year against one
 * without.
 */
package com.velmeren.belviza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Which clue a question is built on, and the clue's JSON form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndiceTest {

    private static Indice clue(int idJ, int c1, int c2, String ch1, String ch2, int p1, int p2,
                               boolean ic, boolean tr, int y, String p) {
        // The fixed 3 and 4 come back in the JSON as np1 and np2 when no year is set.
        return new Indice(idJ, c1, c2, ch1, ch2, p1, p2, 3, 4, ic, false, tr, y, p);
    }

    @Test
    public void typeFollowsThePriorityOfTheFilledFields() {
        // With idJ set, PHOTO wins even though every other field is filled too.
        assertEquals(Indice.IndiceKind.PHOTO, clue(7, 1, 2, "a", null, 1, 0, true, true, 0, null).getType());
        assertEquals(Indice.IndiceKind.TRANSFERT_ICON, clue(0, 1, 2, null, null, 0, 0, true, true, 0, null).getType());
        assertEquals(Indice.IndiceKind.DOUBLE_CLUB, clue(0, 1, 2, null, null, 0, 0, false, false, 0, null).getType());
        assertEquals(Indice.IndiceKind.PAYS_CLUB, clue(0, 1, 0, null, null, 0, 0, false, false, 0, "fr").getType());
        assertEquals(Indice.IndiceKind.CLUB_ICON, clue(0, 1, 0, null, null, 0, 0, true, false, 0, null).getType());
        assertEquals(Indice.IndiceKind.CHAMP, clue(0, 0, 0, "L1", "", 0, 0, false, false, 0, null).getType());
        assertEquals(Indice.IndiceKind.DOUBLE_CHAMP_ICON, clue(0, 0, 0, "L1", "L2", 0, 0, true, false, 0, null).getType());
        assertEquals(Indice.IndiceKind.DOUBLE_PALMARES, clue(0, 0, 0, null, null, 1, 2, false, false, 2000, null).getType());
        assertEquals(Indice.IndiceKind.PALMARES_ANNEE, clue(0, 0, 0, null, null, 1, 0, false, false, 2000, null).getType());
        assertEquals(Indice.IndiceKind.PALMARES, clue(0, 0, 0, null, null, 1, 0, false, false, 0, null).getType());
        // An empty ch1, no clubs and no counts fit no kind, so getType gives null.
        assertNull(clue(0, 0, 0, "", null, 0, 0, true, true, 0, null).getType());
    }

    @Test
    public void jsonHoldsOnlySetValuesAndAYearDropsTheCounts() throws Exception {
        JSONObject withYear = clue(0, 0, 0, "", null, 5, 0, false, false, 1998, null).toJson();
        assertEquals(5, withYear.getInt("p1"));
        assertEquals(1998, withYear.getInt("y"));
        // With a year set, none of these keys is written, and unset fields are left out too.
        assertFalse(withYear.has("np1") || withYear.has("ch1") || withYear.has("ic") || withYear.has("c1"));

        // No year here, so the counts appear, together with the country and the flag.
        JSONObject counts = clue(0, 4, 0, null, null, 0, 0, true, false, 0, "es").toJson();
        assertEquals(3, counts.getInt("np1"));
        assertEquals(4, counts.getInt("np2"));
        assertEquals("es", counts.getString("p"));
        assertEquals(true, counts.getBoolean("ic"));
    }
}
