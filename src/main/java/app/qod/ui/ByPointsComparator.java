package app.qod.ui;

import java.util.Comparator;

import com.velmeren.belviza.qod.ui.QodPresentationFragment;

import qodmodel.QodRankedResult;

public final class ByPointsComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        int i2 = QodPresentationFragment.DEFAULT_VALUE;
        return ((QodRankedResult) obj2).result.pts - ((QodRankedResult) obj).result.pts;
    }
}
