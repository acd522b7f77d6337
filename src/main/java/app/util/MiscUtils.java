/*
 * Groups stateless helpers: binary searches that return insertion points, index checks with
 * descriptive messages, ByteBuffer readers for unsigned and fixed-point numbers, stack-trace
 * compression, level-gated logging, GF(2^128) block doubling, and date, path and animator helpers.
 * The only shared state is the static qod fields, which parseQodYear reads through qodDay, and the
 * constants that compressStackTrace and the logging methods read.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.Log;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiscUtils {
    /**
     * The two instances behave the same, because the instance methods read only static fields.
     */
    public static final MiscUtils instance = new MiscUtils();
    public static final MiscUtils fipsInstance = new MiscUtils();
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    /**
     * Shared mutable static state; parseQodYear takes the first two characters of qodDay as a
     * two-digit year.
     */
    public static String        qodDay;
    public static int           qodQuestionCount;
    public static int           qodBestScore;
    public static long          nextQodTime;

    public MiscUtils() {
    }

    /**
     * Searches only the first arraySize entries, which must be sorted ascending. A hit returns its
     * index (any one of equal keys); a miss returns the negative value ~insertionPoint. Example:
     * in [1,3,5], key 4 ends with low=2 and returns -3.
     */
    public static int binarySearchInt(int arraySize, int key, int[] array) {
        int low = 0;
        int high = arraySize - 1;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when high + low overflows int.
            int mid = (high + low) >>> 1;
            int midVal = array[mid];
            if (midVal < key) {
                low = mid + 1;
            } else {
                if (midVal <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same contract as binarySearchInt for long keys, but the argument order is array, size, key.
     */
    public static int binarySearchLong(long[] array, int arraySize, long key) {
        int low = 0;
        int high = arraySize - 1;
        while (low <= high) {
            int mid = (high + low) >>> 1;
            long midVal = array[mid];
            if (midVal < key) {
                low = mid + 1;
            } else {
                if (midVal <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Accepts index == size, so it checks a position such as an insertion point: index 3 with size
     * 3 passes, and 4 fails with "index (4) must not be greater than size (3)".
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(
                    describeIndexError(index, size, "index")
            );
        }
    }

    /**
     * Requires 0 <= index < size. A negative index is reported before the size is checked, so a
     * negative size raises IllegalArgumentException only when the index is non-negative.
     */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            if (index >= 0) {
                if (size < 0) {
                    throw new IllegalArgumentException("negative size: " + size);
                }
                throw new IndexOutOfBoundsException(String.format("%s (%s) must be less than size (%s)", "index", index, size));
            }
            throw new IndexOutOfBoundsException(String.format("%s (%s) must not be negative", "index", index));
        }
    }

    /**
     * Valid only when 0 <= start <= end <= size. The message names the first rule that fails,
     * checking start, then end, then order: start 5, end 2, size 10 gives "end index (2) must not
     * be less than start index (5)".
     */
    public static void checkStartEndIndex(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start < 0 || start > size
                    ? describeIndexError(start, size, "start index")
                    : (end < 0 || end > size)
                    ? describeIndexError(end, size, "end index")
                    : String.format(
                            "end index (%s) must not be less than start index (%s)",
                            new Object[]{Integer.valueOf(end), Integer.valueOf(start)})
            );
        }
    }

    /**
     * Only builds a message; it throws only when size is negative and index is not.
     */
    public static String describeIndexError(int index, int size, String desc) {
        if (index < 0) {
            return String.format("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return String.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    public static long readUInt32(ByteBuffer byteBuffer) {
        // getInt follows the buffer's byte order and returns a signed value, so adding 2^32 maps
        // 0xFFFFFFFF from -1 to 4294967295.
        long i = byteBuffer.getInt();
        return i < 0 ? i + 4294967296L : i;
    }
    /**
     * Reads the high word, then the low word. Once the high word's top bit is set the shifted
     * value turns negative, which this method rejects; high 1 with low 2 gives 4294967298.
     */
    public static long readUInt64(ByteBuffer byteBuffer) {
        long i = readUInt32(byteBuffer);
        i = i << 32;
        if (i < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        return i + readUInt32(byteBuffer);
    }

    /**
     * Signed 16.16 fixed point: the bytes 00 01 80 00 form 98304, and 98304 / 65536 = 1.5.
     */
    public static double readFixed16(ByteBuffer byteBuffer) {
        byte[] fixed32 = new byte[4];
        byteBuffer.get(fixed32);
        return (double) readFixed16_int(fixed32) / 65536.0d;
    }

    /**
     * Same four-byte read, scaled by 2^30 instead: 0x40000000 gives 1.0.
     */
    public static double readScaledFloat(ByteBuffer byteBuffer) {
        byte[] fixed32 = new byte[4];
        byteBuffer.get(fixed32);
        return (double) readFixed16_int(fixed32) / 1.073741824E9d;
    }

    // Combines four big-endian bytes into a signed 32-bit value.
    private static int readFixed16_int(byte[] fixed32) {
        // The masks keep sign-extension bits of each shifted byte out of the other byte positions,
        // so only byte 0 supplies the sign.
        return (fixed32[3]&255)
                | ((int) fixed32[0] << 24 & -16777216)
                | ((int) fixed32[1] << 16 & 16711680)
                | ((int) fixed32[2] << 8 & 65280);
    }

    // Collapses repeated sequences of frames into a limited number of repetitions.
    public StackTraceElement[] compressStackTrace(StackTraceElement[] stackTrace) {
        // The output is never longer than the input, so a buffer of the same length is filled and
        // then trimmed.
        StackTraceElement[] compressed = new StackTraceElement[stackTrace.length];
        Map<StackTraceElement, Integer> elementIndex = new HashMap<StackTraceElement, Integer>();
        int repeatCount = 1;
        int insertionPoint = 0;
        for (int i = 0; i < stackTrace.length; i++) {
            StackTraceElement element = stackTrace[i];
            int elementPosition = i;
            Integer previousIndex = elementIndex.get(element);
            boolean existsRepeatingSequence = false;

            if (previousIndex != null) {
                // The candidate cycle length is the distance back to the frame's previous
                // occurrence; the block starting at i must fit in the trace and match the earlier
                // block frame by frame.
                int length = i - previousIndex;
                existsRepeatingSequence = i + length <= stackTrace.length;
                for (int k = 0; k < length && existsRepeatingSequence; k++) {
                    StackTraceElement elementToCompare = stackTrace[previousIndex + k];
                    existsRepeatingSequence = elementToCompare.equals(stackTrace[i + k]);
                }
                if (existsRepeatingSequence) {
                    int repetitionStartIndex = i;
                    // Jumps to the block's last frame; the loop increment then moves past it.
                    i += length - 1;
                    // Repeats are copied only while repeatCount is below the cap. Example: A,B
                    // repeated 15 times (30 frames) keeps the first pair plus nine copies, 20
                    // frames in all.
                    if (repeatCount < FIRST_REPETITION_COUNT) {
                        System.arraycopy(stackTrace, repetitionStartIndex, compressed,
                                insertionPoint, length);
                        insertionPoint += length;
                        repeatCount++;
                    }
                }
            }
            // A frame outside a matched block is kept and resets the repeat run.
            if (!existsRepeatingSequence) {
                compressed[insertionPoint++] = stackTrace[i];
                repeatCount = 1;
            }
            // Records the position where the frame was read, so after a skip only the block's
            // first frame gets a new entry.
            elementIndex.put(element, elementPosition);
        }

        StackTraceElement[] resultCompressedStacktrace;
        // When nothing was dropped, the original array is returned rather than a copy.
        if (insertionPoint < compressed.length) {
            resultCompressedStacktrace = new StackTraceElement[insertionPoint];
            System.arraycopy(compressed, 0, resultCompressedStacktrace, 0, insertionPoint);
        } else {
            resultCompressedStacktrace = stackTrace;
        }
        return resultCompressedStacktrace;
    }

    public boolean isLoggable(int level) {
        // INFO and higher levels always pass; DEBUG and VERBOSE depend on Log.isLoggable for TAG.
        return Log.INFO <= level || Log.isLoggable(TAG, level);
    }

    public void logDebug(String msg) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(TAG, msg, null);
        }
    }

    public void logVerbose(String msg) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(TAG, msg, null);
        }
    }

    public void logWarning(String msg, Exception e) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, msg, e);
        }
    }

    /**
     * The message is a format string, and it is formatted only when the condition fails.
     */
    public static void hardAssert(boolean condition, String message, Object... args) {
        if (!condition) {
            message = "hardAssert failed: " + String.format(message, args);
            throw new AssertionError(message);
        }
    }


    /**
     * Caps how many times compressStackTrace keeps one repeated cycle.
     */
    private static int FIRST_REPETITION_COUNT = 10;
    /**
     * Tag used by isLoggable and by all three log methods.
     */
    private static String TAG = "FirebaseCrashlytics";



    /**
     * Returns 2 * {@code value} where multiplication is in GF(2^128).
     * @param value 128-bit input that is represented as 16-byte array, also note that the input is read in big-endian.
     * @return Result of multiplication in GF(2^128) also represented as 16-byte array, in big-endian.
     */
    public static byte[] doubleBlock(final byte[] value) {
        if (value.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] ans = new byte[16];
        for (int i = 0; i < 16; i++) {
            // The reduction uses the polynomial x^128+x^7+x^2+x+1.
            ans[i] = (byte) (value[i] + value[i]);
            // Shifts the whole block left by one bit: each byte's top bit moves to the previous
            // byte, and the next byte's top bit fills bit 0.
            if (i < 15) {
                int b = (value[i + 1] >> 7) & 1;
                ans[i] |= b;
            }
        }
        // value[0] is sign-extended, so >> 7 yields -1 or 0 and the mask gives 0x87 or 0. Example:
        // 0x80 followed by fifteen zero bytes doubles to fifteen zeros followed by 0x87.
        ans[15] ^= (byte) ((value[0] >> 7) & 0x87);
        return ans;
    }

    public static String formatDate(String date, boolean shortened) {
        // Parses six-digit yyMMdd input; the output uses the default locale's month name,
        // abbreviated when shortened is true.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
        Date newDate;
        try {
            // Null input and unparseable text both give an empty string; a parse failure also
            // prints its stack trace.
            if (date == null) return "";
            newDate = dateFormat.parse(date);
            if (newDate == null) return "";
            dateFormat = new SimpleDateFormat(shortened ? "dd MMM" : "dd MMMM");
            return dateFormat.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adds 2000 to the two leading characters of qodDay, or returns 0 when qodDay is null, shorter
     * than six characters, or not numeric there.
     */
    public static int parseQodYear() {
        String substring = null;
        if (!(qodDay == null || qodDay.length() < 6)) {
            substring = qodDay.substring(0, 2);
        }
        if (substring == null) {
            return 0;
        }
        try {
            return Integer.parseInt(substring) + 2000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Joins the elements with "/" and adds no leading slash, so [a, b] gives "a/b"; only an empty
     * list gives the root "/".
     */
    public static String joinPath(List<String> list) {
        if (list.isEmpty()) {
            return "/";
        }
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirstElement = true;

        for (String element : list) {
            if (!isFirstElement) {
                stringBuilder.append(("/"));
            }
            stringBuilder.append(element);
            isFirstElement = false;
        }
        return stringBuilder.toString();
    }

    /**
     * Changes items: a no-op animator as long as the largest start delay plus duration is inserted
     * at index 0. Example: 100+300 and 0+350 give a 400 ms placeholder.
     */
    public static void playAnimatorsTogether(AnimatorSet set, ArrayList<android.animation.Animator> items) {
        int count = items.size();
        long maxDuration = 0;

        for (int i = 0; i < count; i++) {
            Animator anim = items.get(i);
            // Use the start delay of the animator in case it uses one
            maxDuration = Math.max(maxDuration, anim.getStartDelay() + anim.getDuration());
        }

        Animator fakeAnimation = ValueAnimator.ofInt(0, 0);
        fakeAnimation.setDuration(maxDuration);
        items.add(0, fakeAnimation);
        set.playTogether(items);
    }

    public static ArrayList<String> splitPath(String path) {
        ArrayList<String> elements = new ArrayList<>();
        // The -1 limit keeps trailing empty strings, and the loop drops every empty segment, so
        // "/a//b/" gives [a, b].
        String[] split = path.split("/", -1);

        for(int i = 0 ; i < split.length ; i++)
            if(!split[i].isEmpty())
                elements.add(split[i]);
        return elements;
    }
}
