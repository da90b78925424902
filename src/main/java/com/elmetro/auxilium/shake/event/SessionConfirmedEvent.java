/*
 * Empty final class with no fields or methods; instances carry no data.
 */
package com.elmetro.auxilium.shake.event;

public final class SessionConfirmedEvent {
}
