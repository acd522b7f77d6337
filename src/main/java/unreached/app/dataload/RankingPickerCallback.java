package unreached.app.dataload;

import com.velmeren.belviza.server.ServerRequests;

import app.config.AppConfig;

import app.tasks.BackgroundTask;

/**
 * Roles of RankingPickerCallback that nothing in the app reaches; they need a BackgroundTask and an AppConfig.SyncCallback that exist nowhere.
 * Kept out of the build (pom excludes unreached/**).
 *
 * kind and target are the compiled class's fields; its CSV and picker roles stay there. Nothing
 * builds a RankingPickerCallback on a sync marker: the data sync ends through ServerSyncCallback.
 */
public final class RankingPickerCallback implements BackgroundTask.Callback {

    /**
     * target is cast twice, first to LoginListener and then to AppConfig.SyncCallback, so it must
     * be both or completion throws.
     */
    @Override
    public void onFinished() {
        // Here target is expected to be a sync marker, and a null target makes completion do
        // nothing.
        ServerRequests.LoginListener dataVersion = (ServerRequests.LoginListener)target;
        if (dataVersion != null) {
            ((AppConfig.SyncCallback) dataVersion).listener.onDone();
        }
    }
}
