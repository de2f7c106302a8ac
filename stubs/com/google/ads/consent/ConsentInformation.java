package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the consent service, which is not rebuilt here and is never contacted: the status
 * is kept in the app's SharedPreferences, and whether the user is in the EEA is decided on this
 * device from its locale's country.
 */
public class ConsentInformation {
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
        "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI",
        "ES", "SE", "IS", "LI", "NO");

    private final Context context;
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        // A new object on each call, unlike the library's one shared instance; the status still
        // agrees across them because it lives in SharedPreferences.
        return new ConsentInformation(context.getApplicationContext());
    }

    /** An emulator counts as a test device. */
    public boolean isTestDevice() {
        return Build.FINGERPRINT.startsWith("generic") || Build.PRODUCT.contains("sdk");
    }

    /** The MD5 of the device's id in upper-case hex, the form a test device is named by. */
    public String getHashedDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((id == null ? "emulator" : id).getBytes());
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True where the device's country is in the EEA, or is not known. */
    public boolean isRequestLocationInEeaOrUnknown() {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return country.isEmpty() || EEA.contains(country);
    }

    public void setConsentStatus(ConsentStatus status, String source) {
        preferences.edit().putString("consent_status", status.name()).putString("consent_source", source).apply();
    }

    /**
     * Package-private here, while the library's getConsentStatus is public.
     */
    ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    /** Answers the listener on the main looper with the stored status; it fetches nothing. */
    public static class ConsentInfoUpdateTask {
        private final ConsentInformation information;
        private final ConsentInfoUpdateListener listener;

        public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds,
                                     ConsentInfoUpdateListener listener) {
            // The URL and publisher ids are ignored, where the library's update requests the
            // status from the server for those publishers.
            this.information = information;
            this.listener = listener;
        }

        public void execute() {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(information.getConsentStatus()));
        }
    }
}
