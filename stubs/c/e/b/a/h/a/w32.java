// Stand-in for the ads SDK start-up (ads service not rebuilt): does nothing; nothing ever loads.
package c.e.b.a.h.a;

import android.content.Context;

public class w32 {
    static final w32 instance = new w32();

    public static w32 a() {
        return instance;
    }

    public void a(Context context, String appId, Object settings) {
    }
}
