package com.elmetro.auxilium.shake.event;

/*
 * Posted by ShakeDetector after a shake has been detected.
 */
public final class AutoStartEvent {
}
