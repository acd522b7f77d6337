/*
 * Filters search suggestions for an owner that must be both a SuggestionsAdapter and a
 * CursorListAdapter. performFiltering, which Filter runs on a worker thread, queries the adapter
 * only while the search view is shown. publishResults, run on the UI thread, swaps in the new
 * cursor. convertResultToString passes the cursor to the adapter.
 */
package search.suggestions;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

public final class SuggestionFilter extends Filter {

	public final FilterOwner owner;
	public interface FilterOwner {
	}

	public SuggestionFilter(FilterOwner owner) {
		this.owner = owner;
	}

	@Override
	public final FilterResults performFiltering(CharSequence filter) {
		SuggestionsAdapter adapter = (SuggestionsAdapter) owner;
		// A null constraint is queried as an empty string.
		String query = (filter == null) ? "" : filter.toString();
		View searchView = adapter.t;
		Cursor cursor = null;
		// Only query while the search view is actually on screen
		if (searchView.getVisibility() == View.VISIBLE && searchView.getWindowVisibility() == View.VISIBLE) {
			try {
				cursor = adapter.r(adapter.y, query);
				if (cursor != null) {
					// getCount is called inside the try, so an exception it raises is caught and
					// logged instead of escaping.
					cursor.getCount();
				}
			} catch (RuntimeException e) {
				Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
				// After a failed query, the cursor is closed and the results are reported as
				// empty.
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			}
		}
		FilterResults results = new FilterResults();
		if (cursor != null) {
			results.count = cursor.getCount();
			results.values = cursor;
		} else {
			results.count = 0;
			results.values = null;
		}
		return results;
	}

	@Override
	public final void publishResults(CharSequence constraint, FilterResults results) {
		Cursor oldCursor = ((CursorListAdapter) owner).cursor;
		Cursor cursor = (Cursor) results.values;
		// Null results keep the current cursor, and the same cursor is not set again.
		if (results.values != null && cursor != oldCursor) {
			((SuggestionsAdapter) owner).changeCursor(cursor);
		}
	}

	@Override
	public final CharSequence convertResultToString(Object resultValue) {
		return ((SuggestionsAdapter) owner).convertToString((Cursor) resultValue);
	}
}
