/*
 * Sorts QuizDao.EntityHolder wrappers by reading each wrapped entity's maxPrice, swapping the
 * arguments so Float.compare yields descending order.
 */
package game.pieces;

import app.database.dao.QuizDao;

import java.util.Comparator;

public final class WrappedRatingComparator implements Comparator<QuizDao.EntityHolder> {
    public WrappedRatingComparator() {}

    // Highest maxPrice of the held player first.
    @Override
    public final int compare(QuizDao.EntityHolder a, QuizDao.EntityHolder b) {
        return Float.compare(b.entity.maxPrice, a.entity.maxPrice);
    }
}
