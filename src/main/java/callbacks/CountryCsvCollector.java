package callbacks;

import app.database.dao.NiveauUpdater;
import app.model.CountryInfo;
import app.util.CsvLoader;

import java.util.ArrayList;

/**
 * Shared callback: target is the list of CountryInfo rows filled from pays.csv, or the level list
 * fragment that NiveauChildrenLoader updates.
 */
public final class CountryCsvCollector implements CsvLoader.RowHandler, NiveauUpdater {
    public final Object target;

    public CountryCsvCollector(Object target) {
        this.target = target;
    }

    // pays.csv: code|conf
    @Override
    public void onLine(String line) {
        // The limit 2 keeps later "|" in the second part, e.g. "FR|A|B" gives code "FR" and conf
        // "A|B".
        String[] parts = line.split("\\|", 2);
        // A line without "|" adds no row.
        if (parts.length >= 2) {
            ((ArrayList<CountryInfo>) target).add(new CountryInfo(parts[0], parts[1]));
        }
    }
}
