/*
 * Enumerates the four trigger kinds: application, power, shake and widget.
 */
package com.elmetro.auxilium.model.type;

public enum TriggerType {

    APPLICATION,
    POWER,
    SHAKE,
    WIDGET
}
