// Stand-in for the download library's download request (not served); see README.
package c.g.a.p;

import java.util.concurrent.Future;

public class a_2 {
    public String b;
    public String c_4;
    public String d;
    public String k;
    public int e;
    public Future<?> f;
    public int q;
    public volatile c.g.a.j s;
    public c.g.a.c_2 l;
    public c.g.a.f_2 m;
    public c.g.a.e_2 n;
    public c.g.a.d_2 o;
    public c.g.a.b_2 p;

    public a_2(e_2 builder) {
        b = builder.a;
        c_4 = builder.b;
        d = builder.c;
    }
}
