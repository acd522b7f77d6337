/*
 * Turns a tap on a dialog list row into the matching Item. which is the row index, so items must
 * be the same list, in the same order, that supplied the labels.
 */
package app.belviza.account;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class ItemClickListener implements DialogInterface.OnClickListener
{
    public final EditUserFragment.ItemSelectListener listener;
    public final ArrayList<EditUserFragment.Item> items;

    public ItemClickListener(EditUserFragment.ItemSelectListener listener, ArrayList<EditUserFragment.Item> items)
    {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        EditUserFragment.Item item = this.items.get(which);
        this.listener.onItemSelected(item);
    }
}
