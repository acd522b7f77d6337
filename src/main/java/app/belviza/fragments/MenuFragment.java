/*
 * Builds the main level-choice menu and keeps its counters current. onAttach takes the host as
 * MenuSelectedListener, whose methods the button listeners call. onCreateView wires the world,
 * country, selections and clubs buttons plus the cups and coins texts, and shows the country
 * button only when the database has a PAYS entry for the device's network country. onResume
 * refreshes the progress, registers updateListener on the levels-passed count and registers this
 * fragment with CoinStore; onStop removes both, so updates arrive only between those two calls.
 */
package app.belviza.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.database.dao.DatabaseQueries;
import app.model.MenuEntry;
import app.qod.ui.RetryClickListener;
import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.view.MyButton;

import game.pieces.CoinStore;
import game.pieces.CoinStore.CoinListener;
import quiz.MenuSelectedListener;
import app.callbacks.CsvRowCollector;

import java.util.ArrayList;

public class MenuFragment extends Fragment implements CoinListener {
    public TextView piecesText;
    public TextView cupsText;

    /**
     * Set in onAttach; the click listeners built in onCreateView reach the host through this
     * field.
     */
    public MenuSelectedListener listener;
    public String countryCode;
    public MyButton worldButton;
    /**
     * Created in onCreateView and subscribed in onResume, so onResume relies on the view having
     * been created first.
     */
    public CsvRowCollector updateListener;

    public MenuFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MenuSelectedListener) {
            listener = (MenuSelectedListener)context;
        } else {
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context,"must implement OnMenuSelectedListener"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.menu_choisir_niveau_layout,container,false);
        worldButton = v.findViewById(R.id.menu_choisir_niveau_monde);
        worldButton.setOnClickListener(new RetryClickListener(this, 1));
        worldButton.setContent(0,getString(R.string.world_players));

        MyButton countryButton = v.findViewById(R.id.menu_choisir_niveau_my_pays);
        MyButton selectionsButton = v.findViewById(R.id.menu_choisir_niveau_selections);
        MyButton clubsButton = v.findViewById(R.id.menu_choisir_niveau_club);
        Activity act = this.getActivity();

        // The network ISO code is lower case, so it is upper-cased to match the key used in the
        // PAYS lookups here and in updateProgress; countryCode must be set before updateProgress
        // runs.
        TelephonyManager manager_ = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        countryCode = manager_.getNetworkCountryIso();
        countryCode = countryCode.toUpperCase();
        Context context = this.getContext();
        MenuEntry entry_ = DatabaseQueries.getEntry(context, "PAYS", countryCode);
        if (entry_ != null) {
            countryButton.setVisibility(View.VISIBLE);
            countryButton.setOnClickListener(new CountryFilterClickListener(this));

            String countryName_ = MenuEntry.resolveTitle(getContext(),entry_);
            int solvedCount = MenuEntry.resolveDrawableId(getContext(),entry_);
            countryButton.setContent(solvedCount, countryName_);
        } else {
            countryButton.setVisibility(View.GONE);
        }

        piecesText = v.findViewById(R.id.menu_choisir_niveautext_pieces);
        cupsText = v.findViewById(R.id.menu_choisir_niveautext_coupes);
        cupsText.setOnClickListener(new CupsClickListener(this));
        updateListener = new CsvRowCollector(5,this);
        updateProgress();


        selectionsButton.setOnClickListener(new SelectionsClickListener(this));
        selectionsButton.setContent(0, getString(R.string.select_nat_team));

        clubsButton.setOnClickListener(new MenuItemClickListener(this,0));
        clubsButton.setContent(0, getString(R.string.select_club));


        worldButton.animatePulse();
        return v;
    }
    @Override
    public final void onResume() {
        super.onResume();
        this.updateProgress();
        // observeForever is not tied to a lifecycle, so the removeObserver in onStop is the only
        // thing that stops calls to updateListener.
        DatabaseQueries.getLevelsPassedCount(getContext()).observeForever(updateListener);
        CoinStore.addListener(this);
    }

    @Override
    public final void onStop(){
        super.onStop();
        DatabaseQueries.getLevelsPassedCount(getContext()).removeObserver(updateListener);
        ArrayList<CoinListener> listeners = CoinStore.listeners;
        if (listeners != null) {
            listeners.remove(this);
        }
    }

    public final void updateProgress() {
        // Returns early when the fragment is detached, since getContext would then give the
        // queries no context.
        if (getActivity() == null)
            return;

        MenuEntry countryEntry_ = DatabaseQueries.getEntry(getContext(), "PAYS", countryCode);
        if (countryEntry_ != null) {
            // Percentage solved, truncated: position 3 of order 8 gives 3/8*100 = 37.5, shown as
            // 37; an order of 0 gives 0 instead of dividing by zero.
            worldButton.setProgress(countryEntry_.order>0? (int) ((float) countryEntry_.position / countryEntry_.order * 100.0F):0);
        }
        MenuEntry world_ = DatabaseQueries.getEntry(getContext(), "MONDE", "");
        if (world_ != null) {
            // When both entries exist this write runs last, so the world value is the one left on
            // the button.
            worldButton.setProgress(world_.order>0? (int) ((float) world_.position / world_.order * 100.0F):0);
        }


    }


    @Override
    public final void onCoinsChanged(){
        // Runs while registered with CoinStore; it reads the stored count back through loadPieces
        // and shows it as text.
        piecesText.setText(CoinStore.loadPieces(this.getContext())+"");
    }

}
