/*
 * Room insertion adapter that writes a Player into Joueur, deleting any conflicting row first, so
 * the call acts as an upsert.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.Player;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class JoueurInsertOrReplaceAdapter extends EntityInsertionAdapter<Player> {
  public JoueurInsertOrReplaceAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `Joueur`(`id`,`prenom`,`nom`,`date_naissance`,`poste`,`pays`,`url_photo`,`taille`,`prix_max`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The bind order must match the column list: the id at 1, the strings prenom through url_photo
   * at 2 to 7 (NULL when unset), then taille and prix_max at 8 and 9. Shifting any index would
   * write a value into the wrong column.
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
