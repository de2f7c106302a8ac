package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the consent service's form: a plain dialog that offers the options the builder
 * chose, stores the choice and hands it to the listener.
 */
public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /**
     * Calls the listener at once on the caller's thread, where the library prepares its form
     * asynchronously and reports onConsentFormLoaded or onConsentFormError when done.
     */
    public void load() {
        builder.listener.onConsentFormLoaded();
    }

    public void show() {
        List<String> labels = new ArrayList<>();
        List<ConsentStatus> choices = new ArrayList<>();
        if (builder.personalized) {
            labels.add("Personalised ads");
            choices.add(ConsentStatus.PERSONALIZED);
        }
        if (builder.nonPersonalized) {
            labels.add("Non-personalised ads");
            choices.add(ConsentStatus.NON_PERSONALIZED);
        }
        new AlertDialog.Builder(builder.context)
            .setTitle("Ads: " + builder.privacyUrl)
            .setCancelable(false)
            .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                ConsentStatus status = choices.get(which);
                ConsentInformation.getInstance(builder.context).setConsentStatus(status, "form");
                // userPrefersAdFree is always false, as this stub offers no ad-free option.
                builder.listener.onConsentFormClosed(status, false);
            })
            .show();
        builder.listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            this.personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            this.nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
