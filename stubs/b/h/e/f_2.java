// Stand-in for androidx.core's NotificationCompat.Builder under its shrunk name (called members only); builds through it. See README.
package b.h.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class f_2 {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public Context a;
    /** Holds icon, tickerText, vibrate, flags, defaults and when; callers set some directly. */
    public Notification N = new Notification();
    public PendingIntent f;
    public String I;
    public int l;
    public Bitmap i;

    private CharSequence title;
    private CharSequence text;
    private CharSequence subText;
    private int progressMax;
    private int progress;
    private boolean indeterminate;

    public f_2(Context context, String channelId) {
        this.a = context;
        this.I = channelId;
    }

    public static CharSequence d(CharSequence cs) {
        if (cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH) {
            return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return cs;
    }

    public f_2 a(CharSequence title) {
        this.title = d(title);
        return this;
    }

    public f_2 b(CharSequence text) {
        this.text = d(text);
        return this;
    }

    public f_2 c(CharSequence subText) {
        this.subText = d(subText);
        return this;
    }

    public f_2 a(int max, int progress, boolean indeterminate) {
        this.progressMax = max;
        this.progress = progress;
        this.indeterminate = indeterminate;
        return this;
    }

    public void a(int flag, boolean on) {
        if (on) {
            N.flags |= flag;
        } else {
            N.flags &= ~flag;
        }
    }

    public f_2 a(int defaults) {
        N.defaults = defaults;
        return this;
    }

    public Notification a() {
        return new NotificationCompat.Builder(a, I)
                .setWhen(N.when)
                .setSmallIcon(N.icon)
                .setTicker(N.tickerText)
                .setVibrate(N.vibrate)
                .setContentTitle(title)
                .setContentText(text)
                .setSubText(subText)
                .setProgress(progressMax, progress, indeterminate)
                .setContentIntent(f)
                .setPriority(l)
                .setLargeIcon(i)
                .setOnlyAlertOnce((N.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((N.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(N.defaults)
                .build();
    }
}
