// Stand-in for the Consent SDK's consent form, which can't be had here: the app only declares a
// field of it.
package com.google.ads.consent;

public class ConsentForm
{
}
