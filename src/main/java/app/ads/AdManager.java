package app.ads;

import android.app.Activity;

import c.e.b.a.a.d_2;
import c.e.b.a.h.a.w32;

import com.google.android.gms.ads.AdView;

import omq.downloader.video.socialmedia.R;

public class AdManager {
    public AdView adView;
    public Activity activity;


    public AdManager(Activity parentActivity) {
        this.activity = parentActivity;
    }

    /**
     * Call after the activity's layout is set. Without an R.id.adView view, adView is null and the
     * load call throws.
     */
    public void loadAds() {

        String APP_ID = this.activity.getString(R.string.Admob_AppID);
        // Initialize the ads SDK with the app id.
        w32.a().a(this.activity, APP_ID, null);
        this.adView = (AdView) this.activity.findViewById(R.id.adView);
        d_2 request = new d_2.a_2().a();
        this.adView.a(request);
    }

}
