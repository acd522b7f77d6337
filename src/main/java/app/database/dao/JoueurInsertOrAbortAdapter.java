/*
 * Room insertion adapter that writes a Player into Joueur. If the row conflicts with an existing
 * key or another constraint, SQLite aborts the statement and raises an error, leaving the existing
 * row untouched.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.Player;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class JoueurInsertOrAbortAdapter extends EntityInsertionAdapter<Player> {
  public JoueurInsertOrAbortAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `Joueur`(`id`,`prenom`,`nom`,`date_naissance`,`poste`,`pays`,`url_photo`,`taille`,`prix_max`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Nine parameters follow the column list: the id, then six nullable strings (first name, last
   * name, birth date, position, country, photo URL), then height and max price as longs. Each null
   * string is bound as SQL NULL.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, Player value) {
    stmt.bindLong(1, value.playerId);
    if (value.firstName == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.firstName);
    }
    if (value.lastName == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.lastName);
    }
    if (value.birthDate == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.birthDate);
    }
    if (value.position == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.position);
    }
    if (value.country == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.country);
    }
    if (value.photoUrl == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.photoUrl);
    }
    stmt.bindLong(8, value.height);
    stmt.bindLong(9, value.maxPrice);
  }
}
