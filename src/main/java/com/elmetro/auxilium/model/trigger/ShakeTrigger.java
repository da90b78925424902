/*
 * Immutable value for a trigger row: an icon resource id, a title, a description, an enabled flag
 * and a shake progress level that ShakeTriggerViewHolder.bind shows in a seek bar. It follows
 * data-class conventions, so equals, hashCode and toString each cover all five fields. Two
 * instances built from the same values therefore compare equal and hash alike.
 */
package com.elmetro.auxilium.model.trigger;

import kotlin.jvm.internal.Intrinsics;

public final class ShakeTrigger {

    private final int iconId;
    private final String title;
    private final String description;
    private final boolean isEnabled;
    private final int shakeProgress;

    public ShakeTrigger(final int iconId, final String title, final String description, final boolean isEnabled, final int shakeProgress) {
        this.iconId = iconId;
        // The Kotlin intrinsic throws when title is null, and description gets the same check
        // below, so both stored strings are non-null.
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
        Intrinsics.checkParameterIsNotNull(description, "description");
        this.description = description;
        this.isEnabled = isEnabled;
        this.shakeProgress = shakeProgress;
    }

    public final String getDescription() {
        return description;
    }

    public final int getIconId() {
        return iconId;
    }

    public final int getShakeProgress() {
        return shakeProgress;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Identity gives true at once. Otherwise the result is true only for another ShakeTrigger
     * whose five fields all match, with the strings compared through Intrinsics.areEqual.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ShakeTrigger){
                ShakeTrigger t = (ShakeTrigger) o;
                return iconId == t.iconId &&
                    Intrinsics.areEqual(title, t.title) &&
                    Intrinsics.areEqual(description, t.description) &&
                    isEnabled == t.isEnabled &&
                    shakeProgress == t.shakeProgress;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and the enabled flag adds 1 or
        // 0. With string hashes t and d, the result is
        // (((iconId*31+t)*31+d)*31+flag)*31+shakeProgress.
        int result = iconId;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (isEnabled ? 1:0);
        result = 31 * result + (shakeProgress);
        return result;
    }

    public String toString() {
        return "ShakeTrigger(iconId="+ iconId +", title="+ title +
              ", description="+ description + ", isEnabled="+ isEnabled +
              ", shakeProgress="+ shakeProgress + ")";
    }
}
