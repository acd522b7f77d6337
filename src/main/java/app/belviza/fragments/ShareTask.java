/*
 * Holds a type, a target and an argument for a Handler to run later, and run dispatches on the
 * type. For type 0 the target must be a ShareForCoinsFragment and the argument its ShareReward.
 * The dialog built then pays through ShareConfirmListener or leaves through
 * PopBackStackClickListener.
 */
package app.belviza.fragments;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.velmeren.belviza.R;

/**
 * A deferred action chosen by type: 0 shows the share confirmation; other types do nothing.
 */
public final class ShareTask implements Runnable {
    public ShareTask(int t, Object target, Object arg) {
        this.type=t;
        this.target=target;
        this.argument=arg;
    }

    public final int type;
    public final Object target;
    public final Object argument;

    @Override
    public final void run(){
        switch(type) {
            case 0 :
                this.confirmShare();
                break;
        }
    }

    private void confirmShare() {
        ShareForCoinsFragment f = (ShareForCoinsFragment)this.target;
        ShareForCoinsFragment.ShareReward rcv = (ShareForCoinsFragment.ShareReward) this.argument;
        if(rcv!=null) {
            // The task runs after a delay, so the fragment may be detached by now; with no context
            // no dialog is shown and the reward is dropped.
            if(f.getContext()!=null) {
                AlertDialog.Builder builder_ = new AlertDialog.Builder(f.getContext());
                String message_ = String.format(f.getString(R.string.confirm_n_friends_shared), rcv.friends);
                builder_.setTitle(message_);
                builder_.setMessage(f.getString(R.string.confirm_when_sharing));

                String positiveString_ = String.format(f.getString(android.R.string.yes), rcv.coins);
                DialogInterface.OnClickListener positiveListener_ = new ShareConfirmListener(f,rcv);
                builder_.setPositiveButton(positiveString_, positiveListener_);

                DialogInterface.OnClickListener negativeClickListener_ = new PopBackStackClickListener(f);
                // Later dismisses the dialog and pops the back stack without granting any coins.
                builder_.setNegativeButton(R.string.later,negativeClickListener_);
                builder_.show();
            }

        }
    }
}
