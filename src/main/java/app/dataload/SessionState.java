/*
 * Holds one process-wide start time, which stays 0 until it is assigned.
 */
package app.dataload;

public final class SessionState {
    public static long startTime = 0;
}
