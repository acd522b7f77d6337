/*
 * Room insertion adapter that writes a Club into the Club table, replacing any row that conflicts
 * on a key. Because a replace writes a whole new row, saving an existing club again also sets its
 * stored points back to zero.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.Club;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClubInsertOrReplaceAdapter extends EntityInsertionAdapter<Club> {
  public ClubInsertOrReplaceAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `Club`(`id`,`nom`,`stade`,`capacite_stade`,`championnat`,`prix`,`points`,`icon`) VALUES (?,?,?,?,?,?,?,?)";
  }

  /**
   * Eight parameters in column-list order; nullable strings bind as NULL, and the id, stadium
   * capacity and price bind as longs.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, Club value) {
    stmt.bindLong(1, value.clubId);
    if (value.name == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.name);
    }
    if (value.stadiumName == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.stadiumName);
    }
    stmt.bindLong(4, value.stadiumCapacity);
    if (value.championship == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.championship);
    }
    stmt.bindLong(6, value.price);
    // The points column is always written as zero.
    stmt.bindDouble(7, (float) 0);
    if (value.icon == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.icon);
    }
  }
}
