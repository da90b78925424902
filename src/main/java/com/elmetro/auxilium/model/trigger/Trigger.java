/*
 * Immutable value for a trigger row: an icon resource id, a title, a description and an enabled
 * flag, bound by TriggerViewHolder. equals, hashCode and toString each cover all four fields, so
 * equal values hash alike.
 */
package com.elmetro.auxilium.model.trigger;

import kotlin.jvm.internal.Intrinsics;

public final class Trigger {

    private final int iconId;
    private final String title;
    private final String description;
    private final boolean isEnabled;

    public Trigger(final int iconId, final String title, final String description, final boolean isEnabled) {
        this.iconId = iconId;
        // Throws when title is null, and description gets the same check, so both stored strings
        // are non-null.
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
        Intrinsics.checkParameterIsNotNull(description, "description");
        this.description = description;
        this.isEnabled = isEnabled;
    }

    public final String getDescription() {
        return description;
    }

    public final int getIconId() {
        return iconId;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Identity gives true at once. Otherwise the result is true only for another Trigger with a
     * matching icon, title, description and flag.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Trigger){
                Trigger t = (Trigger) o;
                return iconId == t.iconId &&
                    Intrinsics.areEqual(title, t.title) &&
                    Intrinsics.areEqual(description, t.description) &&
                    isEnabled == t.isEnabled;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds the fields in order with multiplier 31, and the flag adds 1 or 0. For iconId 2
        // with string hashes t and d, the result is ((2*31+t)*31+d)*31+flag.
        int result = iconId;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (isEnabled ? 1:0);
        return result;
    }

    public String toString() {
        return "Trigger(iconId="+ iconId +", title="+ title +
              ", description="+ description + ", isEnabled="+ isEnabled + ")";
    }
}
