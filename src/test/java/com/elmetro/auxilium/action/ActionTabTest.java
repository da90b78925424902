/*
 * Drives the Action tab through the real MainActivity. Each test signs in with the pro flag set,
 * opens page 1 of the pager and works on the six rows by tapping them, answering the permission
 * prompt and reading the stored flags back through prefs. Every event posted on the shared bus
 * during a test is recorded in posted, so lastPosted can check the newest ItemState or
 * AudioDuration. The tall screen lets all six rows be laid out at once, so row finds every holder.
 */
package com.elmetro.auxilium.action;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.SEND_SMS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elmetro.auxilium.AppTest;
import com.elmetro.auxilium.R;
import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.main.MainActivity;
import com.elmetro.auxilium.request.type.data.AudioDuration;
import com.elmetro.auxilium.request.type.data.ItemState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The Action tab (page 1 of MainActivity's pager), its six rows and their permissions. */
@Config(qualifiers = "w360dp-h1200dp")
public class ActionTabTest extends AppTest {
    /**
     * The request code each row is expected to use, indexed by row position in the same order as
     * flag and the first test's checks.
     */
    private static final int[] CODES = {7500, 1000, 2000, 3000, 4000, 5000};
    /**
     * The permissions each row is expected to ask for, by position. Row 4 asks for three, and
     * WRITE_EXTERNAL_STORAGE appears in rows 2, 3 and 4.
     */
    private static final String[][] PERMISSIONS = {
        {SEND_SMS}, {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_NETWORK_STATE},
        {RECORD_AUDIO, WRITE_EXTERNAL_STORAGE}, {CAMERA, WRITE_EXTERNAL_STORAGE},
        {CAMERA, RECORD_AUDIO, WRITE_EXTERNAL_STORAGE}, {CALL_PHONE}};

    /**
     * Filled by the bus subscription, with the newest event last.
     */
    private final List<Object> posted = new ArrayList<>();
    private Disposable recorder;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void signInWithPro() {
        signIn();
        prefs.setProVersion(true);
        // The bus is one shared instance, so the subscription is disposed after each test to stop
        // it feeding a finished test's list.
        recorder = EventBus.instance.getEvents().subscribe(posted::add);
    }

    @After
    public void stopRecording() {
        recorder.dispose();
    }

    private void openActionTab() {
        activity = startMain();
        ViewPager pager = (ViewPager) activity.getCachedView(ViewIds.pager);
        pager.setCurrentItem(1);
        idle();
        // Takes the pager's second child as the tab's page, which relies on the pager holding its
        // child views in page order.
        list = pager.getChildAt(1).findViewById(ViewIds.recyclerView);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which throws
        // here; a test that scrolls must bring the row back first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean checked(int position) {
        return ((CheckBox) row(position).findViewById(ViewIds.checkBox)).isChecked();
    }

    private void tap(int position) {
        // A click on the row, not on the check box, goes through the holder's onClick toggle.
        row(position).performClick();
        idle();
    }

    private boolean flag(int position) {
        // Same order as the rows: sms, location, audio, photo, video, call.
        boolean[] flags = {prefs.getSms(), prefs.getLocation(), prefs.getAudio(), prefs.getPhoto(), prefs.getVideo(), prefs.getCall()};
        return flags[position];
    }

    private ShadowActivity.PermissionsRequest lastRequest() {
        return shadowOf(activity).getLastRequestedPermission();
    }

    /** The user's answer to the last permission prompt, handed back as Android does. */
    private void answer(int result) {
        String[] permissions = lastRequest().requestedPermissions;
        int[] results = new int[permissions.length];
        // Every requested permission gets the same answer, granted or denied.
        Arrays.fill(results, result);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The prompt is an activity started for a result. Handing its intent back with these
        // extras is how the answer reaches the activity.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        idle();
    }

    private <T> T lastPosted(Class<T> type) {
        // Scans from the newest, so the last matching event wins; returns null when no event of
        // that type was posted.
        for (int i = posted.size() - 1; i >= 0; i--) {
            if (type.isInstance(posted.get(i))) {
                return type.cast(posted.get(i));
            }
        }
        return null;
    }

    @Test
    public void showsTheSixRowsInOrderWithIconTitleDescriptionAndStoredFlag() {
        prefs.setLocation(true);
        prefs.setAudio(true);
        prefs.setVideo(true);
        openActionTab();

        int[] titles = {R.string.action_text_message, R.string.action_gps_location, R.string.action_audio, R.string.action_photo, R.string.action_video, R.string.action_call};
        int[] descriptions = {R.string.action_text_message_desc, R.string.action_gps_location_desc, R.string.action_audio_desc, R.string.action_photo_desc, R.string.action_video_desc, R.string.action_call_desc};
        int[] icons = {R.drawable.ic_message, R.drawable.ic_location, R.drawable.ic_audio, R.drawable.ic_photo, R.drawable.ic_video, R.drawable.ic_call};
        assertEquals(6, list.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(activity.getString(titles[i]), ((TextView) row(i).findViewById(ViewIds.title)).getText().toString());
            assertEquals(activity.getString(descriptions[i]), ((TextView) row(i).findViewById(ViewIds.description)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row(i).findViewById(ViewIds.icon)).getDrawable()).getCreatedFromResId());
            // Only location, audio and video were stored as on, which are rows 1, 2 and 4.
            assertEquals(i == 1 || i == 2 || i == 4, checked(i));
        }
    }

    @Test
    public void tappingARowTogglesItPostsItsStateStoresItsFlagAndAsksItsPermissions() {
        // With overlays allowed, the video row asks for its permissions directly instead of going
        // through the overlay screen.
        ShadowSettings.setCanDrawOverlays(true);
        openActionTab();

        for (int i = 0; i < 6; i++) {
            tap(i);
            assertTrue(checked(i));
            // The flag is stored on the tap itself, before the prompt is answered.
            assertTrue(flag(i));
            assertEquals(i, lastPosted(ItemState.class).getPosition());
            assertTrue(lastPosted(ItemState.class).getEnabled());
            ShadowActivity.PermissionsRequest request = lastRequest();
            // The mask keeps the low 16 bits, so any higher bits added to the code on its way out
            // are ignored; for row 0 the result must be 7500.
            assertEquals(CODES[i], request.requestCode & 0xffff);
            assertArrayEquals(PERMISSIONS[i], request.requestedPermissions);

            tap(i);
            assertFalse(checked(i));
            assertFalse(flag(i));
            assertFalse(lastPosted(ItemState.class).getEnabled());
            // assertSame on the old request object proves that no new request was recorded.
            assertSame("switching off asks nothing", request, lastRequest());
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp")
    public void aTappedRowShowsItsStoredFlagAfterTheListScrolls() {
        // The small screen keeps only some rows laid out, so scrolling to the last row and back
        // makes row 0 be rebound from the store.
        openActionTab();

        tap(0);
        list.scrollToPosition(5);
        idle();
        list.scrollToPosition(0);
        idle();
        // The rebound row shows the stored flag, and the next tap switches it off rather than on,
        // so the view and the store agree.
        assertTrue(checked(0));
        tap(0);
        assertFalse(flag(0));
    }

    @Test
    public void aDenialTurnsTheRowOffAndAfterDontAskAgainOffersTheSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        // Stored ahead of time so the later check can show that denials leave the audio row's
        // choice alone.
        prefs.setAudioDuration(40000);
        openActionTab();
        PackageManager packages = activity.getPackageManager();
        for (String[] group : PERMISSIONS) {
            for (String permission : group) {
                // Marks every permission as one the user may still be asked for again, so a denial
                // is not treated as final.
                shadowOf(packages).setShouldShowRequestPermissionRationale(permission, true);
            }
        }

        for (int i = 0; i < 6; i++) {
            tap(i);
            // A denial switches the row back off and clears its flag.
            answer(PackageManager.PERMISSION_DENIED);
            assertFalse(flag(i));
            assertFalse(checked(i));
        }
        assertEquals("the audio row keeps its duration", ViewIds.fourtySec,
            ((RadioGroup) row(2).findViewById(ViewIds.radioGroup)).getCheckedRadioButtonId());
        // No settings dialog appears while a rationale may still be shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With no rationale after a denial, the call permission counts as refused for good, and
        // the offer to open settings appears.
        shadowOf(packages).setShouldShowRequestPermissionRationale(CALL_PHONE, false);
        tap(5);
        answer(PackageManager.PERMISSION_DENIED);
        assertFalse(flag(5));
        assertFalse(checked(5));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.permission_dialog_go_settings), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Opens this app's own details screen in the system settings.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void fineLocationGrantedWithGpsOffOffersToEnableLocation() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is off, so a location grant leads to the offer to turn location on.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openActionTab();

        tap(1);
        answer(PackageManager.PERMISSION_GRANTED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.action_dialog_location_message), shadowOf(dialog).getMessage().toString());
        // The grant keeps the flag on while the dialog is showing.
        assertTrue(flag(1));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Off and then on again, to get a fresh prompt and a fresh dialog.
        tap(1);
        tap(1);
        answer(PackageManager.PERMISSION_GRANTED);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Drains the activities already recorded, so the null check below sees only what the
        // negative button starts.
        startedActivities(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The negative button closes the dialog and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tap(1);
        tap(1);
        answer(PackageManager.PERMISSION_GRANTED);
        // The latest dialog is still the earlier one, so none was shown this time.
        assertSame("GPS on: no dialog", dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void videoWithoutOverlayPermissionGoesThroughTheOverlayScreen() {
        openActionTab();

        // Overlays are not allowed here, so the tap sends the user to the overlay screen first.
        tap(4);
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), overlay.intent.getDataString());
        // Nothing is requested until the overlay screen returns.
        assertNull(lastRequest());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        idle();
        // Once the overlay screen returns with overlays allowed, the row's own request follows
        // with code 4000.
        assertEquals(4000, lastRequest().requestCode & 0xffff);
        assertArrayEquals(PERMISSIONS[4], lastRequest().requestedPermissions);
        assertTrue(flag(4));

        // Turns the row off so that the next tap switches it on again.
        tap(4);
        ShadowSettings.setCanDrawOverlays(false);
        tap(4);
        overlay = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled overlay screen, with overlays still refused, leaves the row off and its flag
        // cleared.
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(flag(4));
        assertFalse(checked(4));
    }

    @Test
    public void audioDurationChoiceIsPostedStoredAndShownAgain() {
        openActionTab();
        RadioGroup group = row(2).findViewById(ViewIds.radioGroup);
        // With the store cleared, the row shows twentySec, so the stored duration reads back as
        // 20000.
        assertEquals(ViewIds.twentySec, group.getCheckedRadioButtonId());

        group.findViewById(ViewIds.thirtySec).performClick();
        idle();
        // The click posts the value on the bus, and the value also lands in the store.
        assertEquals(30000, lastPosted(AudioDuration.class).getMillis());
        assertEquals(30000, prefs.getAudioDuration());
        group.findViewById(ViewIds.fourtySec).performClick();
        idle();
        assertEquals(40000, prefs.getAudioDuration());
        // Choosing a duration leaves the audio on/off flag unset.
        assertFalse("a choice does not switch the row", prefs.getAudio());

        // A second MainActivity is started and bound from the store, and it shows the last choice.
        openActionTab();
        assertEquals(ViewIds.fourtySec, ((RadioGroup) row(2).findViewById(ViewIds.radioGroup)).getCheckedRadioButtonId());
    }
}
