/*
 * Tests the Alert tab, page 0 of MainActivity: the emergency-contact list, the alert message box,
 * the frequency seek bar and the notify dialog opened by a trigger on the event bus. A
 * ContentProvider registered under the contacts authority serves a fixed set of contacts, so a
 * picked contact's name, number and email come from DATA. Helpers answer the permission prompt,
 * return a picked contact and press dialog buttons. Each started TextMessageService is run so the
 * sent SMS can be read back as "number: text". Stored contacts are compared as whole strings, with
 * contact1 and contact2 holding the two slots.
 */
package com.elmetro.auxilium.alert.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetro.auxilium.AppTest;
import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.main.MainActivity;
import com.elmetro.auxilium.service.TextMessageService;
import com.elmetro.auxilium.shake.event.TriggerEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Alert tab (page 0 of MainActivity), on a screen tall enough to lay out both contact rows. */
@Config(qualifiers = "h900dp")
public class AlertFragmentTest extends AppTest {
    /**
     * The extras under which a permission prompt reports the requested names and the result for
     * each name.
     */
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /**
     * Stored forms of the two contacts. The edit test shows that the part after .1. is the name,
     * after .2. the number and after .3. the email, which the second contact lacks.
     */
    static final String ANN = ".1.Ann.2.555.3.ann@x.org", BOB = ".1.Bob.2.777.3.";

    /** The phone's contacts provider: data rows of (contact id, display name, data1, mime type). */
    public static class Contacts extends ContentProvider {
        /**
         * Contact 1 has both a phone row and an email row; contact 2 has only a phone row.
         */
        static final Object[][] DATA = {{1L, "Ann", "555", Phone.CONTENT_ITEM_TYPE},
                {1L, "Ann", "ann@x.org", Email.CONTENT_ITEM_TYPE}, {2L, "Bob", "777", Phone.CONTENT_ITEM_TYPE}};

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1", "mimetype"});
            for (Object[] row : DATA) {
                // With no selection args, the id at the end of the uri picks the rows; otherwise
                // args[0] is matched against the display name. An id or name with no match gives
                // an empty cursor.
                if (args == null ? ContentUris.parseId(uri) == (long) row[0] : args[0].equals(row[1])) {
                    // Only the three named columns are returned; the id is used for matching and
                    // then dropped.
                    cursor.addRow(new Object[]{row[1], row[2], row[3]});
                }
            }
            return cursor;
        }
        /**
         * onCreate reports success, and the write methods below return null or 0 and change
         * nothing, since the tests only read contacts.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    MainActivity activity;
    AlertFragment fragment;

    @Before
    public void setUp() {
        // Registers the provider for ContactsContract.AUTHORITY so that queries on contacts uris
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        signIn();
        prefs.setProVersion(true);
    }

    void start() {
        activity = startMain();
        findFragment();
    }

    void findFragment() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last AlertFragment found among the activity's fragments; fragment is left
            // unchanged if there is none.
            if (f instanceof AlertFragment) fragment = (AlertFragment) f;
        }
    }

    <V extends View> V view(int id) { return fragment.requireView().findViewById(id); }

    RecyclerView list() { return view(ViewIds.recyclerView); }

    String row(int i) {
        // Child i is the i-th laid-out row, which equals adapter position i only while every row
        // fits on the screen.
        View row = list().getChildAt(i);
        TextView name = row.findViewById(ViewIds.name);
        // The add row has no name view, so its own text is read as a TextView.
        return (name == null ? (TextView) row : name).getText().toString();
    }

    void tapRow(int i) { list().getChildAt(i).performClick(); idle(); }

    static void grantAll() {
        // Grants up front, for tests in which no prompt should appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
    }

    /** Answers the system's permission prompt (the activity last started) as Android does; granted: the permissions are given first. */
    void answer(boolean granted) {
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        String[] names = prompt.getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        // Granted results stay 0, which is PERMISSION_GRANTED, while a denial fills -1, which is
        // PERMISSION_DENIED. Granting first makes later permission checks pass as they would on a
        // device.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        else Arrays.fill(results, -1);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtra(NAMES, names).putExtra(RESULTS, results));
        idle();
    }

    /** The contacts app returns the contact of the given id to the open picker. */
    void pick(long id) {
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(Phone.CONTENT_TYPE, pick.getType());
        // Returns a phone uri that ends in the id, which Contacts.query parses to find the rows.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, id)));
        idle();
    }

    static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    static TextView field(int id) { return dialog().findViewById(id); }

    static void press(int button) { dialog().getButton(button).performClick(); idle(); }

    static void click(int id) { dialog().findViewById(id).performClick(); idle(); }

