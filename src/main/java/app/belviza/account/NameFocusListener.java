/*
 * Checks the name when the name field loses focus, using the fragment's nameCheckCallback, so the
 * result only changes the hint; gaining focus does nothing.
 */
package app.belviza.account;

import android.view.View;

public final class NameFocusListener implements View.OnFocusChangeListener
{
    public final EditUserFragment fragment;

    public NameFocusListener(EditUserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        EditUserFragment frag = this.fragment;
        if(!hasFocus)
        {
            frag.checkName(frag.nameCheckCallback);
        }
    }
}
