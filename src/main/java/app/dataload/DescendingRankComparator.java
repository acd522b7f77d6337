/*
 * Sorts TripleCounts entries by matchCount, highest first: left 2, right 9 returns 7, putting 9
 * ahead.
 */
package app.dataload;

import java.util.Comparator;

import app.database.dao.QuizDao;

public final class DescendingRankComparator implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        QuizDao.TripleCounts first = (QuizDao.TripleCounts) left;
        return ((QuizDao.TripleCounts) right).matchCount - first.matchCount;
    }
}
