/*
 * Empty marker interface, implemented by NotificationPreferences; declares no methods.
 */
package com.elmetro.auxilium.preferences.store;

public interface PreferenceGroup {

}
