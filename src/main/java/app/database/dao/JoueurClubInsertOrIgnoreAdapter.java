/*
 * Room insertion adapter for JoueurClub that skips, without an error, any row that conflicts with
 * an existing key, so an existing match count is kept rather than overwritten.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PlayerClub;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class JoueurClubInsertOrIgnoreAdapter extends EntityInsertionAdapter<PlayerClub> {
  public JoueurClubInsertOrIgnoreAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR IGNORE INTO `JoueurClub`(`id_joueur`,`id_club`,`nb_match`) VALUES (?,?,?)";
  }

  /**
   * All three values are bound as longs, so none is bound as NULL.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, PlayerClub value) {
    stmt.bindLong(1, value.playerId);
    stmt.bindLong(2, value.clubId);
    stmt.bindLong(3, value.matchCount);
  }
}
