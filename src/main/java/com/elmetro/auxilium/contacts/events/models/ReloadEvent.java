/*
 * A data-free signal; only its type matters to subscribers.
 */
package com.elmetro.auxilium.contacts.events.models;

public final class ReloadEvent {
}
