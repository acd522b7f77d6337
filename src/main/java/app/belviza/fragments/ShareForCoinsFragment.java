/*
 * Offers three share options, each paying a fixed number of coins for sharing with a number of
 * friends. Each button carries its ShareReward as the view tag. onClick shares the app through
 * BaseQuizActivity, and ten seconds later a ShareTask asks the user to confirm. In that dialog,
 * ShareConfirmListener pays the coins through listener, while PopBackStackClickListener leaves
 * without paying. The host must implement MenuSelectedListener.
 */
package app.belviza.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;

import quiz.MenuSelectedListener;

public class ShareForCoinsFragment extends Fragment implements View.OnClickListener {
    public MenuSelectedListener listener;

    public ShareForCoinsFragment(){}

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MenuSelectedListener) {
            listener = (MenuSelectedListener)context;
        } else {
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context,"must implement OnMenuSelectedListener"));
        }
    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.share_for_coins, container, false);
        TextView introText= v.findViewById(R.id.share_intro);
        Button shareButton1= v.findViewById(R.id.share_1);
        Button shareButton2= v.findViewById(R.id.share_2);
        Button shareButton3= v.findViewById(R.id.share_3);
        // Arguments are coins then friends, so the first option is 1000 coins for 5 friends; the
        // format string receives them the other way round, friends then coins.
        ShareReward reward1_ = new ShareReward(1000,5);
        ShareReward reward2_ = new ShareReward(3000,10);
        ShareReward reward3_ = new ShareReward(10000,20);
        introText.setText(R.string.share_with_friends_get_coins_);
        shareButton1.setText(String.format(getString(R.string.n_friends_n_coins),reward1_.friends,reward1_.coins));
        shareButton2.setText(String.format(getString(R.string.n_friends_n_coins),reward2_.friends,reward2_.coins));
        shareButton3.setText(String.format(getString(R.string.n_friends_n_coins),reward3_.friends,reward3_.coins));
        // The tag tells onClick which reward was chosen; a clicked view without a ShareReward tag
        // is ignored.
        shareButton1.setTag(reward1_);
        shareButton2.setTag(reward2_);
        shareButton3.setTag(reward3_);

        shareButton1.setOnClickListener(this);
        shareButton2.setOnClickListener(this);
        shareButton3.setOnClickListener(this);
        return v;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.getActivity();
        // A click after detaching does nothing, because the share needs an activity.
        if(activity==null)
            return;
        if(view.getTag() instanceof ShareReward){
            BaseQuizActivity.shareApp(activity);
            ShareReward receivedReward_ = (ShareReward) view.getTag();
            // The task runs 10000 ms later on the looper of the thread handling the click, so the
            // confirmation appears only after the share has started; ShareTask checks again
            // whether the fragment is still attached.
            new Handler().postDelayed(new ShareTask(0,this,receivedReward_),10000);
        }




    }

    public static final class ShareReward {
        public ShareReward(int coins_,int friends_) {
            this.coins=coins_;
            this.friends=friends_;
        }
        public final int coins;
        public final int friends;
    }


}
