package app.dataload;

import com.velmeren.belviza.MyApplication;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

//  only reads the session flag; nothing else happens.
final public class NoOpAdCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // The flag is read but never used.
        int flag = MyApplication.sessionFlag;
    }
}
