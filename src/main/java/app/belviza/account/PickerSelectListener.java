/*
 * Handles a row picked in the team form's picker dialogs by switching on kind. A country key or a
 * club id is written onto the fragment, which then refreshes its icons. A league instead builds a
 * sorted list of its clubs and reopens the picker with a new listener of kind 2, so choosing a
 * club takes two steps.
 */
package app.belviza.account;

import app.database.dao.DatabaseQueries;
import app.model.Club;

import com.velmeren.belviza.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A row picked in one of the team form's dialogs. Kind 0: a country. Kind 1: a league, which opens
 * the picker of its clubs. Kind 2: a club.
 */
public final class PickerSelectListener implements EditUserFragment.ItemSelectListener
{
    public final EditUserFragment fragment;
    public final int kind;

    public PickerSelectListener(EditUserFragment fragment, int kind)
    {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(EditUserFragment.Item item)
    {
        EditUserFragment frag = this.fragment;
        // Every kind other than 0 and 1 falls to default and is treated as a club pick.
        switch (this.kind)
        {
            case 0:
                frag.country = item.key;
                frag.updateIcons();
                break;
            case 1:
                ArrayList<EditUserFragment.Item> clubs = new ArrayList<>();
                for (Club club : DatabaseQueries.getClubsByChampionship(frag.getContext(), item.key))
                {
                    // The club id travels as text in the item key and is parsed back by
                    // Integer.parseInt in the default branch; a non-numeric key would throw
                    // NumberFormatException there.
                    clubs.add(new EditUserFragment.Item("" + club.clubId, club.name));
                }
                Collections.sort(clubs, new ItemLabelComparator());
                EditUserFragment.showItemDialog(frag.getContext(), frag.getString(R.string.choose_club), clubs,
                        new PickerSelectListener(frag, 2));
                break;
            default:
                frag.clubId = Integer.parseInt(item.key);
                frag.updateIcons();
                break;
        }
    }
}
