package app.belviza.fragments;

import java.util.Comparator;

import game.pieces.TierInfo;

/**
 * Orders items by descending score; the subtraction assumes scores are small enough not to
 * overflow.
 */
public final class ItemOrderComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        TierInfo coinListener1 = (TierInfo)first;
        TierInfo coinListener2 = (TierInfo)second;
        return (coinListener2.multiplier - coinListener1.multiplier);
    }
}
