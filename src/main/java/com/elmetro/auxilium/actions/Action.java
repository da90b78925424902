/*
 * Immutable value holding an icon id, title, description and enabled flag, with equality, hashing
 * and text form all defined over those four fields, so two instances built from the same values
 * are interchangeable.
 */
package com.elmetro.auxilium.actions;

import kotlin.jvm.internal.Intrinsics;

public final class Action {
	
	private final int iconId;
	private final String title;
	private final String description;
	private final boolean enabled;
	
	public Action(int iconId, String title, String description, boolean enabled) {
		super();
		this.iconId = iconId;
		this.title = title;
		this.description = description;
		this.enabled = enabled;
	}

	public String getDescription() {
		return description;
	}

	public int getIconId() {
		return iconId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Compares the fields in declaration order and returns at the first mismatch; title and
	 * description use null-safe equality, so two nulls match. Because the class is final, the
	 * instanceof test admits only Action itself.
	 */
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		
		if (!(obj instanceof Action))
			return false;

		final Action other = (Action) obj;

		if (this.iconId != other.iconId)
			return false;
		
		if (!Intrinsics.areEqual(this.title, other.title))
			return false;
		
		if (!Intrinsics.areEqual(this.description, other.description))
			return false;
		
		if (this.enabled != other.enabled)
			return false;

		return true;
	}

	/**
	 * Folds the fields with multiplier 31, nulls counting as 0 and enabled as 1 or 0, for example
	 * iconId 5, both strings null, enabled true gives 5, 155, 4805, then 148956.
	 */
	@Override
	public int hashCode() {
		
		int result = iconId;
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (description != null ? description.hashCode() : 0);
		result = 31 * result + (enabled ? 1 : 0);

		return result;
	}

	@Override
	public String toString() {
		return "Action(iconId=" + iconId + ", title=" + title + ", description=" + description + ", isEnabled=" + enabled + ")";
	}
}
