package app.listeners;

import android.os.Handler;

import com.velmeren.belviza.multiplayer.ui.MultiplayerMatchActivity;
import com.velmeren.belviza.server.ServerRequests;

public final class MatchTurnListener implements ServerRequests.ProgressListener {
    public final MultiplayerMatchActivity activity;
    public final int requestId;

    public MatchTurnListener(MultiplayerMatchActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void onProgress(int progress) {
        boolean started = !"R".equals(activity.matchState.s);
        boolean isTurn = activity.matchState.n == progress;
        if (started && isTurn) {
            Handler handler = new Handler();
            handler.postDelayed(new MatchStartRunnable(this.activity, progress, this.requestId),
                    200L);
        }
    }
}
