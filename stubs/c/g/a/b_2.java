// Stand-in for the download library's cancel listener (not served); see README.
package c.g.a;

public interface b_2 {
    void a();
}
