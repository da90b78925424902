/*
 * Same shape as Action plus an audio duration, but a separate final type rather than a subclass,
 * so an AudioAction never equals an Action even when the shared fields match. Equality, hashing
 * and the text form all cover the five fields.
 */
package com.elmetro.auxilium.actions;

import kotlin.jvm.internal.Intrinsics;

public final class AudioAction {

	private final int iconId;
	private final String title;
	private final String description;
	private final boolean enabled;
	private final int audioDuration;

	public AudioAction(int iconId, String title, String description, boolean enabled, int audioDuration) {
		super();
		this.iconId = iconId;
		this.title = title;
		this.description = description;
		this.enabled = enabled;
		this.audioDuration = audioDuration;
	}
	
	public int getAudioDuration() {
		return audioDuration;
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
	 * Checks fields in order and returns at the first mismatch; strings compare null-safely, and
	 * audioDuration is compared last.
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;

		if (!(obj instanceof AudioAction))
			return false;

		final AudioAction other = (AudioAction) obj;

		if (this.iconId != other.iconId)
			return false;

		if (!Intrinsics.areEqual(this.title, other.title))
			return false;

		if (!Intrinsics.areEqual(this.description, other.description))
			return false;

		if (this.enabled != other.enabled)
			return false;

		if (this.audioDuration != other.audioDuration)
			return false;

		return true;
	}

	/**
	 * Same 31-multiplier fold as Action with audioDuration added as one more step: iconId 5, null
	 * strings, enabled true and duration 0 gives 148956 * 31 = 4617636. Large values wrap around
	 * silently in int arithmetic.
	 */
	@Override
	public int hashCode() {

		int result = iconId;
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (description != null ? description.hashCode() : 0);
		result = 31 * result + (enabled ? 1 : 0);
		result = 31 * result + audioDuration;

		return result;
	}

	@Override
	public String toString() {
		return "AudioAction(iconId=" + iconId + ", title=" + title + ", description=" + description + ", isEnabled=" + enabled + ", audioDuration=" + audioDuration + ")";
	}

}
