// Stand-in for the download library's completion/error listener (not served); see README.
package c.g.a;

public interface d_2 {
    void b();

    void a(a_2 error);
}
