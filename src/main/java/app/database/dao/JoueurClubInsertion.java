/*
 * Inserts a PlayerClub link, a player id, a club id and a match count, into JoueurClub, aborting
 * the statement on a constraint clash.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PlayerClub;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class JoueurClubInsertion extends EntityInsertionAdapter<PlayerClub> {
  public JoueurClubInsertion(AppDataBase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR ABORT INTO `JoueurClub`(`id_joueur`,`id_club`,`nb_match`) VALUES (?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, PlayerClub entity) {
    stmt.bindLong(1, entity.playerId);
    stmt.bindLong(2, entity.clubId);
    // matchCount goes to nb_match, the third column of the list.
    stmt.bindLong(3, entity.matchCount);
  }
}
