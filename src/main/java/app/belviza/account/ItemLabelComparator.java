/*
 * Orders Items by label with String.compareTo, so uppercase letters sort before lowercase.
 */
package app.belviza.account;

import java.util.Comparator;

public final class ItemLabelComparator implements Comparator<EditUserFragment.Item> {

    @Override
    public final int compare(EditUserFragment.Item e, EditUserFragment.Item e2) {
        return e.label.compareTo(e2.label);
    }
}
