package app.belviza.fragments;

import java.util.Comparator;

import game.pieces.PalmaresItem;

/**
 * Orders items by descending score; the subtraction assumes scores are small enough not to
 * overflow.
 */
public final class ItemOrderComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        PalmaresItem tier1 = (PalmaresItem)first;
        PalmaresItem tier2 = (PalmaresItem)second;
        return (tier2.multiplier - tier1.multiplier);
    }
}
