/*
 * Sorts MenuEntry objects by their order field, highest first, by returning the second entry's
 * order minus the first's.
 */
package app.belviza.fragments;

import java.util.Comparator;

import app.model.MenuEntry;

public final class LevelOrderComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        MenuEntry menuEntry1 = (MenuEntry)first;
        MenuEntry menuEntry2 = (MenuEntry)second;
        return (menuEntry2.order - menuEntry1.order);
    }
}
