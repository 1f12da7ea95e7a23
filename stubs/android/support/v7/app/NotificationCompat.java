/*
 * Stand-in for android.support.v7.app.NotificationCompat (appcompat-v7, served only from Google's
 * repository): Builder and BigTextStyle, the members LockHelper.showNotification calls, handing on
 * to the platform's Notification.Builder and Notification.BigTextStyle.
 */
package android.support.v7.app;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {

    /**
     * Extends the platform builder; appcompat's extends support-v4's builder.
     */
    public static class Builder extends Notification.Builder {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class BigTextStyle extends Notification.BigTextStyle {
        public BigTextStyle(Builder builder) {
            super(builder);
        }
    }
}
