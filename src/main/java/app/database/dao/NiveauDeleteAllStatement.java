/*
 * Reusable Room statement with no parameters that removes all rows from the niveau table in one
 * execution.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import androidx.room.SharedSQLiteStatement;

public final class NiveauDeleteAllStatement extends SharedSQLiteStatement {
  public NiveauDeleteAllStatement(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "delete from niveau";
  }
}
