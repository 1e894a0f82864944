// Stand-in for the download library's progress info (not served); see README.
package c.g.a;

public class i {
    public long b;
    public long c_4;

    public i(long b, long c_4) {
        this.b = b;
        this.c_4 = c_4;
    }
}
