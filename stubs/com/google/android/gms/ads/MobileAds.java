// Stand-in for the ads SDK start-up (ads service not rebuilt): does nothing; nothing ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
