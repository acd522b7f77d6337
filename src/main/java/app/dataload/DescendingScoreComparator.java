/*
 * Sorts NameRank entries by rank, largest first: left 1, right 4 returns 3, so rank 4 comes first.
 */
package app.dataload;

import java.util.Comparator;

import app.database.dao.QuizDao;

public final class DescendingScoreComparator implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        QuizDao.NameRank first = (QuizDao.NameRank) left;
        return ((QuizDao.NameRank) right).rank - first.rank;
    }
}
