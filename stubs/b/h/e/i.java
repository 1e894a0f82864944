// Stand-in for androidx.core's NotificationManagerCompat under its shrunk name (called members only); hands on to it. See README.
package b.h.e;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class i {
    private final NotificationManagerCompat manager;

    public i(Context context) {
        manager = NotificationManagerCompat.from(context);
    }

    public void a(int id, Notification notification) {
        manager.notify(id, notification);
    }

    public void a(int id) {
        manager.cancel(id);
    }
}
