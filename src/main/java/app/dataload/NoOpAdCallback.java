/*
 * An empty listener for the completion of ads SDK initialisation; the InitializationStatus it
 * receives is ignored.
 */
package app.dataload;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

//  Nothing happens once the ads are initialised.
final public class NoOpAdCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
