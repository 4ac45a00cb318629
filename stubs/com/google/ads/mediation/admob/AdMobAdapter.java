// Stand-in for the AdMob adapter of the Google Mobile Ads SDK, which can't be had here: only the
// class that an ad request files its network extras under.
package com.google.ads.mediation.admob;

public class AdMobAdapter
{
}
