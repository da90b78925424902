/*
 * Pairs a permission name with the request code it was asked under, so a handler can tell which
 * request a result belongs to.
 */
package com.elmetro.auxilium.contacts.events.models;

public final class PermissionRequestEvent {
  private final String permission;
  private final int requestCode;

  public PermissionRequestEvent(String permission, int requestCode) {
    this.permission = permission;
    this.requestCode = requestCode;
  }

  public final String getPermission() {
    return this.permission;
  }

  public final int getRequestCode() {
    return this.requestCode;
  }
}
