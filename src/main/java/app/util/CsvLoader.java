package app.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a bundled data file from the assets, UTF-8, and hands each line to a row callback.
 */
public final class CsvLoader {

    public interface RowHandler {
        void onLine(String line);
    }

    public interface LoadCallback {
        void parseEntry(String entry);
    }

    /**
     * All lines are read before any callback runs. An unreadable file calls the handler zero
     * times.
     */
    public static void load(Context context, RowHandler handler, String fileName) {
        for (String line : readLines(context, fileName)) {
            handler.onLine(line);
        }
    }

    /**
     * Same as the RowHandler overload, for callbacks that take entries.
     */
    public static void load(Context context, LoadCallback callback, String fileName) {
        for (String line : readLines(context, fileName)) {
            callback.parseEntry(line);
        }
    }

    // A file that cannot be read is logged and gives no lines.
    private static java.util.ArrayList<String> readLines(Context context, String fileName) {
        java.util.ArrayList<String> lines = new java.util.ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line terminators, so handlers get "1|2|3" without "\n" or
                // "\r".
                lines.add(line);
            }
        } catch (IOException e) {
            Log.e("CsvLoader", "cannot read " + fileName, e);
        }
        return lines;
    }
}
