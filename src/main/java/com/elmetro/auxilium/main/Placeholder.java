/*
 * Empty final class with no members, state or behaviour.
 */
package com.elmetro.auxilium.main;

public final class Placeholder {
}
