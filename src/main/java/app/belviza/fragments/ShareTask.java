package app.belviza.fragments;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.velmeren.belviza.R;

import rewards.CoinRewards;

/**
 * A deferred action chosen by type: 0 shows the share confirmation, and any other value runs an
 * AddCoinsTask with a String argument.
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
            default:
                ((CoinRewards.AddCoinsTask)this.target).execute((String)this.argument);
                break;
        }
    }

    /**
     * Does nothing if there is no reward or the fragment has lost its context, which can happen
     * during the delay before this runs.
     */
    private void confirmShare() {
        ShareForCoinsFragment f = (ShareForCoinsFragment)this.target;
        ShareForCoinsFragment.ShareReward rcv = (ShareForCoinsFragment.ShareReward) this.argument;
        int shareMode = ShareForCoinsFragment.SHARE_MODE;
        if(rcv!=null) {
            if(f.getContext()!=null) {
                AlertDialog.Builder builder_ = new AlertDialog.Builder(f.getContext());
                String message_ = String.format(f.getString(R.string.confirm_n_friends_shared), rcv.friends);
                AlertController.AlertParams params = builder_.a;
                params.d = message_;
                params.f = f.getString(R.string.confirm_when_sharing);

                // The reward's coin count is passed to the format; the "yes" string has no
                // placeholder, so it does not appear in the label.
                String positiveString_ = String.format(f.getString(android.R.string.yes), rcv.coins);
                DialogInterface.OnClickListener positiveListener_ = new ShareConfirmListener(f,rcv);
                params.g = positiveString_;
                params.h = positiveListener_;

                // Choosing "later" dismisses the dialog and pops the back stack without adding
                // coins.
                DialogInterface.OnClickListener negativeClickListener_ = new PopBackStackClickListener(f);
                builder_.b(R.string.later,negativeClickListener_);
                builder_.d();
            }

        }
    }
}
