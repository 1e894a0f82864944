// Stand-in for the download library's request queue (not served); see README.
package c.g.a.o;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class b_2 {
    private static b_2 g;
    public final Map<Integer, c.g.a.p.a_2> a = new ConcurrentHashMap<>();
    public final AtomicInteger b = new AtomicInteger();

    public static synchronized b_2 a() {
        if (g == null) {
            g = new b_2();
        }
        return g;
    }
}
