/*
 * Sorts NameCount entries by count in descending order; left 10, right 10 returns 0, so they
 * compare equal.
 */
package app.dataload;

import java.util.Comparator;

import app.database.dao.QuizDao;

public final class DescendingTotalComparator implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        QuizDao.NameCount first = (QuizDao.NameCount) left;
        return ((QuizDao.NameCount) right).count - first.count;
    }
}
