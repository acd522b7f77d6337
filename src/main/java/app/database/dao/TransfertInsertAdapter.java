package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.Transfer;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Insert adapter for transfers, mapped from Transfer; an existing row with the same key is
 * replaced.
 */
public final class TransfertInsertAdapter extends EntityInsertionAdapter<Transfer> {
  public TransfertInsertAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `Transfert`(`id_joueur`,`id_club_origine`,`id_club_destination`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Transfer value) {
    // The player id and both club ids are primitives and are always bound.
    stmt.bindLong(1, value.playerId);
    stmt.bindLong(2, value.originClubId);
    stmt.bindLong(3, value.destinationClubId);
  }
}
