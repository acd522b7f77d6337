/*
 * Room insertion adapter that stores a player's match count in a championship, replacing any
 * JoueurChampionnat row that conflicts on a key.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PlayerChampionship;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class JoueurChampionnatInsertAdapter extends EntityInsertionAdapter<PlayerChampionship> {
  public JoueurChampionnatInsertAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `JoueurChampionnat`(`id_joueur`,`id_championnat`,`nb_match`) VALUES (?,?,?)";
  }

  /**
   * Binds the player id, the championship id (NULL when unset) and the match count, in the order
   * of the column list.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, PlayerChampionship value) {
    stmt.bindLong(1, value.playerId);
    if (value.championshipId == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.championshipId);
    }
    stmt.bindLong(3, value.matchCount);
  }
}
