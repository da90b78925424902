/*
 * Names the six switches that AppSettings.isFeatureEnabled maps to stored flags.
 */
package com.elmetro.auxilium.bus;

public enum FeatureType
{
	SMS,
	LOCATION,
	AUDIO,
	PHOTO,
	VIDEO,
	CALL;
}
