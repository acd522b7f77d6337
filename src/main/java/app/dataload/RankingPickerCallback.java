/*
 * Serves two roles on one shared target: as a row handler it parses pipe-separated player,
 * performance and year rows into a list, and as a picker listener it reacts to choices on ranking
 * screens. With kind 1 the target is a RankingMultiFragment, where a picked club is handed
 * straight on and a picked championship opens a dialog of its clubs. With any other kind the
 * target is a RankingFragment, where a picked filter type opens a country or league dialog and an
 * empty choice clears the filter. Each follow-up dialog gets a new listener wrapping the same
 * fragment.
 */
package app.dataload;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.users.login.User;

import app.callbacks.CsvRowCollector;
import app.auth.ui.AppConfig;
import app.database.dao.DatabaseQueries;
import app.listeners.RankingMultiFragment;
import app.model.Championship;
import app.model.Club;
import app.model.PlayerPerformanceYear;
import app.qod.DateTabBuilder.Choice;
import app.qod.ui.RankingFragment;
import app.ranking.RankingFilter;
import app.util.CsvLoader;
import app.helpers.UiHelpers;

import java.util.ArrayList;

/**
 * Callback partagé : {@code kind} indique le type réel de {@code target}
 * lors d'une sélection dans un sélecteur.
 */
