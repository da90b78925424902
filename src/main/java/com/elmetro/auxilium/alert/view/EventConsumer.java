package com.elmetro.auxilium.alert.view;

import com.elmetro.auxilium.shake.event.TriggerEvent;
import com.elmetro.auxilium.contacts.events.models.ContactClickEvent;
import com.elmetro.auxilium.contacts.events.models.ItemPositionEvent;
import com.elmetro.auxilium.contacts.events.models.PermissionRequestEvent;
import com.elmetro.auxilium.contacts.events.models.ReloadEvent;
import com.elmetro.auxilium.contacts.events.models.ViewHolderEvent;

/**
 * Dispatches events from one stream to AlertFragment by runtime type, so each event reaches at
 * most one handler.
 */
final class EventConsumer<T> implements f.c.e.d_2<Object> {
  final AlertFragment fragment;

  EventConsumer(AlertFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object event) {
    // Checks run in order and the first matching type wins. Events of any other type are silently
    // ignored.
    if (event instanceof ItemPositionEvent) {
      AlertFragment.onContactRemoveRequested(this.fragment, (ItemPositionEvent) event);
    } else if (event instanceof ViewHolderEvent) {
      AlertFragment.onStartDrag(this.fragment, (ViewHolderEvent) event);
    } else if (event instanceof ReloadEvent) {
      AlertFragment.swapContacts(this.fragment);
    } else if (event instanceof ContactClickEvent) {
      AlertFragment.onContactEditRequested(this.fragment, (ContactClickEvent) event);
    } else if (event instanceof PermissionRequestEvent) {
      AlertFragment.onPermissionResult(this.fragment, (PermissionRequestEvent) event);
    } else if (event instanceof TriggerEvent) {
      AlertFragment.showStopSessionDialog(this.fragment);
    }
  }
}
