/*
 * Room deletion adapter that removes the JoueurChampionnat row matching both the player id and the
 * championship id.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PlayerChampionship;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class JoueurChampionnatDeletionAdapter extends EntityDeletionOrUpdateAdapter<PlayerChampionship> {
  public JoueurChampionnatDeletionAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `JoueurChampionnat` WHERE `id_joueur` = ? AND `id_championnat` = ?";
  }

  /**
   * Only the two key fields are bound. A null championship id binds NULL, and because = NULL is
   * never true in SQL, such a call deletes nothing.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, PlayerChampionship value) {
    stmt.bindLong(1, value.playerId);
    if (value.championshipId == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.championshipId);
    }
  }
}
