/*
 * Bottom sheet for settings: it applies its own dialog theme, gets an analytics instance when
 * created, inflates the settings layout and, once the view exists, binds the share, contact and
 * about rows to listeners that each hold this fragment. Views are found through a map from id to
 * view that is filled on first lookup and cleared when the view is destroyed, so a later view
 * never gets views from the one before.
 */
package com.elmetro.auxilium.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elmetro.auxilium.R;
import com.elmetro.auxilium.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsBottomSheet extends BottomSheetDialogFragment {
    private HashMap viewCache;
    /**
     * Stays null when onCreate found no context, and the share listener then passes null to its
     * analytics logging.
     */
    private FirebaseAnalytics analytics;
    public static final SettingsBottomSheet.Companion Companion = new SettingsBottomSheet.Companion(null);

    /**
     * Lets the share listener read the private analytics instance for this sheet.
     */
    public static final FirebaseAnalytics getAnalytics(SettingsBottomSheet fragment) {
        return fragment.analytics;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        Context context;
        if((context = this.getContext()) != null) {
            this.analytics = FirebaseAnalytics.getInstance(context);
        }

    }

    /**
     * Must run after the view exists: before that, findCachedView returns null and the
     * setOnClickListener call would throw.
     */
    private void bindClickListeners() {
        ((ConstraintLayout)this.findCachedView(ViewIds.share)).setOnClickListener(new ShareClickListener(this));
        ((ConstraintLayout)this.findCachedView(ViewIds.contact)).setOnClickListener(new ContactClickListener(this));
        ((ConstraintLayout)this.findCachedView(ViewIds.aboutDialog)).setOnClickListener(new AboutClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_settings_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindClickListeners();
    }

    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Returns the cached view for the id, or finds it under the root view and stores it. With no
     * root view it returns null without storing, so a later call looks again.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(Integer.valueOf(id));
        View found;
        if(cached == null) {
            View root;
            if((root = this.getView()) != null) {
                found = root.findViewById(id);
                this.viewCache.put(Integer.valueOf(id), found);
            } else {
                found = null;
            }

            cached = found;
        }

        return cached;
    }

    public static final class Companion {
        public final SettingsBottomSheet newInstance() {
            return new SettingsBottomSheet();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
