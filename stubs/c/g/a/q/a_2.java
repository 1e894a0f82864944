// Stand-in for the download library's clean-up of a cancelled download (not served); see README.
package c.g.a.q;

import java.io.File;

public class a_2 implements Runnable {
    public final int a;
    public final String b;

    public a_2(int id, String filePath) {
        a = id;
        b = filePath;
    }

    @Override
    public void run() {
        new File(b).delete();
    }
}
