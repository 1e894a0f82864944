// Stand-in for the download library's component holder (not served); see README.
package c.g.a.o;

import android.content.Context;

import c.g.a.g_2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class a_2 {
    public static final a_2 f = new a_2();
    public String c;
    public OkHttpClient d;

    public void a(Context context, g_2 config) {
        c = config.c;
        d = new OkHttpClient.Builder()
                .readTimeout(config.a, TimeUnit.MILLISECONDS)
                .connectTimeout(config.b, TimeUnit.MILLISECONDS)
                .build();
    }
}
