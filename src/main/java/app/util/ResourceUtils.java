/*
 * Maps clubs to drawable resource ids. A club id, taken from either side of a match or passed in
 * directly, becomes an icon name through ResourceResolver.clubIconName and is then looked up as a
 * drawable in the app package. The class also holds framework attribute id arrays, a
 * position-to-level lookup and a string interleaver.
 */
package app.util;

import android.content.Context;

import app.dataload.ResourceResolver;

import com.velmeren.belviza.multiplayer.objects.match.Match;

public final class ResourceUtils {
    public static final ResourceUtils INSTANCE = new ResourceUtils();

    public static final int[] idDrawableAttrs = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] stateAttrs = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding,
            android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
    public static final int[] transitionAttrs = {android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
            android.R.attr.reversible};

    public static int getHomeAvatarRes(Context context, Match match) {
        String iconName = ResourceResolver.clubIconName(match.userHome.c);
        return resolveDrawableId(0, context, iconName);
    }

    public static int getAwayAvatarRes(Context context, Match match) {
        String iconName = ResourceResolver.clubIconName(match.userAway.c);
        return resolveDrawableId(0, context, iconName);
    }

    public static int resolveDrawableId(int defaultValue, Context context, String name) {
        // Only names that begin with "c" are looked up, so an empty or other name returns
        // defaultValue; getIdentifier itself returns 0 when no drawable has that name.
        if ((name.length() > 0 && name.startsWith("c")))
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        else
            return defaultValue;
    }

    public static int resolveResourceByName(Context context, int clubId) {
        return resolveDrawableId(0, context, ResourceResolver.clubIconName(clubId));
    }

    /*
     * Maps a zero-based position to its level, falling back to 1.
     */
    public static int findMatchingLevel(int ordinal) {
        int level;
        int[] levels = new int[] { 1, 2, 3, 4, 5, 6 };
        int levelCount = levels.length;

        // Ordinal 2 returns 3, and any ordinal outside 0..5, such as 6 or -1, returns 1.
        for(int i = 0; i < levelCount; ++i) {
            level = levels[i];
            if ((level-1) == ordinal) {
                return level;
            }
        }

        level = 1;
        return level;
    }

    public static String interleave(String first, String second) {
        // first must be as long as second or one character longer: "ace" with "bd" gives "abcde",
        // while "ab" with "abc" throws.
        if (first.length() - second.length() < 0 || first.length() - second.length() > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder builder = new StringBuilder(first.length() + second.length());
        for (int i = 0; i < first.length(); i++) {
            builder.append(first.charAt(i));
            if (second.length() > i) {
                builder.append(second.charAt(i));
            }
        }
        return builder.toString();
    }
}
