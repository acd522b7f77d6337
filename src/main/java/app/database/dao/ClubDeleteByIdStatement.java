/*
 * Reusable Room statement that deletes the club row matching the id bound at parameter 1.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import androidx.room.SharedSQLiteStatement;

public final class ClubDeleteByIdStatement extends SharedSQLiteStatement {
  public ClubDeleteByIdStatement(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "delete from club where id = ?";
  }
}
