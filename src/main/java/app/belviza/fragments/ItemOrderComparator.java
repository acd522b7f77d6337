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
        TierInfo tier1 = (TierInfo)first;
        TierInfo tier2 = (TierInfo)second;
        return (tier2.multiplier - tier1.multiplier);
    }
}
