// Stand-in for the download library's pause listener (not served); see README.
package c.g.a;

public interface f_2 {
    void c();
}
