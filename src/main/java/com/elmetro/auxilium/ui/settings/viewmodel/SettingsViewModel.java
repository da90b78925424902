/*
 * Holds the Action tab's row list and passes each enable flag and the audio duration straight
 * through to an AppPreferences store, keeping no copy of those values. The row list is set from
 * outside with setItems. The count, ordinal, value and index lookups all read that list, so
 * setItems must run before any of them or they fail on the null field. Each row is a pair of a
 * ContentType and the value the row shows.
 */
package com.elmetro.auxilium.ui.settings.viewmodel;

import com.elmetro.auxilium.preferences.AppPreferences;
import com.elmetro.auxilium.preferences.PreferencesWrapper;
import com.elmetro.auxilium.request.type.ContentType;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

/**
 * The Action tab's rows and flags. Each accessor pair reads or writes one flag or value on
 * dataManager: isTextEnabled/setTextEnabled map to sms, and the others to the flag or value they
 * name.
 */
public final class SettingsViewModel {
    /**
     * Every getter and setter reads or writes here at call time, so a change made elsewhere in the
     * store shows up on the next read.
     */
    private final AppPreferences dataManager;

    /**
     * Null until setItems. The list is kept by reference, so later changes the caller makes to it
     * are seen here.
     */
    private List<Pair<ContentType, Object>> items;

    public SettingsViewModel(AppPreferences dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Falls back to a {@link PreferencesWrapper} when bit 0 of {@code defaults} is set.
     */
    public SettingsViewModel(AppPreferences dataManager, int defaults, DefaultConstructorMarker marker) {
        // Only bit 0 counts: defaults of 1 or 3 ignore the passed dataManager and use a new
        // PreferencesWrapper, while 0 or 2 keep it.
        this((defaults & 1) != 0 ? new PreferencesWrapper() : dataManager);
    }

    public final boolean isTextEnabled() {
        return this.dataManager.getSms();
    }

    public final void setTextEnabled(boolean enabled) {
        this.dataManager.setSms(enabled);
    }

    public final boolean isLocationEnabled() {
        return this.dataManager.getLocation();
    }

    public final void setLocationEnabled(boolean enabled) {
        this.dataManager.setLocation(enabled);
    }

    public final boolean isAudioEnabled() {
        return this.dataManager.getAudio();
    }

    public final void setAudioEnabled(boolean enabled) {
        this.dataManager.setAudio(enabled);
    }

    public final boolean isPhotoEnabled() {
        return this.dataManager.getPhoto();
    }

    public final void setPhotoEnabled(boolean enabled) {
        this.dataManager.setPhoto(enabled);
    }

    public final boolean isVideoEnabled() {
        return this.dataManager.getVideo();
    }

    public final void setVideoEnabled(boolean enabled) {
        this.dataManager.setVideo(enabled);
    }

    public final boolean isCallEnabled() {
        return this.dataManager.getCall();
    }

    public final void setCallEnabled(boolean enabled) {
        this.dataManager.setCall(enabled);
    }

    public final int getAudioDuration() {
        return this.dataManager.getAudioDuration();
    }

    public final void setAudioDuration(int millis) {
        // Stored as given, with no range check here.
        this.dataManager.setAudioDuration(millis);
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    /**
     * The ordinal of the row's type, which is also the row's view type.
     */
    public final int getItemOrdinal(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside 0 to count minus 1.
        return this.items.get(position).getFirst().ordinal();
    }

    public final Object getItemValue(int position) {
        return this.items.get(position).getSecond();
    }

    /**
     * The position of the first row of that type, or -1 when there is none.
     */
    public final int indexOfType(ContentType type) {
        // Scans from the top, so when two rows share a type the first one wins; an empty list
        // returns -1.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getFirst() == type) {
                return i;
            }
        }
        return -1;
    }

    public final List<Pair<ContentType, Object>> getItems() {
        // Returns the held list itself, not a copy.
        return this.items;
    }

    public final void setItems(List<Pair<ContentType, Object>> items) {
        this.items = items;
    }
}
