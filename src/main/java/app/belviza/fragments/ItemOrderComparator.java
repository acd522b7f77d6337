/*
 * Sorts PalmaresItem objects by multiplier, highest first: a larger multiplier on the second item
 * gives a positive result, which places that item earlier.
 */
package app.belviza.fragments;

import java.util.Comparator;

import game.pieces.PalmaresItem;

public final class ItemOrderComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        PalmaresItem item1 = (PalmaresItem)first;
        PalmaresItem item2 = (PalmaresItem)second;
        return (item2.multiplier - item1.multiplier);
    }
}
