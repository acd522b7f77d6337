package app.util;

import android.content.Context;

import app.dataload.ResourceResolver;

import com.velmeren.belviza.multiplayer.objects.match.Match;
import com.google.android.gms.internal.measurement.a6_2;
import com.google.android.gms.internal.measurement.b6_2;
import com.google.android.gms.internal.measurement.c6_2;
import com.google.android.gms.internal.measurement.pa_2;

import flags.FlagRegistry;
import flags.FlagSupplier;

import java.io.Serializable;
import java.util.List;

public final class ResourceUtils implements FlagSupplier {
    public static final ResourceUtils INSTANCE = new ResourceUtils();

    @Override // flags.FlagSupplier
    public Object create() {
        // Reading the registry initialises its class before the flag is read.
        List flags = FlagRegistry.FLAGS;
        // The cast narrows the value to int, so high bits are discarded.
        return Integer.valueOf((int) pa_2.c.a().z());
    }

    public static final int[] idDrawableAttrs = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] stateAttrs = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding,
            android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
    public static final int[] transitionAttrs = {android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
            android.R.attr.reversible};

    public static int getHomeAvatarRes(Context context, Match match) {
        String e = ResourceResolver.countryIconName(match.userHome.countryId);
        // Falls back to 0 when the icon name is not looked up.
        return resolveDrawableId(0, context, e);
    }

    public static int getAwayAvatarRes(Context context, Match match) {
        String e = ResourceResolver.countryIconName(match.userAway.countryId);
        return resolveDrawableId(0, context, e);
    }

    public static int resolveDrawableId(int defaultValue, Context context, String string) {
        // Only names starting with "c" are looked up, and other or empty names return
        // defaultValue. getIdentifier itself returns 0 when no drawable matches.
        if ((string.length() > 0 && string.startsWith("c")))
            return context.getResources().getIdentifier(string, "drawable", context.getPackageName());
        else
            return defaultValue;
    }

    public static int resolveResourceByName(Context context, int id) {
        return resolveDrawableId(0, context, ResourceResolver.countryIconName(id));
    }

    public static a6_2 wrapSerializable(a6_2 object) {
        // Already-wrapped objects are returned as they are, so wrapping twice never nests. A
        // Serializable input gets b6_2, and anything else gets c6_2.
        if (((object instanceof c6_2) || (object instanceof b6_2)))
            return object;
        if (object instanceof Serializable)
            return new b6_2(object);
        return new c6_2(object);
    }

    /*
     * Maps a zero-based position to its level, falling back to 1.
     */
    public static int findMatchingLevel(int ordinal) {
        int iActualOpponentLevel;
        int[] iArray = new int[] { 1, 2, 3, 4, 5, 6 };
        int iArray_length = iArray.length;

        for(int i = 0; i < iArray_length; ++i) {
            iActualOpponentLevel = iArray[i];
            if ((iActualOpponentLevel-1) == ordinal) {
                return iActualOpponentLevel;
            }
        }

        iActualOpponentLevel = 1;
        return iActualOpponentLevel;
    }

    public static String interleave(String first, String second) {
        // first must be as long as second or exactly one longer. For example, "ace" and "bd" give
        // "abcde".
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
