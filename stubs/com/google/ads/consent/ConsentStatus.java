package com.google.ads.consent;

/** Stand-in for the consent service's status; the app switches on the ordinal, so the order stays. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
