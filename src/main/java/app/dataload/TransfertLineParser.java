package app.dataload;

import app.model.Transfer;
import app.qod.DateTabBuilder.Choice;
import app.qod.ui.RankingFragment;
import app.util.CsvLoader;
import app.helpers.UiHelpers;

import java.util.ArrayList;

/**
 * Callback partagé : {@code list} est une liste de classements pour la
 * lecture de lignes, ou un fragment de classement pour une sélection.
 */
public final class TransfertLineParser implements CsvLoader.RowHandler, UiHelpers.PickerListener {
    /**
     * Holds an ArrayList of Transfer when used for lines, or a RankingFragment when used as a
     * picker listener.
     */
    public final Object list;

    /**
     * target must be an ArrayList for onLine or a RankingFragment for onOptionPicked; the other
     * kind fails with ClassCastException.
     */
    public TransfertLineParser(Object target) {
        list = target;
    }

    @Override
    public void onLine(String line) {
        ArrayList list = (ArrayList)this.list;
        // All three fields must parse as integers; any failure drops the whole line, so "1|2|x"
        // adds nothing.
        String[] parts = line.split("\\|", 3);
        // Fewer than three parts, as in "1|2", drops the line. With limit 3, extra pipes stay in
        // the third part, so "1|2|3|4" fails to parse and is dropped too.
        if (parts.length < 3) return;
        int playerId = 0;
        int originClubId = 0;
        int destinationClubId = 0;
        try {
            playerId = Integer.parseInt(parts[0]);
            originClubId = Integer.parseInt(parts[1]);
            destinationClubId = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            return;
        }
        Transfer entry = new Transfer(playerId, originClubId, destinationClubId);
        list.add(entry);
    }

    @Override
    public void onOptionPicked(Choice item) {
        // The picked value must be a country code String.
        RankingFragment fragment = (RankingFragment) list;
        fragment.selectCountry((String) item.value);
    }
}
