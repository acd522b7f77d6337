/*
 * Orders MenuEntry objects by order, largest first; NiveauChildrenLoader uses it to sort a level's
 * children.
 */
package app.database.dao;

import java.util.Comparator;

import app.model.MenuEntry;

public final class NiveauRankComparator implements Comparator<MenuEntry> {
    @Override
    public final int compare(MenuEntry left, MenuEntry right) {
        return right.order - left.order;
    }
}
