// Stand-in for the ad request (ads service not rebuilt): carries nothing; nothing ever loads.
package c.e.b.a.a;

public class d_2 {
    public final c_2 a = new c_2();

    // the inner request handed to the interstitial's load call
    public static class c_2 {
    }

    // request builder
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
