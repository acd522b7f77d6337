package app.dataload;

import java.util.Comparator;

import app.database.dao.DaoModels;

public final class DescendingScoreComparator implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        DaoModels.NameRank first = (DaoModels.NameRank) left;
        // Right minus left sorts larger rank values first, for example 12 before 3.
        return ((DaoModels.NameRank) right).rank - first.rank;
    }
}
