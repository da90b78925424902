/*
 * Starts MainActivity through the shared AppTest helpers and checks both of its start paths. With
 * nobody signed in, it hands over to onboarding and finishes itself. When a user is signed in, it
 * shows three tabs whose pages hold lists with fixed row counts and fixed first rows.
 */
package com.elmetro.auxilium.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elmetro.auxilium.AppTest;
import com.elmetro.auxilium.ViewIds;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class MainActivityStartTest extends AppTest {

    @Test
    public void withNobodySignedInHandsOverToOnBoarding() {
        MainActivity activity = startMain();

        assertEquals(OnBoardingActivity.class.getName(), startedActivities(activity).get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInShowsTheThreeTabsAndTheirRows() {
        signIn();
        addAccelerometer();
        MainActivity activity = startMain();

        TabLayout tabs = (TabLayout) activity.getCachedView(ViewIds.tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Alert", tabs.getTabAt(0).getText().toString());
        assertEquals("Action", tabs.getTabAt(1).getText().toString());
        assertEquals("Trigger", tabs.getTabAt(2).getText().toString());

        ViewPager pager = (ViewPager) activity.getCachedView(ViewIds.pager);
        // Expected item counts and first-row texts for each page, in tab order: Alert, Action,
        // Trigger.
        int[] rows = {1, 6, 4};
        String[] firstRows = {"Add a contact", "Text message", "Application"};
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            // idle lets the pager lay out the newly selected page before its list is read; the
            // page is fetched by child index, which relies on the pager's children being in page
            // order.
            idle();
            RecyclerView list = pager.getChildAt(page).findViewById(ViewIds.recyclerView);
            assertEquals(rows[page], list.getAdapter().getItemCount());
            // On the first page the row itself is the TextView; on the other pages the title is
            // found inside the row's layout.
            TextView firstRow = page == 0 ? (TextView) list.getChildAt(0) : list.getChildAt(0).findViewById(ViewIds.title);
            assertEquals(firstRows[page], firstRow.getText().toString());
        }
    }
}
