// Stand-in for the download library's file path helper (not served); see README.
package c.e.b.a.d.p;

import java.io.File;

public class d_2 {
    public static String c(String dir, String file) {
        return dir + File.separator + file;
    }
}
