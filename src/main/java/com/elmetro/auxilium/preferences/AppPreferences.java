/*
 * Declares nothing beyond PreferenceStore; PreferencesWrapper implements it by delegation.
 */
package com.elmetro.auxilium.preferences;

import com.elmetro.auxilium.preferences.store.PreferenceStore;

public interface AppPreferences extends PreferenceStore {



}
