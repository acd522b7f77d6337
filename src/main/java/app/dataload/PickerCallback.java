package app.dataload;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.ServerRequests;

import app.qod.DateTabBuilder.DateTab;
import app.auth.ui.AppConfig;
import app.database.dao.DatabaseQueries;
import app.ranking.RankingFilter;
import app.util.CsvLoader;
import app.helpers.GameData;
import app.model.Championship;
import app.model.PlayerPerformance;
import app.listeners.MultiCallback;
import app.listeners.RankingMultiFragment;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

/**
 * One class serving three listener roles; the owner's type must match whichever callback is
 * invoked.
 */
public final class PickerCallback implements CsvLoader.LoadCallback, OnSuccessListener, GameData.PickerListener {
    public final Object owner;

    public PickerCallback(Object obj) {
        this.owner = obj;
    }

    @Override // app.util.CsvLoader.LoadCallback
    public final void parseEntry(String entry) {
        ArrayList arrayList = (ArrayList) this.owner;
        // Limit 4 keeps any extra pipes inside the fourth field; lines with fewer than three
        // fields are dropped.
        String[] query = entry.split("\\|", 4);
        if (query.length >= 3) {
            int val = 0;
            try {
                // Unparseable first two fields fall back to 0, the third to 1; "a|5|x" yields (0,
                // 5, 1).
                val = Integer.parseInt(query[0]);
            } catch (NumberFormatException e) {
            }
            int val2 = 0;
            try {
                val2 = Integer.parseInt(query[1]);
            } catch (NumberFormatException e2) {
            }
            int val3 = 1;
            try {
                val3 = Integer.parseInt(query[2]);
            } catch (NumberFormatException e3) {
                e3.printStackTrace();
            }
            arrayList.add(new PlayerPerformance(val, val2, val3));
        }
    }

    @Override
    // com.google.android.gms.tasks.OnSuccessListener: the fetched push token
    public final void onSuccess(Object result) {
        ErrorToaster tokenCallback = (ErrorToaster) this.owner;
        // The token is stored globally before being sent to the server.
        String token = AppConfig.pushToken = (String) result;
        ServerRequests.updateTokenPush(((UserLoadCallback) tokenCallback.owner).activity.getApplicationContext(), AppConfig.token, token);
    }

    @Override
    // app.helpers.GameData.PickerListener
    public final void onOptionPicked(final DateTab choice) {
        ArrayList<DateTab> choices;
        final RankingMultiFragment ranking = (RankingMultiFragment) this.owner;
        // A choice without a value clears the filter and reloads immediately, with no dialog.
        if (choice.value == null) {
            ranking.filterLabel.setText(choice.label);
            ranking.filter = null;
            ranking.loadRanking();
            return;
        }
        RankingFilter.FilterType type = (RankingFilter.FilterType) choice.value;
        if (type == RankingFilter.FilterType.PAYS) {
            ArrayList<String> countryCodes = DatabaseQueries.getCountries(ranking.getContext());
            String preferredCode = null;
            if (AppConfig.currentUser != null) {
                preferredCode = AppConfig.currentUser.country;
            }
            choices = new ArrayList<>();
            // The user's own country is listed first, so it may also appear again from the full
            // list.
            if (preferredCode != null) {
                int res = ResourceResolver.flagDrawableIdIn(ranking.getActivity(), preferredCode);
                // Codes with no flag drawable are left out of the choices.
                if (res != 0) {
                    choices.add(new DateTab(ResourceResolver.resolveString(ranking.getContext(), preferredCode.toUpperCase()), preferredCode));
                }
            }
            for (String code : countryCodes) {
                int res2 = ResourceResolver.flagDrawableIdIn(ranking.getActivity(), code);
                if (res2 != 0) {
                    choices.add(new DateTab(ResourceResolver.resolveString(ranking.getContext(), code.toUpperCase()), code));
                }
            }
            GameData.showChoiceDialog(ranking.getContext(), ranking.getString(R.string.choose_country), choices, new MultiCallback(0, ranking));
            return;
        }
        if (type == RankingFilter.FilterType.CLUB) {
            ArrayList<Championship> championships = DatabaseQueries.getChampionshipsWithClubs(ranking.getContext());
            ArrayList<DateTab> choices2 = new ArrayList<>();
            for (Championship ch : championships) {
                choices2.add(new DateTab(ResourceResolver.labelWithCountry(ranking.getActivity(), ch), ch.championshipId));
            }
            GameData.showChoiceDialog(ranking.getContext(), ranking.getString(R.string.choose_league), choices2, new PickerCallback2(1, ranking));
        }
    }
}
