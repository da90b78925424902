/*
 * Robolectric tests of the trigger list on the third page of MainActivity's pager. They check how
 * many rows it shows with and without an accelerometer, and how tapping rows and moving the shake
 * row's seek bar write trigger settings to prefs. triggerList signs in, opens that page and
 * returns its RecyclerView. row lays the list out at a fixed size so the holder for a position
 * exists. ticked reads that row's checkbox.
 */
package com.elmetro.auxilium.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elmetro.auxilium.AppTest;
import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1200dp")
public class TriggerTabTest extends AppTest {

    private RecyclerView triggerList() {
        signIn();
        MainActivity activity = startMain();
        ViewPager pager = (ViewPager) activity.getCachedView(ViewIds.pager);
        pager.setCurrentItem(2);
        idle();
        // Takes the pager's third child as the trigger page and returns the list inside it.
        return pager.getChildAt(2).findViewById(ViewIds.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out on every call binds holders for all rows within 720 × 2400 px
        // and picks up rows rebound after a click. Without it, findViewHolderForAdapterPosition
        // could return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean ticked(RecyclerView list, int position) {
        return ((CheckBox) row(list, position).findViewById(ViewIds.checkBox)).isChecked();
    }

    @Test
    public void withoutAnAccelerometerThereIsNoShakeRow() {
        // Without an added accelerometer there are three rows. With one, a fourth row, the shake
        // row at position 2, appears.
        assertEquals(3, triggerList().getAdapter().getItemCount());
    }

    @Test
    public void tappingARowTogglesAndStoresItsTriggerButTheApplicationStaysOn() {
        addAccelerometer();
        RecyclerView list = triggerList();
        assertEquals(4, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        idle();
        assertTrue(ticked(list, 0));

        // Rows 1 and 3 store the power and widget triggers, and a second tap on row 3 clears
        // widget again.
        row(list, 1).performClick();
        row(list, 3).performClick();
        idle();
        assertTrue(prefs.getPower());
        assertTrue(prefs.getWidget());
        assertTrue(ticked(list, 1) && ticked(list, 3));

        row(list, 3).performClick();
        idle();
        assertFalse(prefs.getWidget());
    }

    @Test
    public void theShakeRowShowsItsSensitivityOnlyWhileOnAndStoresIt() {
        addAccelerometer();
        RecyclerView list = triggerList();
        assertEquals(View.GONE, row(list, 2).findViewById(ViewIds.seekBar).getVisibility());

        row(list, 2).performClick();
        idle();
        assertTrue(prefs.getShake());
        View shakeRow = row(list, 2);
        assertEquals(View.VISIBLE, shakeRow.findViewById(ViewIds.seekBar).getVisibility());
        assertEquals(View.VISIBLE, shakeRow.findViewById(ViewIds.soft).getVisibility());
        assertEquals(View.VISIBLE, shakeRow.findViewById(ViewIds.hard).getVisibility());

        ((SeekBar) shakeRow.findViewById(ViewIds.seekBar)).setProgress(5);
        idle();
        assertEquals(5, prefs.getShakeProgress());

        row(list, 2).performClick();
        idle();
        assertFalse(prefs.getShake());
        // Turning shake off hides the sensitivity controls again.
        assertEquals(View.GONE, row(list, 2).findViewById(ViewIds.hard).getVisibility());
    }
}
