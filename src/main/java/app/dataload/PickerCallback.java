/*
 * One class serves three callback roles, and owner is cast differently in each. For CSV loading,
 * owner is a list that collects PlayerPerformance entries. For the push-token success, owner is an
 * ErrorToaster whose own owner is a UserLoadCallback. For the ranking picker, owner is a
 * RankingMultiFragment. Each instance must be built with the owner type its role expects, or the
 * cast throws ClassCastException.
 */
package app.dataload;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.ServerRequests;

import app.qod.DateTabBuilder.Choice;
import app.auth.ui.AppConfig;
import app.database.dao.DatabaseQueries;
import app.ranking.RankingFilter;
import app.util.CsvLoader;
import app.helpers.UiHelpers;
import app.model.Championship;
import app.model.PlayerPerformance;
import app.listeners.MultiCallback;
import app.listeners.RankingMultiFragment;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public final class PickerCallback implements CsvLoader.LoadCallback, OnSuccessListener, UiHelpers.PickerListener {
    public final Object owner;

    public PickerCallback(Object obj) {
        this.owner = obj;
    }

    @Override // app.util.CsvLoader.LoadCallback
    public final void parseEntry(String entry) {
        ArrayList performances = (ArrayList) this.owner;
        // The limit of 4 yields at most four parts, and only the first three are used; for example
        // "12|7|3|x|y" gives "12", "7", "3" and "x|y", and adds a PlayerPerformance of 12, 7, 3.
        String[] parts = entry.split("\\|", 4);
        // Lines with fewer than three fields are skipped silently.
        if (parts.length >= 3) {
            // An unparsable id falls back to 0 with no trace, while an unparsable value falls back
            // to 1 and prints its stack trace.
            int playerId = 0;
            try {
                playerId = Integer.parseInt(parts[0]);
            } catch (NumberFormatException e) {
            }
            int performanceId = 0;
            try {
                performanceId = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e2) {
            }
            int value = 1;
            try {
                value = Integer.parseInt(parts[2]);
            } catch (NumberFormatException e3) {
                e3.printStackTrace();
            }
            performances.add(new PlayerPerformance(playerId, performanceId, value));
        }
    }

    @Override
    // com.google.android.gms.tasks.OnSuccessListener: the fetched push token
    public final void onSuccess(Object result) {
        ErrorToaster holder = (ErrorToaster) this.owner;
        // The token is stored in AppConfig.pushToken before it is sent with AppConfig.token, using
        // the application context of the UserLoadCallback's activity.
        String token = AppConfig.pushToken = (String) result;
        ServerRequests.updateTokenPush(((UserLoadCallback) holder.owner).activity.getApplicationContext(), AppConfig.token, token);
    }

    @Override
    // app.helpers.UiHelpers.PickerListener
    public final void onOptionPicked(final Choice choice) {
        ArrayList<Choice> choices;
        final RankingMultiFragment ranking = (RankingMultiFragment) this.owner;
        // A choice with a null value clears the filter, shows that choice's label and reloads the
        // ranking at once.
        if (choice.value == null) {
            ranking.filterLabel.setText(choice.label);
            ranking.filter = null;
            ranking.loadRanking();
            return;
        }
        RankingFilter.FilterType type = (RankingFilter.FilterType) choice.value;
        if (type == RankingFilter.FilterType.PAYS) {
            ArrayList<String> countryCodes = DatabaseQueries.getCountries(ranking.getContext());
            // The current user's country, if set and if it has a flag, is offered first; the list
            // loop below can offer it again, because countryCodes is not filtered.
            String preferredCode = null;
            if (AppConfig.currentUser != null) {
                preferredCode = AppConfig.currentUser.p;
            }
            choices = new ArrayList<>();
            if (preferredCode != null) {
                int res = ResourceResolver.flagDrawableIdIn(ranking.getActivity(), preferredCode);
                // Codes for which flagDrawableIdIn returns 0 are left out of the choices.
                if (res != 0) {
                    // The label is resolved from the upper-cased code, while the choice's value
                    // keeps the code as given.
                    choices.add(new Choice(ResourceResolver.resolveString(ranking.getContext(), preferredCode.toUpperCase()), preferredCode));
                }
            }
            for (String code : countryCodes) {
                int res2 = ResourceResolver.flagDrawableIdIn(ranking.getActivity(), code);
                if (res2 != 0) {
                    choices.add(new Choice(ResourceResolver.resolveString(ranking.getContext(), code.toUpperCase()), code));
                }
            }
            UiHelpers.showChoiceDialog(ranking.getContext(), ranking.getString(R.string.choose_country), choices, new MultiCallback(0, ranking));
            return;
        }
        // For CLUB, the choices are championships valued by championshipId and handled by
        // RankingPickerCallback with kind 1; any other filter type does nothing.
        if (type == RankingFilter.FilterType.CLUB) {
            ArrayList<Championship> championships = DatabaseQueries.getChampionshipsWithClubs(ranking.getContext());
            ArrayList<Choice> leagues = new ArrayList<>();
            for (Championship ch : championships) {
                leagues.add(new Choice(ResourceResolver.labelWithCountry(ranking.getActivity(), ch), ch.championshipId));
            }
            UiHelpers.showChoiceDialog(ranking.getContext(), ranking.getString(R.string.choose_league), leagues, new RankingPickerCallback(1, ranking));
        }
    }
}
