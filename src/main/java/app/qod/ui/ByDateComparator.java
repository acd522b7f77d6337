package app.qod.ui;

import java.util.Comparator;

public final class ByDateComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        int i2 = QodHappensFragment.defaultIndex;
        return ((QodHappensFragment.HappensItem) obj2).date.compareTo(((QodHappensFragment.HappensItem) obj).date);
    }
}
