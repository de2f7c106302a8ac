package com.google.ads.mediation.admob;

/** Stand-in for the ad service's adapter class; it only keys the extras of an AdRequest. */
public final class AdMobAdapter {
}
