package app.helpers;

import android.content.Context;

import android.media.MediaPlayer;

import androidx.appcompat.app.AlertDialog;

import app.qod.DateTabBuilder.Choice;

import java.util.ArrayList;
import java.util.List;

/** The list picker of the ranking screens: a dialog of labels that hands the picked option to a listener. */
public final class UiHelpers {

    private UiHelpers() {
    }

    /**
     * Labels keep the order of options, so the tapped index maps straight back to the same Choice.
     */
    public static void showChoiceDialog(Context context, String title, final ArrayList<Choice> options, final PickerListener listener) {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.get(i).label;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels, (dialog, which) -> listener.onOptionPicked(options.get(which)))
                .show();
    }

    public interface PickerListener {
        void onOptionPicked(Choice option);
    }
    /** The sounds playing now, so that a screen can stop them when it goes. */
    public static final List<PlayingSound> activeSounds = new ArrayList<>();

    /** One playing sound. */
    public static final class PlayingSound {
        public final MediaPlayer player;

        PlayingSound(MediaPlayer player) {
            this.player = player;
        }
    }

    /** Plays a raw sound once, unless the player turned the sound off (prefs "sound"). */
    public static void play(Context context, int rawId) {
        // A null context or a "sound" preference of false plays nothing, and the preference
        // defaults to on.
        if (context == null || !context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("sound", true))
            return;
        MediaPlayer player = MediaPlayer.create(context, rawId);
        // create returns null when the sound cannot be prepared, and nothing is tracked then.
        if (player == null)
            return;
        final PlayingSound entry = new PlayingSound(player);
        // The sound is added before start and removed together with release on completion, so the
        // list holds each sound from start until it completes.
        activeSounds.add(entry);
        player.setOnCompletionListener(mp -> {
            activeSounds.remove(entry);
            mp.release();
        });
        player.start();
    }
}
