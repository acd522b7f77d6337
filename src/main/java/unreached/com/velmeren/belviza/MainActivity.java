package unreached.com.velmeren.belviza;

import billing.AppConfig;
import quiz.PhotoQuestion;

import com.android.billingclient.api.SkuDetails;

import j3.g_2;
import j3.h_2;

import j4.e_2;

import java.io.File;
import java.util.ArrayList;

/**
 * Roles of MainActivity that nothing in the app reaches; they need Glide's and Play Billing's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * These are the image prefetch of showLevel and the billing-flow start of purchase, built by hand on
 * the libraries' internals; MainActivity now calls Glide.with(activity).downloadOnly().load(url).submit()
 * and BillingClient.launchBillingFlow(this, BillingFlowParams...), which do the same work.
 */
public class MainActivity {

    static void prefetchImage(final MainActivity activity, PhotoQuestion photoQuestion) {
        h_2 requestManager = j3.c_2.b(activity).n.b(activity);
        g_2 request = new g_2<>(requestManager.a, requestManager, File.class, requestManager.c).q(h_2.G);
        request.Z = photoQuestion.imageUrl;
        request.b0 = true;
        f4.d_2 target = new f4.d_2<>();
        request.s(target, target, request, e_2.b); // start prefetching image
    }

    void launchBillingFlow(AppConfig instance, SkuDetails skuDetails) {
        n2.d_2.a_2 builder = new n2.d_2.a_2();
        ArrayList<SkuDetails> skus = new ArrayList<SkuDetails>();
        skus.add(skuDetails);
        builder.a = skus;
        n2.d_2 params = builder.a();
        instance.billingClient.i(this, params);
    }
}
