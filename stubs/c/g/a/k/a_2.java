// Stand-in for the download library's executor provider (not served); see README.
package c.g.a.k;

public class a_2 {
    private static a_2 g;
    public final b_2 a = new b_2();

    public static synchronized a_2 a() {
        if (g == null) {
            g = new a_2();
        }
        return g;
    }
}
