// Stand-in for the download library's cancel notice (not served); see README.
package c.g.a.p;

public class d_2 implements Runnable {
    private final a_2 a;

    public d_2(a_2 request) {
        a = request;
    }

    @Override
    public void run() {
        if (a.p != null) {
            a.p.a();
        }
    }
}
