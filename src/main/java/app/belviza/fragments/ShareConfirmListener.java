/*
 * Handles the share confirmation's positive button. It grants the reward's coins through the host
 * listener, then dismisses the dialog and pops the back stack, the same exit
 * PopBackStackClickListener takes without paying.
 */
package app.belviza.fragments;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class ShareConfirmListener implements DialogInterface.OnClickListener {
    public ShareConfirmListener(ShareForCoinsFragment fragment,ShareForCoinsFragment.ShareReward receivedReward) {
        this.fragment=fragment;
        this.reward=receivedReward;
    }

    public final ShareForCoinsFragment fragment;
    public final ShareForCoinsFragment.ShareReward reward;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // listener is null only if onAttach never ran; the coins are then skipped, but the dialog
        // still closes.
        if(fragment.listener!=null) {
            fragment.listener.rewardShare(reward.coins);
        }
        if(dialog!=null)
            dialog.dismiss();
        FragmentActivity activity=fragment.getActivity();
        if(activity!=null)
            activity.getSupportFragmentManager().popBackStackImmediate();
    }
}
