/*
 * Lets rows backed by a ContactAdapter be reordered by dragging. ItemTouchHelper asks
 * getMovementFlags what is allowed, then calls onMove as a dragged row passes another. onMove
 * forwards both adapter positions to moveItem. Long-press drag and swipe are both turned off, so a
 * drag starts only when code calls the helper's startDrag, and the start/end swipe flags never
 * take effect.
 */
package com.elmetro.auxilium.bus;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.elmetro.auxilium.alert.adapter.ContactAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeCallback extends ItemTouchHelper.Callback
{

	private final ContactAdapter adapter;

	public SwipeCallback(ContactAdapter mAdapter)
	{
		super();
		Intrinsics.checkParameterIsNotNull(mAdapter, "mAdapter");
		this.adapter = mAdapter;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
	{
		Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
			RecyclerView.ViewHolder target)
	{
		Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
		Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
		Intrinsics.checkParameterIsNotNull(target, "target");
		this.adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
		// Returning true tells ItemTouchHelper the move was applied, so it keeps dragging the view
		// from its new position.
		return true;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
	{
		Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
		Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
		return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
	}

	@Override
	public boolean isLongPressDragEnabled()
	{
		return false;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return false;
	}

}
