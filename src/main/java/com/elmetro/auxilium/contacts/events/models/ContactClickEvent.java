/*
 * Value object carrying the list position of a clicked contact; two events are equal exactly when
 * their positions match.
 */
package com.elmetro.auxilium.contacts.events.models;

public final class ContactClickEvent {
  private final int position;

  public ContactClickEvent(int position) {
    this.position = position;
  }

  public final int getPosition() {
    return this.position;
  }

  @Override
  public boolean equals(Object o) {
    // Identity is true at once; otherwise only another ContactClickEvent with the same position is
    // equal, while null or other types give false.
    if (this != o) {
      if (o instanceof ContactClickEvent) {
        ContactClickEvent other = (ContactClickEvent) o;
        if (this.position == other.position) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The position itself serves as the hash, matching equals.
    return this.position;
  }

  @Override
  public String toString() {
    return "ContactClickEvent(position=" + this.position + ")";
  }
}
