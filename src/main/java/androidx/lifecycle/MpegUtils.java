/*
 * Provides media and UI helpers. They scale and composite color alpha, resolve theme colors, build
 * AVC and HEVC codec strings, and replace a span on a SpannableStringBuilder. getFrameLength
 * decodes an MPEG audio header's bit fields and looks up the static bitrate and sample rate tables
 * to compute a frame size. The class also acts as an ObjectFactory that returns a new TreeMap, and
 * as a DefaultValueLoader that returns a config flag's numeric value as an int.
 */
package androidx.lifecycle;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;

import com.firebase.ui.auth.util.data.Values;
import com.google.android.gms.internal.ads.MediaFactory;
import com.google.android.gms.internal.measurement.ConfigFlags;

import common.DefaultValueLoader;
import common.FlagRegistry;
import construction.ObjectFactory;
import graphics.ColorUtils;
import theme.MaterialAttributes;

import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public final class MpegUtils implements DefaultValueLoader, ObjectFactory {
    public static final MpegUtils instance = new MpegUtils();

    public static final MediaFactory defaultFactory = new MediaFactory(0);

    public static final byte[] NAL_START_CODE = {0, 0, 0, 1};

    /**
     * Each bitrate table has 14 entries, indexed by header bitrate index minus 1, since indexes 0
     * and 15 are rejected.
     */
    public static final int[] bitrateTable1 = {32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000};

    public static final int[] bitrateTable2 = {32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000};

    public static final int[] bitrateTable3 = {32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000};

    public static final int[] bitrateTable4 = {32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000};

    public static final int[] bitrateTable5 = {8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000};

    public static final String[] mimeTypes = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    public static final String[] profileSpaces = {"", "A", "B", "C"};
    /**
     * These are base rates for sample rate indexes 0 to 2; getFrameLength divides them according
     * to the version field.
     */
    public static final int[] sampleRates = {44100, 48000, 32000};

    /**
     * Scales the existing alpha by alphaScale/255 with integer division. For example, alpha 200
     * with scale 128 gives 25600/255, which is 100.
     */
    public static int multiplyAlpha(int color, int alphaScale) {
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alphaScale) / 255);
    }

    public static int resolveThemeColor(Context context, int attr, int defaultValue) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        return value != null ? value.data : defaultValue;
    }

    public static int getThemeColor(View view, int attr) {
        Context context = view.getContext();
        String canonicalName = view.getClass().getCanonicalName();
        return MaterialAttributes.resolveOrThrow(attr, context, canonicalName);
    }

    /**
     * Scales the overlay's alpha by the fraction, rounded, then composites it over the background.
     * For example, alpha 255 at 0.5 becomes 128.
     */
    public static int applyAlphaFactor(float fraction, int background, int overlay) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * fraction)), background);
    }

    /**
     * Writes each value as two uppercase hex digits, so 100, 0 and 31 give avc1.64001F.
     */
    public static String formatAvcCodec(int profileIdc, int constraints, int levelIdc) {
        return String.format("avc1.%02X%02X%02X", Integer.valueOf(profileIdc), Integer.valueOf(constraints), Integer.valueOf(levelIdc));
    }

    public static void replaceSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        for (Object existing : builder.getSpans(start, end, span.getClass())) {
            // Matching spans of the same class with exactly this range and flags 33 are removed
            // first, so repeated calls do not stack duplicates.
            if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == 33) {
                builder.removeSpan(existing);
            }
        }
        builder.setSpan(span, start, end, 33);
    }

    // Returns the frame size in bytes for an MPEG audio frame header, or -1 if the header is invalid.
    public static int getFrameLength(int header) {
        // -2097152 has the top 11 bits set, so all 11 must be set in the header. Version value 1,
        // layer 0, bitrate indexes 0 and 15, and sample rate index 3 are rejected as well.
        if ((header & (-2097152)) == -2097152) {
            int version = (header >>> 19) & 3;
            if (version != 1) {
                int layer = (header >>> 17) & 3;
                if (layer != 0) {
                    int bitrateIndex = (header >>> 12) & 15;
                    if (bitrateIndex != 0 && bitrateIndex != 15) {
                        int sampleRateIndex = (header >>> 10) & 3;
                        if (sampleRateIndex != 3) {
                            int tableIndex = bitrateIndex - 1;
                            int sampleRate = sampleRates[sampleRateIndex];
                            if (version == 2) {
                                sampleRate /= 2;
                            } else if (version == 0) {
                                sampleRate /= 4;
                            }
                            int padding = (header >>> 9) & 1;
                            if (layer == 3) {
                                // For example, version 3, layer 3, bitrate index 9 and padding 1
                                // give 288000*12/44100, which is 78, plus 1, times 4, which is 316
                                // bytes.
                                return ((((version == 3 ? bitrateTable1[tableIndex] : bitrateTable2[tableIndex]) * 12) / sampleRate) + padding) * 4;
                            }
                            return version == 3 ? Values.scaledLength(layer == 2 ? bitrateTable3[tableIndex] : bitrateTable4[tableIndex], 144, sampleRate, padding) : Values.scaledLength(layer == 1 ? 72 : 144, bitrateTable5[tableIndex], sampleRate, padding);
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * profileSpace must be 0 to 3, and constraintBytes needs at least six entries. For example,
     * space 0, tier false, profile 1, flags 6, constraints {0x90,0,0,0,0,0} and level 93 give
     * hvc1.1.6.L93.90.
     */
    public static String formatHevcCodec(int profileSpace, boolean tierFlag, int profileIdc, int compatibilityFlags, int[] constraintBytes, int levelIdc) {
        String space = profileSpaces[profileSpace];
        char tier = true != tierFlag ? 'L' : 'H';
        Locale locale = Locale.US;
        String codec = String.format(locale, "hvc1.%s%d.%X.%c%d", space, Integer.valueOf(profileIdc), Integer.valueOf(compatibilityFlags), tier, Integer.valueOf(levelIdc));
        StringBuilder builder = new StringBuilder(codec);
        // Trailing zero constraint bytes are omitted.
        int count = 6;
        while (count > 0 && constraintBytes[count - 1] == 0) {
            count--;
        }
        for (int index = 0; index < count; index++) {
            builder.append(String.format(".%02X", Integer.valueOf(constraintBytes[index])));
        }
        return builder.toString();
    }

    @Override
    public Object create() {
        return new TreeMap<>();
    }

    @Override
    public Object loadDefaultValue() {
        List flags = FlagRegistry.flags;
        return (int) ConfigFlags.INSTANCE.get().numericValue();
    }
}