    /** Runs each TextMessageService started since the last call, as Android would: "number: text" per SMS. */
    List<String> sms() {
        List<String> sent = new ArrayList<>();
        Intent intent;
        // Drains every started service; those that are not TextMessageService are dropped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(TextMessageService.class.getName())) {
                // Each run is tracked so it is destroyed after the test, and only its last sent
                // message is recorded.
                track(Robolectric.buildService(TextMessageService.class, intent)).create().startCommand(0, 1);
                ShadowSmsManager.TextSmsParams params = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
                sent.add(params.getDestinationAddress() + ": " + params.getText());
            }
        }
        return sent;
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, with no meta state; the event is recycled after
        // it is dispatched.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void addingTheFirstContactAsksPermissionsPicksItAndNotifiesIt() {
        start();
        assertEquals("Add a contact", row(0));
        tapRow(0);
        // Both permissions are asked for on the first tap.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answer(false);
        // A denial starts no picker.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        tapRow(0);
        answer(true);
        pick(1);

        assertEquals("Ann", row(0));
        assertEquals("Add a contact", row(1));
        assertEquals("Ann", field(ViewIds.name).getText().toString());
        assertEquals("555", field(ViewIds.number).getText().toString());
        assertEquals("ann@x.org", field(ViewIds.email).getText().toString());
        ((CheckBox) field(ViewIds.notifyContact)).setChecked(true);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ANN, prefs.getContact1());
        assertEquals(Arrays.asList("555: You have been added as an emergency contact."), sms());
    }

    @Test
    public void addingTheSecondContactStoresItAsPending() {
        prefs.setContact1(ANN);
        start();
        // With slot 1 filled, the add row sits at position 1.
        tapRow(1);
        answer(true);
        pick(2);

        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Ann", row(0));
        assertEquals("Bob", row(1));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ANN, prefs.getContact1());
        assertEquals(BOB, prefs.getContact2());
        // Notify was left unchecked, so saving sends nothing.
        assertEquals(new ArrayList<String>(), sms());
    }

    @Test
    public void withNoContactsAppTheAddRowToasts() {
        grantAll();
        // With activity checking on, starting an intent that no activity handles fails, and the
        // tab reports that as a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start();
        tapRow(0);

        assertEquals("No contacts app found", ShadowToast.getTextOfLatestToast());
        // The list still holds only the add row.
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void editingAContactUpdatesItOnlyWithANameAndANumber() {
        prefs.setContact1(ANN);
        prefs.setContact2(BOB);
        start();
        tapRow(0);
        assertEquals("Ann", field(ViewIds.name).getText().toString());
        // When a contact with an email is edited, the notify box and the missing-email warning are
        // both hidden.
        assertEquals(View.GONE, field(ViewIds.notifyContact).getVisibility());
        assertEquals(View.GONE, field(ViewIds.emailWarning).getVisibility());
        field(ViewIds.name).setText("Anna");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(".1.Anna.2.555.3.ann@x.org", prefs.getContact1());
        assertEquals("Anna", row(0));

        tapRow(1);
        // The second contact has no email, so the warning shows, and typing one hides it.
        assertEquals(View.VISIBLE, field(ViewIds.emailWarning).getVisibility());
        field(ViewIds.email).setText("bob@x.org");
        assertEquals(View.GONE, field(ViewIds.emailWarning).getVisibility());
        field(ViewIds.number).setText("");
        press(AlertDialog.BUTTON_POSITIVE);
        // A blank number is refused with a toast, and neither the store nor the list row changes.
        assertEquals("Provide a name and a number", ShadowToast.getTextOfLatestToast());
        assertEquals(BOB, prefs.getContact2());
        assertEquals("777", ((TextView) list().getChildAt(1).findViewById(ViewIds.number)).getText().toString());

        // A percent sign is stored as typed, in the current and in the pending slot.
        tapRow(0);
        field(ViewIds.name).setText("Ann 100%");
        press(AlertDialog.BUTTON_POSITIVE);
        tapRow(1);
        field(ViewIds.email).setText("bob%d@x.org");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(".1.Ann 100%.2.555.3.ann@x.org", prefs.getContact1());
        assertEquals(".1.Bob.2.777.3.bob%d@x.org", prefs.getContact2());
    }

    @Test
    public void removingAContactTurnsItsSlotIntoTheAddRow() {
        prefs.setContact1(ANN);
        prefs.setContact2(BOB);
        grantAll();
        start();
        tapRow(0);
        // The neutral button removes the contact. The second contact moves up into slot 1, and
        // slot 2 becomes empty.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Bob", row(0));
        assertEquals("Add a contact", row(1));
        assertEquals(BOB, prefs.getContact1());
        assertEquals("", prefs.getContact2());

        // a picked contact removed from its first dialog
        tapRow(1);
        pick(1);
        // The negative button on a newly picked contact's first dialog drops it, leaving one
        // contact and the add row.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Add a contact", row(1));
        assertEquals("", prefs.getContact2());
    }

    @Test
    public void draggingAContactByItsHandleSwapsAndSavesBoth() {
        prefs.setContact1(ANN);
        prefs.setContact2(BOB);
        start();
        RecyclerView list = list();
        View first = list.getChildAt(0), handle = first.findViewById(ViewIds.dragHandle);
        // Centre of the handle in list coordinates: y adds the row's top, and x assumes the row
        // starts at the list's left edge.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = first.getTop() + handle.getTop() + handle.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        idle();
        // Moves the finger 1.6 row heights down, well below the first row.
        float below = y + first.getHeight() * 1.6f;
        touch(list, MotionEvent.ACTION_MOVE, x, below);
        // The move is sent twice, and the up event at the same point ends the drag.
        touch(list, MotionEvent.ACTION_MOVE, x, below);
        touch(list, MotionEvent.ACTION_UP, x, below);
        idle();

        assertEquals("Bob", row(0));
        assertEquals("Ann", row(1));
        // Both slots are saved with the swapped contacts.
        assertEquals(BOB, prefs.getContact1());
        assertEquals(ANN, prefs.getContact2());
    }

    @Test
    public void theAlertMessageIsStoredAndTouchingItAsksForSms() {
        prefs.setMessage("Help");
        start();
        EditText box = view(ViewIds.messageEditText);
        assertEquals("Help", box.getText().toString());
        box.setText("Help me");
        // Each edit is stored as it is typed.
        assertEquals("Help me", prefs.getMessage());
        prefs.setMessage("");
        // Clearing the store first shows that the done action saves the box's text again.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Help me", prefs.getMessage());

        box.clearFocus();
        // Touching the unfocused box while SEND_SMS is not granted asks for that permission
        // instead of focusing the box.
        touch(box, MotionEvent.ACTION_DOWN, 1, 1);
        touch(box, MotionEvent.ACTION_CANCEL, 1, 1);
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(box.hasFocus());
        answer(true);
        // Once the permission is granted, the box takes focus and the soft keyboard is shown.
        assertTrue(box.hasFocus());
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void theFrequencyLabelFollowsTheSeekBarAndIsSaved() {
        prefs.setProgress(3);
        start();
        SeekBar bar = view(ViewIds.seekBar);
        TextView label = view(ViewIds.frequenceDescription);
        assertEquals(3, bar.getProgress());
        assertEquals("Every 30 minutes", label.getText().toString());
        // Progress 0 to 5 maps to these minutes; for example, progress 3 gives "Every 30 minutes".
        String[] minutes = {"5", "10", "15", "30", "45", "60"};
        for (int p = 0; p < 6; p++) {
            bar.setProgress(p);
            assertEquals("Every " + minutes[p] + " minutes", label.getText().toString());
            // Every change of progress is stored at once.
            assertEquals(p, prefs.getProgress());
        }
    }

    static void trigger() {
        // Posts and then idles so the tab handles the event on the main looper, after which the
        // dialog must be showing.
        EventBus.instance.post(new TriggerEvent("shake", "alert_category", "alert_list"));
        idle();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void aTriggerEventOpensTheNotifyDialogThatMessagesTheNamedContacts() {
        prefs.setContact1(ANN);
        prefs.setContact2(BOB);
        start();
        // Drains the services started during start-up, so only sends made in this test count.
        sms();
        trigger();
        AlertDialog notify = dialog();
        click(ViewIds.send);
        // Sending with an empty message closes the dialog and sends nothing.
        assertFalse(notify.isShowing());
        assertEquals(new ArrayList<String>(), sms());

        trigger();
        field(ViewIds.message).setText("I am safe");
        click(ViewIds.send);
        assertEquals(Arrays.asList("555: I am safe", "777: I am safe"), sms());

        // A contact with an empty name gets no message.
        prefs.setContact2(".1..2.999.3.");
        trigger();
        field(ViewIds.message).setText("Fine");
        click(ViewIds.send);
        assertEquals(Arrays.asList("555: Fine"), sms());

        trigger();
        click(ViewIds.close);
        // The close button shuts the dialog without sending anything.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void theTabWorksAfterItsViewIsDestroyedAndRebuilt() {
        grantAll();
        ActivityController<MainActivity> controller = track(Robolectric.buildActivity(MainActivity.class)).setup();
        idle();
        // recreate destroys the activity and builds a new one with a new fragment, so findFragment
        // must run again on the new activity.
        controller.recreate();
        idle();
        activity = controller.get();
        findFragment();
        ((SeekBar) view(ViewIds.seekBar)).setProgress(5);
        assertEquals("Every 60 minutes", ((TextView) view(ViewIds.frequenceDescription)).getText().toString());
        tapRow(0);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        // Exactly one picker is started, and no prompt comes first because the permissions were
        // granted up front.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
