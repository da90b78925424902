package com.elmetro.auxilium.bus;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.x;

import com.elmetro.auxilium.alert.adapter.ContactAdapter;

import h.c.a.e_2;

public final class SwipeCallback extends x.a_2
{

	private final ContactAdapter adapter;

	/**
	 * All row moves are forwarded to this adapter for the life of the callback.
	 */
	public SwipeCallback(ContactAdapter mAdapter)
	{
		super();
		e_2.b(mAdapter, "mAdapter");
		this.adapter = mAdapter;
	}

	@Override
	public void b(RecyclerView.x viewHolder, int i)
	{
		e_2.b(viewHolder, "viewHolder");
	}

	@Override
	public boolean b(RecyclerView recyclerView, RecyclerView.x viewHolder,
			RecyclerView.x target)
	{
		e_2.b(recyclerView, "recyclerView");
		e_2.b(viewHolder, "viewHolder");
		e_2.b(target, "target");
		// Passes both current adapter positions to moveItem and always returns true.
		this.adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public int c(RecyclerView recyclerView, RecyclerView.x viewHolder)
	{
		e_2.b(recyclerView, "recyclerView");
		e_2.b(viewHolder, "viewHolder");
		// Fixed values that never depend on the row or the list.
		return d(3, 48);
	}

	@Override
	public boolean c()
	{
		return false;
	}

	@Override
	public boolean b() {
		return false;
	}

}
