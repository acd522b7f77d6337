/*
 * Room deletion adapter that removes the JoueurClub row whose player id and club id both match the
 * given PlayerClub.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PlayerClub;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class JoueurClubDeletionAdapter extends EntityDeletionOrUpdateAdapter<PlayerClub> {
  public JoueurClubDeletionAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `JoueurClub` WHERE `id_joueur` = ? AND `id_club` = ?";
  }

  /**
   * Only the two key fields are bound; matchCount plays no part in finding the row.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, PlayerClub value) {
    stmt.bindLong(1, value.playerId);
    stmt.bindLong(2, value.clubId);
  }
}
