/*
 * Deletes a Transfer row from Transfert matched on all three of player id, origin club id and
 * destination club id; only these fields are bound.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.Transfer;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TransfertDeletion extends EntityDeletionOrUpdateAdapter<Transfer> {
  public TransfertDeletion(AppDataBase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `Transfert` WHERE `id_joueur` = ? AND `id_club_origine` = ? AND `id_club_destination` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Transfer entity) {
    // If no row matches all three values, the delete affects nothing and raises no error.
    stmt.bindLong(1, entity.playerId);
    stmt.bindLong(2, entity.originClubId);
    stmt.bindLong(3, entity.destinationClubId);
  }
}
