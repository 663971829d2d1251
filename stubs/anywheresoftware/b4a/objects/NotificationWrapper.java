// Stand-in for Basic4Android's NotificationWrapper: posts an Android notification through a channel.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import anywheresoftware.b4a.BA;

public class NotificationWrapper {
    private static final String CHANNEL = "default";
    private String icon;
    private boolean light, sound, vibrate;
    private CharSequence title, body;
    private Class<?> activity;

    public void Initialize() {
    }

    /** The name of a drawable resource of the app ("icon"). */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLight(boolean value) {
        light = value;
    }

    public void setSound(boolean value) {
        sound = value;
    }

    public void setVibrate(boolean value) {
        vibrate = value;
    }

    /** activity: the module Class that a tap on the notification opens. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        this.title = title;
        this.body = body;
        this.activity = (Class<?>) activity;
    }

    public void Notify(int id) {
        Context c = BA.applicationContext;
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel ch = new NotificationChannel(CHANNEL, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            ch.enableLights(light);
            ch.enableVibration(vibrate);
            if (!sound)
                ch.setSound(null, null);
            nm.createNotificationChannel(ch);
            b = new Notification.Builder(c, CHANNEL);
        } else {
            b = new Notification.Builder(c);
        }
        PendingIntent tap = PendingIntent.getActivity(c, 0, new Intent(c, activity), PendingIntent.FLAG_IMMUTABLE);
        b.setSmallIcon(c.getResources().getIdentifier(icon, "drawable", c.getPackageName()))
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(tap)
                .setAutoCancel(true);
        nm.notify(id, b.build());
    }
}
