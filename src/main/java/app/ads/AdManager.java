/*
 * Shows a banner ad in a host activity: loadAds starts the Mobile Ads SDK with the app id string
 * resource and sends a default AdRequest to the layout's adView.
 */
package app.ads;

import android.app.Activity;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import omq.downloader.video.socialmedia.R;

public class AdManager {
    public AdView adView;
    public Activity activity;


    public AdManager(Activity parentActivity) {
        this.activity = parentActivity;
    }

    public void loadAds() {

        String appId = this.activity.getString(R.string.Admob_AppID);
        // Initialize the ads SDK with the app id.
        MobileAds.initialize(this.activity, appId);
        // The activity's content view must already be set, or this is null and loadAd throws.
        this.adView = this.activity.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        this.adView.loadAd(request);
    }

}
