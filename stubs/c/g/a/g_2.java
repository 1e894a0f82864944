// Stand-in for the download library's configuration (not served); see README.
package c.g.a;

public class g_2 {
    public boolean e;
    public int a;
    public int b;
    public String c;

    public g_2(b_2 builder, Object unused) {
        this.e = builder.e;
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
    }

    public static class b_2 {
        public boolean e;
        public int a;
        public int b;
        public String c;
    }
}
