package app.callbacks;

import androidx.lifecycle.Observer;

import com.velmeren.belviza.R;

import app.belviza.fragments.MenuFragment;
import app.database.dao.DatabaseQueries;
import app.helpers.UiHelpers;
import app.listeners.RankingMultiFragment;
import app.model.Championship;
import app.model.Club;
import app.qod.DateTabBuilder.Choice;
import app.qod.ui.RankSelectionCallback;
import app.qod.ui.RankingFragment;
import app.util.CsvLoader;

import java.util.ArrayList;

/**
 * Shared callback: kind tells the real type of target. Kind 1 fills a list of Championship rows
 * from championnats.csv. Kinds 2 and 3 are the club filter's pickers of the multiplayer and the
 * question-of-the-day rankings. Kind 5 observes the passed-levels count for a MenuFragment.
 */
public final class CsvRowCollector implements CsvLoader.RowHandler, Observer, UiHelpers.PickerListener {
    public final int kind;
    /**
     * Its type must match kind: ArrayList of Championship for 1, RankingMultiFragment for 2,
     * RankingFragment for 3, MenuFragment for 5.
     */
    public final Object target;

    public CsvRowCollector(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // championnats.csv: id|nom|pays|division|prix; an unreadable division or price stays 0.
    @Override
    public void onLine(String line) {
        // Limit 5 keeps any extra pipes inside the price part, which then fails to parse and stays
        // 0. Lines with fewer than five fields are dropped.
        String[] parts = line.split("\\|", 5);
        if (parts.length >= 5) {
            int division = 0;
            float price = 0;
            try { division = Integer.parseInt(parts[3]); } catch (NumberFormatException ignored) {}
            try { price = Float.parseFloat(parts[4]); } catch (NumberFormatException ignored) {}
            ((ArrayList<Championship>) target).add(new Championship(parts[0], parts[1], parts[2], division, price));
        }
    }

    // Kind 5: a change of the passed-levels count refreshes the menu's progress and its cup count.
    @Override
    public void onChanged(Object count) {
        // target is cast whatever kind is, so only a kind 5 collector may observe.
        MenuFragment fragment = (MenuFragment) target;
        fragment.updateProgress();
        // updateProgress always runs. The cup count is skipped when the text view is missing or
        // the value is null.
        if (fragment.cupsText != null && count != null) fragment.cupsText.setText(String.valueOf(count));
    }

    // Kind 2: the club picked for the multiplayer ranking. Kind 3: on the question-of-the-day
    // ranking, the user's own club applies at once and a league opens the list of its clubs.
    @Override
    public void onOptionPicked(Choice option) {
        // Every kind other than 2 goes on as a RankingFragment.
        if (kind == 2) {
            ((RankingMultiFragment) target).onClubSelected((Club) option.value);
            return;
        }
        RankingFragment fragment = (RankingFragment) target;
        // A value that is neither a Club nor a String throws ClassCastException at the cast below.
        if (option.value instanceof Club) {
            fragment.selectClub((Club) option.value);
            return;
        }
        ArrayList<Choice> clubs = new ArrayList<>();
        for (Club club : DatabaseQueries.getClubsByChampionship(fragment.getContext(), (String) option.value)) {
            clubs.add(new Choice(club.name, club));
        }
        // RankSelectionCallback receives the club picked in this second dialog.
        UiHelpers.showChoiceDialog(fragment.getContext(), fragment.getString(R.string.choose_club), clubs, new RankSelectionCallback(fragment));
    }
}
