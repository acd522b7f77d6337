/*
 * Starts the ads SDK by hand on its internals. Under lock a, it either only queues the callback or
 * claims the start-up. Under lock e, it runs the start-up calls and picks the thread for the last
 * step from two flag checks.
 */
package unreached.com.velmeren.belviza;

import android.os.RemoteException;

import app.dataload.NoOpAdCallback;

import com.google.android.gms.internal.ads.fr;
import com.google.android.gms.internal.ads.gt;
import com.google.android.gms.internal.ads.rr;
import com.google.android.gms.internal.ads.s10;

import i5.u2_2;
import i5.u_2;
import i5.v2_2;
import i5.w2_2;
import i5.x2_2;

import m5.c_2;
import m5.n_2;

/**
 * Roles of MyApplication that nothing in the app reaches; they need the Mobile Ads SDK's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * This is the SDK start-up that initAds ran on the ads library's internals; initAds now calls
 * the real MobileAds.initialize(this, callback), which does this work itself.
 */
public class MyApplication extends android.app.Application {

    public void initAds(NoOpAdCallback callback) {
        x2_2 adsSettings = x2_2.c();
        initialization:
        {
            synchronized (adsSettings.a) {
                // Flag c is set inside this lock, so a later call arriving mid start-up only adds
                // its callback and leaves instead of starting twice.
                if (adsSettings.c) {
                    adsSettings.b.add(callback);
                    break initialization;
                }
                // When d is set, the callback is not queued; b() is called instead.
                if (adsSettings.d) {
                    adsSettings.b();
                    break initialization;
                }
                adsSettings.c = true;
                adsSettings.b.add(callback);
            }
            synchronized (adsSettings.e) {
                try {
                    adsSettings.a(this);
                    adsSettings.f.S0(new w2_2(adsSettings));
                    adsSettings.f.e3(new s10());
                } catch (RemoteException e) {
                    n_2.h("MobileAdsSettingManager initialization failed", e);
                }
                rr.a(this);
                threadSelection:
                {
                    // If gt.a and ja hold, u2_2 runs on c_2.a. Otherwise, if gt.b and ja hold,
                    // v2_2 runs on c_2.b. Otherwise e(this) runs here. Example: gt.a false, gt.b
                    // true, ja false runs e on the calling thread.
                    if ((Boolean) gt.a.d()) {
                        fr flag = rr.ja;
                        if ((Boolean) u_2.d.c.a(flag)) {
                            n_2.b("Initializing on bg thread");
                            c_2.a.execute(new u2_2(adsSettings, this));
                            // Leaving the label skips the gt.b checks, so only one start path
                            // runs.
                            break threadSelection;
                        }
                    }
                    if ((Boolean) gt.b.d()) {
                        fr flag = rr.ja;
                        if ((Boolean) u_2.d.c.a(flag)) {
                            c_2.b.execute(new v2_2(adsSettings, this));
                        } else {
                            n_2.b("Initializing on calling thread");
                            adsSettings.e(this);
                        }
                    } else {
                        n_2.b("Initializing on calling thread");
                        adsSettings.e(this);
                    }
                }
            }
        }
    }
}
