/*
 * Empty final class with no fields or methods; instances carry no data.
 */
package com.elmetro.auxilium.main;

public final class CloseEvent {
}
