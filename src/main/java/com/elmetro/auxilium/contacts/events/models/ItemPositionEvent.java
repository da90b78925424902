/*
 * Carries a list position; unlike ContactClickEvent it keeps identity equality.
 */
package com.elmetro.auxilium.contacts.events.models;

public final class ItemPositionEvent {
  private final int position;

  public ItemPositionEvent(int position) {
    this.position = position;
  }

  public final int getPosition() {
    return this.position;
  }
}
