package app.belviza.account;

import android.view.View;

/**
 * Save button of the team form: checks the typed name on the server; NameCheckCallback saves a free
 * name and closes the form.
 */
public final class SaveClickListener implements View.OnClickListener
{
    public final EditUserFragment fragment;
    public final int kind;

    public SaveClickListener(EditUserFragment fragment, int kind)
    {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view)
    {
        EditUserFragment frag = this.fragment;
        // The name field loses focus before checkName runs. NameCheckCallback handles the answer.
        frag.nameLayout.getEditText().clearFocus();
        frag.checkName(new NameCheckCallback(frag));
    }
}
