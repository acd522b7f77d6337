package app.dataload;

import java.util.Comparator;

import app.database.dao.DaoModels;

public final class DescendingRankComparator implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        DaoModels.TripleCounts first = (DaoModels.TripleCounts) left;
        // Right minus left sorts larger match counts first, for example 30 before 8.
        return ((DaoModels.TripleCounts) right).matchCount - first.matchCount;
    }
}
