package app.dataload;

import java.util.Comparator;

import app.database.dao.DaoModels;

public final class DescendingTotalComparator implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        DaoModels.NameCount first = (DaoModels.NameCount) left;
        // Right minus left sorts larger counts first, for example 10 before 2.
        return ((DaoModels.NameCount) right).count - first.count;
    }
}
