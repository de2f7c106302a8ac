package app.consent;

import android.os.Bundle;

import b.r.c.j_2;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.dalralix.cssreference.Activities.FullPostActivity;

import f.b.b.c.a.e_2;
import f.b.b.c.a.i_2;

public final class ConsentFormCallback extends ConsentFormListener {
    public final FullPostActivity activity;

    /**
     * Failures are ignored, and no ads are requested from here.
     */
    @Override
    public void b(String errorDescription) {
    }

    @Override
    public void a(ConsentStatus consentStatus, Boolean adFree) {
        Bundle bundle;
        // Every other status, including an unknown one, requests ads without the npa extra.
        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            // Request non-personalized ads.
            bundle = new Bundle();
            // AdMob treats npa=1 as a request for non-personalized ads.
            bundle.putString("npa", "1");
            e_2.a builder = new e_2.a();
            builder.a(AdMobAdapter.class, bundle);
            e_2 adRequest = new e_2(builder);
            i_2 adView = this.activity.adView;
            if (adView == null) {
                // A missing adView ends in an exception, never a silent skip.
                j_2.g("mAdView");
                throw null;
            }

            adView.a(adRequest);
        } else {
            e_2.a builder = new e_2.a();
            e_2 adRequest = new e_2(builder);
            i_2 adView = this.activity.adView;
            if (adView == null) {
                j_2.g("mAdView");
                throw null;
            }

            adView.a(adRequest);
        }

    }

    @Override
    public void c() {
        ConsentForm form = this.activity.consentForm;
        // Does nothing while the activity holds no form.
        if (form != null) {
            form.h();
        }

    }

    @Override
    public void d() {
    }

    public ConsentFormCallback(FullPostActivity activity) {
        this.activity = activity;
    }
}
