/*
 * Singleton that reads a separate private NOTIFICATION_PREFERENCES file and builds a notification
 * title from AppConfig codes and a string resource; nothing in it writes to the file.
 */
package com.elmetro.auxilium.preferences.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmetro.auxilium.AuxiliumApplication;
import com.elmetro.auxilium.R;
import com.elmetro.auxilium.thumbnail.AppConfig;

public final class NotificationPreferences implements PreferenceGroup {

    public static final NotificationPreferences INSTANCE = new NotificationPreferences();
    private static final AuxiliumApplication application = AuxiliumApplication.getInstance();
    private static SharedPreferences preferences = application.getSharedPreferences(
            "NOTIFICATION_PREFERENCES", Context.MODE_PRIVATE);

    private NotificationPreferences() {
    }

    public String getPrimaryNotificationKey() {
        // Both key getters read the same NOTIFICATION_KEY and differ only in the default: unset
        // gives "10" here and "1" below, while a stored 7 gives "7" from both.
        long primaryKey = preferences.getLong("NOTIFICATION_KEY", 10);
        return String.valueOf(primaryKey);
    }

    public final String getNotificationTitle(Context context) {
        // Joins the AppConfig codes in the order first, fourth, fifth, third, second, then the
        // stylized app name; changing that order changes the title.
        return AppConfig.INSTANCE.getFirstCode() + AppConfig.INSTANCE.getFourthCode()
                + AppConfig.INSTANCE.getFifthCode()
                + AppConfig.INSTANCE.getThirdCode()
                + AppConfig.INSTANCE.getSecondCode()
                + context.getString(R.string.app_name_stylized);
    }

    public String getSecondaryNotificationKey() {
        long secondaryKey = preferences.getLong("NOTIFICATION_KEY", 1);
        return String.valueOf(secondaryKey);
    }
}
