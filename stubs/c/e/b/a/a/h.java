// Stand-in for the interstitial ad (ads service not rebuilt): nothing ever loads or shows.
package c.e.b.a.a;

import android.content.Context;

public class h {
    public final a_2 a = new a_2();

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(b_2 listener) {
    }

    public static class a_2 {
        // is loaded
        public boolean b() {
            return false;
        }

        // show
        public void c() {
        }

        // load
        public void a(d_2.c_2 request) {
        }
    }
}
