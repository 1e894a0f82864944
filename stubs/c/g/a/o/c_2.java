// Stand-in for the download library's download task (not served); see README.
package c.g.a.o;

import c.g.a.j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.Response;

public class c_2 implements Runnable {
    private final c.g.a.p.a_2 a;
    private final Executor b = c.g.a.k.a_2.a().a.c;

    public c_2(c.g.a.p.a_2 request) {
        a = request;
    }

    @Override
    public void run() {
        if (stopped()) {
            return;
        }
        a.s = j.RUNNING;
        b.execute(() -> {
            if (a.l != null) {
                a.l.d();
            }
        });
        a_2 holder = a_2.f;
        String agent = a.k != null ? a.k : holder.c;
        Request.Builder rb = new Request.Builder().url(a.b);
        if (agent != null) {
            rb.header("User-Agent", agent);
        }
        try (Response response = holder.d.newCall(rb.build()).execute()) {
            if (!response.isSuccessful()) {
                c.g.a.a_2 error = new c.g.a.a_2();
                error.a = true;
                fail(error);
                return;
            }
            final long total = response.body().contentLength();
            new File(a.c_4).mkdirs();
            long done = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(c.e.b.a.d.p.d_2.c(a.c_4, a.d))) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (stopped()) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    final long sofar = done;
                    b.execute(() -> {
                        if (a.n != null) {
                            a.n.a(new c.g.a.i(sofar, total));
                        }
                    });
                }
            }
            if (stopped()) {
                return;
            }
            a.s = j.COMPLETED;
            b_2.a().a.remove(a.q);
            b.execute(() -> {
                if (a.o != null) {
                    a.o.b();
                }
            });
        } catch (IOException e) {
            if (stopped()) {
                return;
            }
            c.g.a.a_2 error = new c.g.a.a_2();
            error.b = true;
            fail(error);
        }
    }

    // True when paused (pause reported) or cancelled (silent).
    private boolean stopped() {
        if (a.s == j.PAUSED) {
            b.execute(() -> {
                if (a.m != null) {
                    a.m.c();
                }
            });
            return true;
        }
        return a.s == j.CANCELLED;
    }

    private void fail(final c.g.a.a_2 error) {
        a.s = j.FAILED;
        b_2.a().a.remove(a.q);
        b.execute(() -> {
            if (a.o != null) {
                a.o.a(error);
            }
        });
    }
}
