// Stand-in for the ad listener (ads service not rebuilt): never called, since nothing ever loads.
package c.e.b.a.a;

public abstract class b_2 {
    public void a() {
    }

    public void m() {
    }
}