public final class RankingPickerCallback
        implements CsvLoader.RowHandler, UiHelpers.PickerListener {
    /**
     * 1 selects the RankingMultiFragment branch; every other value, 0 included, selects the
     * RankingFragment branch. onLine ignores it.
     */
    public final int kind;
    /**
     * Cast on each call to the type the current role needs, so a mismatched object throws
     * ClassCastException at that point.
     */
    public final Object target;

    public RankingPickerCallback(int kind, Object delegate) {
        this.kind = kind;
        target = delegate;
    }

    @Override
    public void onOptionPicked(Choice selected) {
        UiHelpers.PickerListener listener;
        switch (kind) {
            case 1:
                RankingMultiFragment rankingMultiFragment = (RankingMultiFragment)target;
                Object id = selected.value;
                // Club values end the selection here and String values are treated as championship
                // ids; any other value, null included, reaches the return below.
                if (id instanceof Club) {
                    rankingMultiFragment.onClubSelected((Club) id);
                } else
                if (id instanceof String) {
                    // Un championnat a été choisi : proposer ses clubs
                    ArrayList<Club> clubs = DatabaseQueries.getClubsByChampionship(rankingMultiFragment.getContext(), (String)id);
                    // One Choice per club, labelled by name and carrying the Club object; a
                    // championship without clubs still opens an empty dialog.
                    ArrayList items = new ArrayList();
                    for (int k = 0; k < clubs.size(); k++) {
                        Club option = clubs.get(k);
                        Choice entry = new Choice(option.name, option);
                        items.add(entry);
                    }
                    String title = rankingMultiFragment.getString(R.string.choose_club);
                    listener = new CsvRowCollector(2, rankingMultiFragment);

                    UiHelpers.showChoiceDialog(rankingMultiFragment.getContext(), title, items, listener);                } else {
                    return;
                }
                break;
            default:
                RankingFragment rankingFragment = (RankingFragment)target;
                Object value = selected.value;
                // A null value means the entry without a filter; any other value must be a
                // RankingFilter.FilterType.
                if (value != null) {
                    // A non-null value other than a FilterType fails this cast; FilterType values
                    // other than PAYS and CLUB fall through with no dialog.
                    RankingFilter.FilterType type = (RankingFilter.FilterType) value;
                    if (type.equals(RankingFilter.FilterType.PAYS)) {
                        ArrayList<String> countries = DatabaseQueries.getCountries(rankingFragment.getContext());
                        User u = AppConfig.currentUser;
                        // Without a logged-in user, userCountry stays null and no country is put
                        // first.
                        String userCountry = u != null ? u.p : null;

                        // The user's own country, if it has a flag, is listed first and again at
                        // its usual place when getCountries returns it.
                        ArrayList items = new ArrayList();
                        // Le pays de l'utilisateur en tête, s'il a un drapeau
                        if (userCountry != null && ResourceResolver.flagDrawableIdIn(rankingFragment.getActivity(), userCountry) != 0) {
                            // Labels are looked up from the upper-cased code, while the Choice
                            // keeps the code in its original case.
                            String lbl = ResourceResolver.resolveString(rankingFragment.getContext(), userCountry.toUpperCase());
                            Choice entry = new Choice(lbl, userCountry);
                            items.add(entry);
                        }

                        for (int k = 0; k < countries.size(); k++) {
                            String c = countries.get(k);
                            // Countries with no flag resource are left out of the dialog entirely.
                            if (ResourceResolver.flagDrawableIdIn(rankingFragment.getActivity(), c) == 0) continue;
                            String lbl = ResourceResolver.resolveString(rankingFragment.getContext(), c.toUpperCase());
                            Choice entry = new Choice(lbl, c);
                            items.add(entry);
                        }

                        String title = rankingFragment.getString(R.string.choose_country);
                        // Country picks go to a TransfertLineParser wrapping this fragment, not
                        // back to this callback.
                        listener = new TransfertLineParser(rankingFragment);

                        UiHelpers.showChoiceDialog(rankingFragment.getContext(), title, items, listener);

                    } else if (type.equals(RankingFilter.FilterType.CLUB)) {
                        ArrayList<Championship> championships = DatabaseQueries.getChampionshipsWithClubs(rankingFragment.getContext());
                        ArrayList items = new ArrayList();

                        // When the current user's c is non-zero, the fragment's userClub is
                        // offered first, carrying the Club itself as its value.
                        if (AppConfig.currentUser != null && AppConfig.currentUser.c != 0) {
                            Choice entry = new Choice(rankingFragment.userClub.name, rankingFragment.userClub);
                            items.add(entry);
                        }

                        for (int k = 0; k < championships.size(); k++) {
                            Championship c = championships.get(k);
                            String lbl = ResourceResolver.labelWithCountry(rankingFragment.getActivity(), c);
                            // League entries carry only the championship id, unlike the user's
                            // entry which carries a Club, so this dialog's values are of two
                            // types.
                            Choice entry = new Choice(lbl, c.championshipId);
                            items.add(entry);
                        }

                        String title = rankingFragment.getString(R.string.choose_league);
                        listener = new CsvRowCollector(3, rankingFragment);

                        UiHelpers.showChoiceDialog(rankingFragment.getContext(), title, items, listener);                    }
                } else {
                    // Aucune valeur : afficher le libellé et retirer le filtre
                    rankingFragment.filterView.setText(selected.label);
                    rankingFragment.filter = null;
                    rankingFragment.loadRanking();
                }
                break;
        }
    }

    @Override
    public void onLine(String line) {
        // Unchecked cast: in this role target must be a list of PlayerPerformanceYear, whatever
        // kind holds.
        ArrayList<PlayerPerformanceYear> list = (ArrayList<PlayerPerformanceYear>) target;

        String[] parts = line.split("\\|", 4);
        if (parts.length >= 3) {
            int playerId = 0;
            int performanceId = 0;
            int year = 0;

            try { playerId = Integer.parseInt(parts[0]); } catch (NumberFormatException ignored) {}
            try { performanceId = Integer.parseInt(parts[1]); } catch (NumberFormatException ignored) {}
            // Unreadable fields become 0; player and performance ids of 0 are kept.
            try { year = Integer.parseInt(parts[2]); } catch (NumberFormatException ignored) {}

            // Rows whose year is 0 or unreadable are dropped: "7|3|x" adds nothing, while "7|3|5"
            // adds an entry.
            if (year != 0) {
                PlayerPerformanceYear entry = new PlayerPerformanceYear(playerId, performanceId, year);
                list.add(entry);
            }
        }
    }
}
