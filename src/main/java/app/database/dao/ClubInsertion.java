/*
 * Inserts a Club as a new Club row; OR ABORT makes a constraint clash, such as a duplicate id,
 * fail the statement instead of replacing the existing row.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.Club;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClubInsertion extends EntityInsertionAdapter<Club> {
  public ClubInsertion(AppDataBase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR ABORT INTO `Club`(`id`,`nom`,`stade`,`capacite_stade`,`championnat`,`prix`,`points`,`icon`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Club entity) {
    // Slots are 1-based and follow the column order in createQuery.
    stmt.bindLong(1, entity.clubId);
    // Each nullable string binds SQL NULL rather than an empty value.
    if (entity.name == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.name);
    }
    if (entity.stadiumName == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.stadiumName);
    }
    stmt.bindLong(4, entity.stadiumCapacity);
    if (entity.championship == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.championship);
    }
    stmt.bindLong(6, entity.price);
    // The points column is always written as 0.0; no entity field feeds it.
    stmt.bindDouble(7, 0.0F);
    if (entity.icon == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, entity.icon);
    }
  }
}
