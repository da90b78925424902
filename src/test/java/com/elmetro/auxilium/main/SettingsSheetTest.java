/*
 * Robolectric tests of the settings bottom sheet opened from MainActivity's settings view:
 * sharing, writing to support and the about dialog. Each test signs in with a trial ending a day
 * ahead before starting the activity. tapInSheet opens the sheet, taps one row and checks that the
 * sheet is gone, so every row is expected to close it.
 */
package com.elmetro.auxilium.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmetro.auxilium.AppTest;
import com.elmetro.auxilium.R;
import com.elmetro.auxilium.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class SettingsSheetTest extends AppTest {
    private MainActivity activity;

    @Before
    public void openMain() {
        signIn();
        prefs.setFreeTrial(System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
        activity = startMain();
    }

    /** Opens the sheet from the settings view and taps one of its rows; returns the sheet's dialog. */
    private Dialog tapInSheet(int row) {
        activity.getCachedView(ViewIds.setting).performClick();
        idle();
        // The sheet is found by its fragment tag, and its dialog must be showing before the row is
        // tapped.
        SettingsBottomSheet sheet = (SettingsBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("settings_bottom_sheet");
        Dialog dialog = sheet.getDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(row).performClick();
        idle();
        // The fragment must be removed after the tap. The dialog is still returned, so callers can
        // tell it apart from any dialog the row opens.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("settings_bottom_sheet"));
        return dialog;
    }

    @Test
    public void shareOffersAChooserForThePlainTextMessage() {
        tapInSheet(ViewIds.share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.settings_share_message), send.getStringExtra(Intent.EXTRA_TEXT));
        // Only the first log line under the FirebaseAnalytics tag is read, so the share event must
        // be the first one logged in the test.
        String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(logged, logged.startsWith("share") && logged.contains("method=Settings - Share"));
    }

    @Test
    public void contactWritesToSupportOnlyWhenAMailAppExists() {
        // as on a device, starting an activity that nothing resolves would throw
        shadowOf(activity.getApplication()).checkActivities(true);
        tapInSheet(ViewIds.contact);
        // With no mail app, the tap starts nothing, and it does not throw even with
        // checkActivities on.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        // CATEGORY_DEFAULT is required, because an implicit startActivity only matches filters
        // that declare it.
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        tapInSheet(ViewIds.contact);

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Auxilium app", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutShowsTheAboutDialog() {
        Dialog sheet = tapInSheet(ViewIds.aboutDialog);

        Dialog about = ShadowDialog.getLatestDialog();
        // The latest dialog must be new, not the sheet's own dialog returned by tapInSheet.
        assertTrue(about != sheet && about.isShowing());
        assertTrue(shows(about.getWindow().getDecorView(), activity.getString(R.string.about_text)));
    }

    /**
     * Walks the view tree depth first and returns true at the first TextView whose text equals
     * text exactly. contentEquals compares characters, so styled text also matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
