/*
 * Kinds of contact-list rows: header, contact entry, add-contact row.
 */
package com.elmetro.auxilium.contacts;

public enum ContactListItemType {
  HEADER,
  CONTACT,
  ADD_CONTACT
}
