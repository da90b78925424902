/*
 * Supplies the three pages of the main screen's pager, which are the alert, action and trigger
 * fragments in that order, with each tab title read from the session state's title list at the
 * same position.
 */
package com.elmetro.auxilium.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elmetro.auxilium.action.ui.ActionFragment;
import com.elmetro.auxilium.alert.view.AlertFragment;
import com.elmetro.auxilium.trigger.fragment.TriggerFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    private final SessionState viewModel;

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list needs at least as many entries as getCount() reports, or this index goes
        // out of range.
        return this.viewModel.getTabTitleList()[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Position 0 gives alerts and 1 gives actions; any other position, normally 2, gets
        // triggers, and each call makes a new instance.
        switch(position) {
            case 0:
                fragment = new AlertFragment();
                break;
            case 1:
                fragment = new ActionFragment();
                break;
            default:
                fragment = new TriggerFragment();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    public MainPagerAdapter(FragmentManager fragmentManager, SessionState viewModel) {
        super(fragmentManager);
        this.viewModel = viewModel;
    }
}
