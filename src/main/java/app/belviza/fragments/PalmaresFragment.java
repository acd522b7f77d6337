/*
 * Trophy-style screen that starts with only a spinner showing, with both result layouts hidden.
 * Once the view exists, it runs NiveauLoadTask on a single background thread, handing it the
 * fragment and a main-looper Handler so work can be posted back to the UI. The close button is
 * wired to BackClickListener.
 */
package app.belviza.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;
import app.qod.ui.BackClickListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PalmaresFragment extends Fragment {
    public ProgressBar progressBar;
    /**
     * Both layouts start hidden in onCreateView and the empty message is kept for the loading
     * task's outcome.
     */
    public LinearLayout selectionLayout, clubsLayout;
    public TextView emptyMessage;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.palmares_fragment, container, false);
        ImageView closeButton=view.findViewById(R.id.palmares_close);
        progressBar=view.findViewById(R.id.palmares_progress);
        selectionLayout=view.findViewById(R.id.palmares_layout_selection);
        clubsLayout=view.findViewById(R.id.palmares_layout_clubs);
        emptyMessage=view.findViewById(R.id.palmares_empty_message);

        progressBar.setVisibility(View.VISIBLE);
        clubsLayout.setVisibility(View.GONE);
        selectionLayout.setVisibility(View.GONE);

        closeButton.setOnClickListener(new BackClickListener(this, 1));

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Loading starts here rather than in onCreateView, so every view field is already assigned
        // when the task receives the fragment.
        super.onViewCreated(view, savedInstanceState);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The Handler is bound to the main looper explicitly, so posts reach the UI thread
        // regardless of the thread that runs the task.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new NiveauLoadTask(0, this, handler));
        executor.shutdown();
    }
}
