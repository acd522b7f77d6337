/*
 * Sorts happens items newest first by comparing the raw `date` strings in reverse; the order is
 * lexicographic on `date`, not on `displayDate`.
 */
package app.qod.ui;

import java.util.Comparator;

public final class ByDateComparator implements Comparator<QodHappensFragment.HappensItem> {
    @Override
    public final int compare(QodHappensFragment.HappensItem first, QodHappensFragment.HappensItem second) {
        return second.date.compareTo(first.date);
    }
}
