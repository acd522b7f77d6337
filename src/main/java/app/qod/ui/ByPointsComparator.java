/*
 * Orders ranked results by points, highest first: comparing 25 with 40 returns 15, so the 40-point
 * result comes first.
 */
package app.qod.ui;

import java.util.Comparator;

import qodmodel.QodRankedResult;

public final class ByPointsComparator implements Comparator<QodRankedResult> {
    @Override
    public final int compare(QodRankedResult first, QodRankedResult second) {
        return second.result.pts - first.result.pts;
    }
}
