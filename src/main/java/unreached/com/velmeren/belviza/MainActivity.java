package unreached.com.velmeren.belviza;

import billing.AppConfig;
import quiz.PhotoQuestion;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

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

    /**
     * Starts a download of photoQuestion.imageUrl as a File into a fresh target; the method
     * returns nothing, so the caller gets no handle on the result.
     */
    static void prefetchImage(final MainActivity activity, PhotoQuestion photoQuestion) {
        RequestManager requestManager = Glide.get(activity).n.b(activity);
        RequestBuilder request = new RequestBuilder<>(requestManager.a, requestManager, File.class, requestManager.c).q(RequestManager.G);
        request.Z = photoQuestion.imageUrl;
        request.b0 = true;
        f4.d_2 target = new f4.d_2<>();
        request.s(target, target, request, e_2.b); // start prefetching image
    }

    /**
     * The list holds exactly one SkuDetails, so the flow always offers a single product, and this
     * activity is the one passed to launchBillingFlow.
     */
    void launchBillingFlow(AppConfig instance, SkuDetails skuDetails) {
        BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
        ArrayList<SkuDetails> skus = new ArrayList<SkuDetails>();
        skus.add(skuDetails);
        builder.a = skus;
        BillingFlowParams params = builder.build();
        instance.billingClient.launchBillingFlow(this, params);
    }
}
