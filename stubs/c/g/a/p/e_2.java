// Stand-in for the download library's request builder (not served); see README.
package c.g.a.p;

public class e_2 {
    public String a;
    public String b;
    public String c;

    public e_2(String url, String dirPath, String fileName) {
        a = url;
        b = dirPath;
        c = fileName;
    }
}
