/*
 * Decides how ads are requested once consent information has been refreshed. When the request
 * location is not in the EEA or unknown, and for the third status in the switch, it delegates to
 * FullPostActivity.loadAd. For the first status it builds a consent form offering both ad options,
 * stores it on the activity and loads it so ConsentFormCallback can show it. For the second status
 * it records the non-personalized choice and loads a non-personalized ad directly. Both fields are
 * set in the constructor and read only in onConsentInfoUpdated.
 */
package app.consent;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.dalralix.cssreference.Activities.FullPostActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URL;

public final class ConsentInfoCallback implements ConsentInfoUpdateListener {
    public final FullPostActivity activity;
    public final ConsentInformation consentInformation;

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        // Only the parameter is checked; no ad request is made when the update fails.
        Intrinsics.checkNotNullParameter(errorDescription, "errorDescription");
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        try {
            Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
            ConsentInformation information = this.consentInformation;
            Intrinsics.checkNotNullExpressionValue(information, "consentInformation");
            if (information.isRequestLocationInEeaOrUnknown()) {
                // Branches on the ordinal, so which branch runs depends on the declaration order
                // of ConsentStatus; an ordinal outside 0 to 2 requests no ad at all.
                switch (consentStatus.ordinal()) {
                    case 0: {
                        // Ask the user through the consent form.
                        FullPostActivity activity = this.activity;
                        URL url = new URL("https://policy.example/cssReference.html");
                        ConsentForm.Builder builder = new ConsentForm.Builder(activity, url);
                        builder.withListener(new ConsentFormCallback(activity));
                        builder.withPersonalizedAdsOption();
                        builder.withNonPersonalizedAdsOption();
                        (activity.consentForm = builder.build()).load();
                        break;
                    }
                    case 1: {
                        // Store the non-personalized choice and request non-personalized ads.
                        FullPostActivity activity = this.activity;
                        ConsentInformation instance = ConsentInformation.getInstance(activity);
                        Intrinsics.checkNotNullExpressionValue(instance, "ConsentInformation.getInstance(this)");
                        // Saves the status with the source label "programmatic" without showing
                        // any form to the user.
                        instance.setConsentStatus(ConsentStatus.NON_PERSONALIZED, "programmatic");
                        Bundle bundle = new Bundle();
                        bundle.putString("npa", "1");
                        AdRequest.Builder requestBuilder = new AdRequest.Builder();
                        requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                        AdRequest adRequest = requestBuilder.build();
                        AdView adView = activity.adView;
                        // A null adView throws before loadAd; the call always throws, so the throw
                        // null is never reached.
                        if (adView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adView");
                            throw null;
                        }
                        adView.loadAd(adRequest);
                        break;
                    }
                    case 2:
                        FullPostActivity.loadAd(this.activity);
                        break;
                }
            } else {
                FullPostActivity.loadAd(this.activity);
            }
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so a checked MalformedURLException from new URL can
            // escape a listener method that cannot declare it.
            throw sneakyThrow(thrown);
        }

    }

    public ConsentInfoCallback(FullPostActivity activity, ConsentInformation consentInformation) {
        this.activity = activity;
        this.consentInformation = consentInformation;
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
