/*
 * Converts minutes to milliseconds; for example, 5 gives 300,000.
 */
package com.elmetro.auxilium.duration;

public final class DurationUtils
{
	public static final long minutesToMillis(int minutes)
	{
		// The product is computed as an int and widened to long only on return, so it is exact
		// only up to 35,791 minutes.
		return minutes * 1000 * 60;
	}

}
