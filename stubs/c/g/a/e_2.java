// Stand-in for the download library's progress listener (not served); see README.
package c.g.a;

public interface e_2 {
    void a(i progress);
}
