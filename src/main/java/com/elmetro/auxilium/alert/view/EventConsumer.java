/*
 * Routes each object arriving on an RxJava stream to the matching AlertFragment handler by its
 * runtime type. These cover add-contact positions, drag-start view holders, reload signals,
 * contact clicks, permission results and trigger events.
 */
package com.elmetro.auxilium.alert.view;

import com.elmetro.auxilium.shake.event.TriggerEvent;
import com.elmetro.auxilium.contacts.events.models.ContactClickEvent;
import com.elmetro.auxilium.contacts.events.models.ItemPositionEvent;
import com.elmetro.auxilium.contacts.events.models.PermissionRequestEvent;
import com.elmetro.auxilium.contacts.events.models.ReloadEvent;
import com.elmetro.auxilium.contacts.events.models.ViewHolderEvent;
import io.reactivex.functions.Consumer;

final class EventConsumer<T> implements Consumer<Object> {
  final AlertFragment fragment;

  EventConsumer(AlertFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object event) {
    // Checks run in order and stop at the first match, and an object of any other type is ignored.
    // A ReloadEvent carries no data, so the fragment just saves the current contact order.
    if (event instanceof ItemPositionEvent) {
      this.fragment.onAddContactRequested((ItemPositionEvent) event);
    } else if (event instanceof ViewHolderEvent) {
      this.fragment.onStartDrag((ViewHolderEvent) event);
    } else if (event instanceof ReloadEvent) {
      this.fragment.saveContactOrder();
    } else if (event instanceof ContactClickEvent) {
      this.fragment.onContactEditRequested((ContactClickEvent) event);
    } else if (event instanceof PermissionRequestEvent) {
      this.fragment.onPermissionResult((PermissionRequestEvent) event);
    } else if (event instanceof TriggerEvent) {
      this.fragment.showStopSessionDialog();
    }
  }
}
