// Stand-in for the download library's start listener (not served); see README.
package c.g.a;

public interface c_2 {
    void d();
}
