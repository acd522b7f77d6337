package app.dataload;

import android.content.Context;

import app.database.dao.DatabaseQueries;
import app.belviza.fragments.BaseQuizActivity;
import com.velmeren.belviza.server.DataHolder;
import com.velmeren.belviza.server.ServerRequests;

/**
 * Applies the two server payloads to the local database, posts progress 70, and saves the
 * update date of the first payload.
 */
public final class ServerSyncCallback implements ServerRequests.UpdatesListener {

    public final MenuBuilder.MenuMarker listener;
    public final Context mContext;
    public final Runnable onComplete;

    public final void onDataReceived(DataHolder updated, DataHolder deleted) {
        final int syncProgress = 70;
        ((BaseQuizActivity) listener).postOnMain(syncProgress);

        Context context = mContext;
        // A null payload counts as not synced and is not passed to syncData. The second sync is
        // called with true and the first with false.
        boolean updatedSynced = updated != null && DatabaseQueries.syncData(context, updated, false);
        boolean deletedSynced = deleted != null && DatabaseQueries.syncData(context, deleted, true);
        // Listeners are notified once if either sync succeeded.
        if (updatedSynced || deletedSynced) {
            MenuBuilder.buildMenu(context);
        }
        if (updated != null && updated.dateUpdate != null) {
            // commit() writes at once; the update date is stored even when syncData failed.
            context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                    .edit().putString("date_last_update_3", updated.dateUpdate).commit();
        }
        // onComplete may be null; it runs last, after the update date is saved.
        if (onComplete != null) {
            onComplete.run();
        }
    }

    public ServerSyncCallback(Context context, MenuBuilder.MenuMarker listener, Runnable onComplete) {
        this.listener = listener;
        this.mContext = context;
        this.onComplete = onComplete;
    }
}
