/*
 * Acts on a finished name check by handing the edited User to the host and closing the form. A
 * taken name shows a toast naming it. A free name is rebuilt from the current input, and a reply
 * for different text, ignoring case, gives an error toast instead. The host is notified and the
 * back stack popped only when the new User differs from the starting one by User.equals.
 */
package app.belviza.account;

import android.widget.Toast;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.users.login.User;

public final class NameCheckCallback implements ServerRequests.NameCheckListener
{
    public final EditUserFragment fragment;

    public NameCheckCallback(EditUserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onNameChecked(String value, boolean exists)
    {
        EditUserFragment frag = this.fragment;
        // A reply after the fragment has left its activity is dropped, since the toasts and
        // popBackStack need it.
        if(frag.getActivity() == null)
        {
            return;
        }
        else
        {
            User finalUser;
            if(!exists)
            {
                finalUser = EditUserFragment.userFromInput(frag);
                if(value == null || !value.equalsIgnoreCase(finalUser.n))
                {
                    Toast.makeText(frag.getContext(), frag.getString(R.string.an_error_occured), Toast.LENGTH_LONG).show();
                    return;
                }

                if(finalUser.equals(frag.user))
                {

                }
                else
                {
                    frag.userListener.onUserUpdated(EditUserFragment.userFromInput(frag));
                    frag.getActivity().getSupportFragmentManager().popBackStack();
                }
            }
            else
            {
                Toast.makeText(frag.getContext(), String.format(frag.getString(R.string.player_x_already_exists), value), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onNameCheckFailed()
    {
    }
}
