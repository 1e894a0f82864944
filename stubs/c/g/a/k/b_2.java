// Stand-in for the download library's executors (not served); see README.
package c.g.a.k;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b_2 {
    public final ExecutorService a = Executors.newFixedThreadPool(3);
    public final Executor b = Executors.newSingleThreadExecutor();
    public final Executor c = new Executor() {
        private final Handler h = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            h.post(r);
        }
    };
}
