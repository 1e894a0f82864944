// Stand-in for the download library's error info (not served); see README.
package c.g.a;

public class a_2 {
    public boolean a;
    public boolean b;
}
