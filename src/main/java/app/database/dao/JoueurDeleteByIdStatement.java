/*
 * Reusable Room statement that deletes the joueur row whose id is bound at parameter 1.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import androidx.room.SharedSQLiteStatement;

public final class JoueurDeleteByIdStatement extends SharedSQLiteStatement {
  public JoueurDeleteByIdStatement(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "delete from joueur where id = ?";
  }
}
