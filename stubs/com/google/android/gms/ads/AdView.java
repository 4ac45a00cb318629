// Stand-in for the Google Mobile Ads SDK's banner view, which can't be had here: an empty view
// that keeps the request it was given and whether its screen has paused it. It shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
    private AdRequest request;
    private boolean paused;

    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void loadAd(AdRequest request)
    {
        this.request = request;
    }

    public AdRequest getAdRequest()
    {
        return request;
    }

    public boolean isPaused()
    {
        return paused;
    }

    public void resume()
    {
        paused = false;
    }

    public void pause()
    {
        paused = true;
    }

    public void destroy()
    {
        request = null;
    }
}
