package app.listeners;

import com.velmeren.belviza.multiplayer.ui.MultiplayerMatchActivity;

public final class MatchStartRunnable implements Runnable {
	public final MultiplayerMatchActivity activity;
	public final int index;
	public final int count;

	public MatchStartRunnable(MultiplayerMatchActivity activity, int index, int count) {
		this.activity = activity;
		this.index = index;
		this.count = count;
	}

	@Override
	public final void run() {
		activity.sendAnswer(index, count);
	}
}
