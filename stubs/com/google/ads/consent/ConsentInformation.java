// Stand-in for the Consent SDK's consent information, which can't be had here. The choice is kept
// in the app's preferences, so it outlives the app, and is UNKNOWN until one is made. No consent
// server can place the device, so it counts as in the EEA or unknown, and none names a provider.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class ConsentInformation
{
    private static final String STATUS = "consent_status";
    private final SharedPreferences preferences;

    private ConsentInformation(Context context)
    {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context)
    {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener)
    {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    public void setConsentStatus(ConsentStatus status)
    {
        preferences.edit().putString(STATUS, status.name()).apply();
    }

    public ConsentStatus getConsentStatus()
    {
        return ConsentStatus.valueOf(preferences.getString(STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public boolean isRequestLocationInEeaOrUnknown()
    {
        return true;
    }

    public List<AdProvider> getAdProviders()
    {
        return Collections.emptyList();
    }
}
