/*
 * Reacts to the consent form's lifecycle: once the form has loaded it shows the form stored on the
 * activity, and when the user closes the form it loads an ad into the activity's ad view, adding
 * the non-personalized extra only for that status. The form is read from activity.consentForm,
 * which ConsentInfoCallback assigns before calling load(), so the field is set by the time
 * onConsentFormLoaded runs.
 */
package app.consent;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.dalralix.cssreference.Activities.FullPostActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class ConsentFormCallback extends ConsentFormListener {
    public final FullPostActivity activity;

    @Override
    public void onConsentFormError(String errorDescription) {
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean adFree) {
        Bundle bundle;
        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            // Request non-personalized ads.
            bundle = new Bundle();
            bundle.putString("npa", "1");
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
            AdRequest adRequest = builder.build();
            AdView adView = this.activity.adView;
            // A null adView throws before any request is sent; that call always throws, so the
            // throw null after it is never reached.
            if (adView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adView");
                throw null;
            }

            adView.loadAd(adRequest);
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            AdView adView = this.activity.adView;
            if (adView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adView");
                throw null;
            }

            adView.loadAd(adRequest);
        }

    }

    @Override
    public void onConsentFormLoaded() {
        // Null means no form was built, in which case nothing is shown and no ad is requested from
        // this path.
        ConsentForm form = this.activity.consentForm;
        if (form != null) {
            form.show();
        }

    }

    @Override
    public void onConsentFormOpened() {
    }

    public ConsentFormCallback(FullPostActivity activity) {
        this.activity = activity;
    }
}
