/*
 * Connects a billing client to the Play Store's billing service and reports the outcome to the
 * responder. Three checks answer at once: a connection that is already valid, a client marked 1
 * (connecting) and a client marked 3 (closed). Otherwise the client is marked 1, a receiver for
 * purchase-update and alternative-billing broadcasts is registered once, and the store's service
 * is looked up and bound. Each lookup or bind failure puts 0 back and reports result b. A
 * successful bind reports nothing here and leaves the reply to the connection object built with
 * the responder.
 */
package unreached.app.belviza.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import billing.BillingResponder;

import java.util.List;

/**
 * Roles of BaseQuizActivity that nothing in the app reaches; they need Play Billing's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * This is the connection setup that onCreate ran on the billing client's internals; onCreate now
 * calls the real BillingClient.startConnection(responder), which does this work itself.
 */
public abstract class BaseQuizActivity {

    static void startConnection(final n2.b_2 client, final BillingResponder responder) {
        if (client.h()) {
            com.google.android.gms.internal.play_billing.t.d("BillingClient",
                    "Service connection is valid. No need to re-initialize.");
            responder.a(n2.s_2.h);
        } else if (client.a == 1) {
            com.google.android.gms.internal.play_billing.t.e("BillingClient",
                    "Client is already in the process of connecting to billing service.");
            responder.a(n2.s_2.c);
        } else if (client.a == 3) {
            com.google.android.gms.internal.play_billing.t.e("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            responder.a(n2.s_2.i);
        } else {
            // Writing 1 before any other work means a second call made during setup takes the
            // already-connecting branch above.
            client.a = 1;
            n2.y broadcastManager = client.d;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            n2.x_2 receiver = (n2.x_2) broadcastManager.c;
            Context receiverContext = (Context) broadcastManager.a;
            // The flag set below stops a later setup on the same client from registering the
            // receiver a second time.
            if (!receiver.b) {
                int sdkInt = Build.VERSION.SDK_INT;
                n2.y receiverManager = receiver.c;
                // From SDK 33 the receiver is registered through m0.p_2.b; older versions call
                // registerReceiver directly.
                if (sdkInt >= 33) {
                    m0.p_2.b(receiverContext, (n2.x_2) receiverManager.c, filter);
                } else {
                    receiverContext.registerReceiver((n2.x_2) receiverManager.c, filter);
                }
                receiver.b = true;
            }
            com.google.android.gms.internal.play_billing.t.d("BillingClient", "Starting in-app billing setup.");
            // The connection object is created before the bind because bindService needs it, and
            // it carries the responder for the later reply.
            client.g = new n2.r_2(client, responder);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // The search is limited to com.android.vending, and only the first match is used; a
            // null or empty list means no billing service is present.
            List<ResolveInfo> list = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (list != null && !list.isEmpty()) {
                ServiceInfo serviceInfo = list.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    // A match from another package, or one with no class name, is refused just
                    // like finding no match.
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName componentName = new ComponentName(packageName, name);
                        // The bind uses a copy, so the component and the library-version extra go
                        // only on bindIntent.
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(componentName);
                        bindIntent.putExtra("playBillingLibraryVersion", client.b);
                        if (client.e.bindService(bindIntent, client.g, 1)) {
                            com.google.android.gms.internal.play_billing.t.d("BillingClient",
                                    "Service was bonded successfully.");
                        } else {
                            com.google.android.gms.internal.play_billing.t.e("BillingClient",
                                    "Connection to Billing service is blocked.");
                            // Resetting to 0 lets a later call run the whole setup again instead
                            // of hitting the connecting branch.
                            client.a = 0;
                            com.google.android.gms.internal.play_billing.t.d("BillingClient",
                                    "Billing service unavailable on device.");
                            responder.a(n2.s_2.b);
                        }
                    } else {
                        com.google.android.gms.internal.play_billing.t.e("BillingClient",
                                "The device doesn't have valid Play Store.");
                        client.a = 0;
                        com.google.android.gms.internal.play_billing.t.d("BillingClient",
                                "Billing service unavailable on device.");
                        responder.a(n2.s_2.b);
                    }
                } else {
                    // A match without service info ends the same way: 0 and result b.
                    client.a = 0;
                    com.google.android.gms.internal.play_billing.t.d("BillingClient",
                            "Billing service unavailable on device.");
                    responder.a(n2.s_2.b);
                }
            } else {
                client.a = 0;
                com.google.android.gms.internal.play_billing.t.d("BillingClient",
                        "Billing service unavailable on device.");
                responder.a(n2.s_2.b);
            }
        }
    }
}
