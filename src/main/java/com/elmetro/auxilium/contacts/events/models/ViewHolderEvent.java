/*
 * Wraps the RecyclerView view holder of a list row so a subscriber can act on that row, such as
 * starting a drag.
 */
package com.elmetro.auxilium.contacts.events.models;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderEvent {
  private final RecyclerView.ViewHolder viewHolder;

  public ViewHolderEvent(RecyclerView.ViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  public final RecyclerView.ViewHolder getViewHolder() {
    return this.viewHolder;
  }
}
