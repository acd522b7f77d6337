/*
 * Inserts Transfer objects as Transfert rows with INSERT OR ABORT, binding playerId, originClubId
 * and destinationClubId to id_joueur, id_club_origine and id_club_destination. All three are
 * numeric ids bound with bindLong.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.Transfer;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TransfertInserter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object entity) {
        Transfer transfer = (Transfer) entity;
        sqliteStatement.bindLong(1, transfer.playerId);
        sqliteStatement.bindLong(2, transfer.originClubId);
        sqliteStatement.bindLong(3, transfer.destinationClubId);
    }

    public TransfertInserter(AppDataBase appDataBase) {
        super(appDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `Transfert`(`id_joueur`,`id_club_origine`,`id_club_destination`) VALUES (?,?,?)";
    }
}
