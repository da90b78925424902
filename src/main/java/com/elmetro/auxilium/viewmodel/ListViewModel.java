package com.elmetro.auxilium.viewmodel;

import com.elmetro.auxilium.model.type.TriggerType;
import com.elmetro.auxilium.preferences.AppPreferences;
import com.elmetro.auxilium.preferences.PreferencesWrapper;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

/**
 * Each accessor pair reads or writes one flag or value on dataManager: isPowerEnabled/setPowerEnabled
 * map to power, isShakeEnabled/setShakeEnabled to shake, isWidgetEnabled/setWidgetEnabled to widget,
 * and getShakeProgress/setShakeProgress to shakeProgress.
 */
public final class ListViewModel {
    private final AppPreferences dataManager;
    /**
     * Null until setItems is called, so the item accessors throw NullPointerException before that.
     */
    public List<Pair<TriggerType, Object>> items;

    public ListViewModel(AppPreferences dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Falls back to a {@link PreferencesWrapper} when bit 0 of {@code defaults} is set.
     */
    public ListViewModel(AppPreferences dataManager, int defaults, DefaultConstructorMarker marker) {
        // Only bit 0 of defaults is checked; with it set, the passed dataManager is ignored.
        this((defaults & 1) != 0 ? new PreferencesWrapper() : dataManager);
    }

    public final boolean isPowerEnabled() {
        return this.dataManager.getPower();
    }

    public final void setPowerEnabled(boolean enabled) {
        this.dataManager.setPower(enabled);
    }

    public final boolean isShakeEnabled() {
        return this.dataManager.getShake();
    }

    public final void setShakeEnabled(boolean enabled) {
        this.dataManager.setShake(enabled);
    }

    public final boolean isWidgetEnabled() {
        return this.dataManager.getWidget();
    }

    public final void setWidgetEnabled(boolean enabled) {
        this.dataManager.setWidget(enabled);
    }

    public final int getShakeProgress() {
        return this.dataManager.getShakeProgress();
    }

    public final void setShakeProgress(int progress) {
        this.dataManager.setShakeProgress(progress);
    }

    /**
     * Returns the size of the list.
     *
     * @return int size of the list
     */
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns the type of an item.
     *
     * @param position int
     * @return int ordinal of the item's type
     */
    public final int getItemType(int position) {
        // Position must be in 0..size-1, otherwise List.get throws IndexOutOfBoundsException.
        TriggerType type = this.items.get(position)
                .getFirst();
        // Returns the enum ordinal, so reordering TriggerType constants changes the returned view
        // types.
        return type.ordinal();
    }

    /**
     * Returns the item value.
     *
     * @param position int
     * @return Object
     */
    public final Object getItemValue(int position) {
        return this.items.get(position)
                .getSecond();
    }

    public final List<Pair<TriggerType, Object>> getItems() {
        // Returns the held list itself, so changes made through it are seen here.
        return this.items;
    }

    /**
     * Sets the items.
     *
     * @param items List
     */
    public final void setItems(List<Pair<TriggerType, Object>> items) {
        this.items = items;
    }


}
