// Stand-in for the ad request (ads service not rebuilt): carries nothing; nothing ever loads.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
