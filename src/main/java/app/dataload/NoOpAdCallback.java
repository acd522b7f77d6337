package app.dataload;

import com.velmeren.belviza.MyApplication;
import app.ads.AdEventCallback;

//  only reads the session flag; nothing else happens.
final public class NoOpAdCallback implements AdEventCallback {
    @Override
    public void onClosed() {
        // The flag is read but never used.
        int flag = MyApplication.sessionFlag;
    }
}
