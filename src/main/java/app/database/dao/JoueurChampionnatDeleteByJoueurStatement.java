/*
 * Reusable Room statement that removes every joueurchampionnat row for the player id bound at
 * parameter 1, across all championships.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import androidx.room.SharedSQLiteStatement;

public final class JoueurChampionnatDeleteByJoueurStatement extends SharedSQLiteStatement {
  public JoueurChampionnatDeleteByJoueurStatement(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM joueurchampionnat WHERE id_joueur = ?";
  }
}
