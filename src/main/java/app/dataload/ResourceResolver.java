/*
 * Turns database codes and ids into Android resource ids and localized texts. It builds a resource
 * name, such as "ch_", "c_" or "flag_gd_" plus the code, or "tp_<type>_text", and looks it up by
 * name with getIdentifier. All lookups go through resolveDrawable and resolveString, which memoize
 * each result in two static maps, including 0 for a missing resource. The PerformanceType helpers
 * take competitionScore() minus one as a tier, and use it to choose a flag, championship or trophy
 * icon and the matching text.
 */
package app.dataload;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.velmeren.belviza.R;

import app.database.dao.DatabaseQueries;
import app.model.Championship;
import app.model.PerformanceType;

import java.util.HashMap;

public final class ResourceResolver {
    public static final HashMap<String, Integer> stringIds = new HashMap<>();
    public static final HashMap<String, Integer> drawableIds = new HashMap<>();

    // ---- drawable lookups by generated name ----------------------------------------

    public static int championshipDrawableId(Context context, String idDb) {
        // A null id returns 0 before any lookup, not the coupe_default fallback.
        if (idDb == null) return 0;
        return resolveDrawable(R.drawable.coupe_default, context, "ch_" + idDb.toLowerCase());
    }

    public static int championshipDrawableIdIn(AppCompatActivity context, String idDb) {
        if (idDb == null) return 0;
        return resolveDrawable(0, context, "ch_" + idDb.toLowerCase());
    }

    public static int clubDrawableId(Context context, String clubId) {
        return resolveDrawable(0, context, "c_" + clubId);
    }

    /**
     * Builds the same name as clubDrawableId but does no lookup, so the name may match no existing
     * drawable.
     */
    public static String clubIconName(int clubId) {
        return "c_" + clubId;
    }

    // cached drawable id for the name, or the fallback when no such drawable exists
    public static int resolveDrawable(int fallback, Context context, String drawableName) {
        Integer resourceid = drawableIds.get(drawableName);
        if (resourceid == null) {
            resourceid = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            drawableIds.put(drawableName, resourceid);
        }
        // For example, a missing "ch_abc" resolves to 0, which is cached. championshipDrawableId
        // then returns coupe_default, while championshipDrawableIdIn returns 0.
        return resourceid != 0 ? resourceid : fallback;
    }

    public static int flagDrawableId(Context context, String pays) {
        if (pays == null) return 0;
        return resolveDrawable(R.drawable.flag_gd_unknown, context, "flag_gd_" + pays.toLowerCase());
    }

    public static int flagDrawableIdIn(FragmentActivity context, String pays) {
        return resolveDrawable(0, context, "flag_gd_" + pays.toLowerCase());
    }

    // ---- string-resource lookups by generated name --------------------------------

    public static String labelWithCountry(Context context, Championship c) {
        String country = countryName(context, c.country);
        // Returns null rather than a partial label when the country code has no string resource.
        return country == null ? null : c.name + " (" + country + ")";
    }

    public static int trophyIconId(AppCompatActivity context, PerformanceType type) {
        // For example, competitionScore() 5 gives tier 4 and the flag for info, and 3 gives tier 2
        // with info read as a championship id. Any other tier looks up the drawable named by
        // type.icon as text, falling back to coupe_48.
        int tier = type.competitionScore() - 1;
        String pays = type.info;
        int result;
        switch (tier) {
            case 4:
                result = flagDrawableId(context, pays);
                break;
            case 3:
                result = flagDrawableId(context, pays);
                break;
            case 2:
                result = championshipDrawableIdIn(context, pays);
                break;
            default:
                result = resolveDrawable(R.drawable.coupe_48, context, "" + type.icon);
        }
        return result;
    }

    // string resource named after the upper-cased code; null when it doesn't exist
    public static String countryName(Context context, String code) {
        // code must not be null.
        return resolveString(context, code.toUpperCase());
    }

    public static String resolveString(Context context, String stringName) {
        Integer resourceID = stringIds.get(stringName);
        if (resourceID == null) {
            resourceID = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
            stringIds.put(stringName, resourceID);
        }
        // A missing resource yields null, not an empty string.
        return resourceID == 0 ? null : context.getString(resourceID);
    }

    public static String resultText(AppCompatActivity mainActivity, PerformanceType performanceType, int i) {
        int tier = performanceType.competitionScore() - 1;
        int type = performanceType.typeId;
        String text;
        switch (tier) {
            case 4:
                // countryName may return null, and String.format then inserts the text "null" into
                // the formatted string.
                text = String.format(mainActivity.getString(R.string.supercup_x), countryName(mainActivity, performanceType.info));
                break;
            case 3:
                text = String.format(mainActivity.getString(R.string.cup_x), countryName(mainActivity, performanceType.info));
                break;
            case 2:
                // info is passed to getChampionship as a championship id, and labelWithCountry
                // reads that championship's name and country.
                text = labelWithCountry(mainActivity, DatabaseQueries.getChampionship(mainActivity, performanceType.info));
                break;
            case 0:
                text = resolveString(mainActivity, "tp_" + type + "_text");
                break;
            default:
                text = resolveString(mainActivity, "tp_" + type + "_text");
        }
        // With i = 3 the text is formatted into x_n_times together with 3; i values of 0 and 1
        // both return the text unchanged.
        if (i <= 1) return text;
        return String.format(mainActivity.getString(R.string.x_n_times), text, i);
    }


    public static String resultTextAt(AppCompatActivity context, PerformanceType type, int number) {
        String text = resultText(context, type, 1);
        // A null text stays null instead of being formatted.
        return text == null ? null : String.format(context.getString(R.string.x_in_x), text, number);
    }

    public static String placementText(AppCompatActivity activity, PerformanceType type) {
        String text = "";
        // Tiers 0, 2, 3 and 4 all give i_won; 1 gives runner_up, 5 gives i_participate and 6 gives
        // i_finished_third. Any other tier returns an empty string.
        switch (type.competitionScore() - 1) {
            case 1:
                text = activity.getString(R.string.runner_up);
                break;
            case 6:
                text = activity.getString(R.string.i_finished_third);
                break;
            case 0:
                text = activity.getString(R.string.i_won);
                break;
            case 5:
                text = activity.getString(R.string.i_participate);
                break;
            case 2:
            case 3:
            case 4:
                text = activity.getString(R.string.i_won);
                break;
        }
        return text;
    }
}
