// Stand-in for the Consent SDK's ad provider, which can't be had here: a name and its privacy
// policy's address. No consent server names one here.
package com.google.ads.consent;

public interface AdProvider
{
    String getName();

    String getPrivacyPolicyUrl();
}
