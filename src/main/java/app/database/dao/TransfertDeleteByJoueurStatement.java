/*
 * Reusable Room statement that deletes every transfert row for the player id bound at parameter 1.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import androidx.room.SharedSQLiteStatement;

public final class TransfertDeleteByJoueurStatement extends SharedSQLiteStatement {
  public TransfertDeleteByJoueurStatement(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM transfert WHERE id_joueur = ?";
  }
}
