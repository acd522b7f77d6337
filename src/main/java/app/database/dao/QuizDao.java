/*
 * Declares the DAO type that BelviZaDaoImpl implements and nests small holder classes: a wrapped
 * Player, a name paired with a count or a rank, and four integer totals.
 */
package app.database.dao;

import app.model.Player;

public interface QuizDao {

    final class EntityHolder {
        public final Player entity;

        public EntityHolder(Player player) {
            this.entity = player;
            int i = player.maxPrice;
        }
    }

    final class NameCount {
        public String name;
        public int count;
    }

    final class NameRank {
        public String name;
        public int rank;
    }

    final class TripleCounts {
        public int championshipCount;
        public int clubCount;
        public int matchCount;
        public int price;
    }
}
