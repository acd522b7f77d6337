package app.belviza.fragments;

import java.util.Comparator;

import palmares.CoinListener;

/**
 * Orders items by descending score; the subtraction assumes scores are small enough not to
 * overflow.
 */
public final class ItemOrderComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        CoinListener coinListener1 = (CoinListener)first;
        CoinListener coinListener2 = (CoinListener)second;
        return (coinListener2.score - coinListener1.score);
    }
}
