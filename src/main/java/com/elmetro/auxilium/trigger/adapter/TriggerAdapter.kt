/*
 * Feeds the trigger rows held by ListViewModel into a RecyclerView, using each row's type ordinal
 * from the view model as its view type. onCreateViewHolder picks a layout and a holder from that
 * type. onBindViewHolder then hands the row's value to the holder.
 */
package com.elmetro.auxilium.trigger.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elmetro.auxilium.R
import com.elmetro.auxilium.model.trigger.ShakeTrigger
import com.elmetro.auxilium.model.trigger.Trigger
import com.elmetro.auxilium.model.type.TriggerType
import com.elmetro.auxilium.ui.trigger.holder.ShakeTriggerViewHolder
import com.elmetro.auxilium.ui.trigger.holder.TriggerViewHolder
import com.elmetro.auxilium.viewmodel.ListViewModel

class TriggerAdapter(private val viewModel: ListViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	override fun getItemCount(): Int {
		return viewModel.itemCount
	}

	override fun getItemViewType(position: Int): Int {
		return viewModel.getItemType(position)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The value is cast to the class the holder expects, so the row at this position must hold
		// a ShakeTrigger or a Trigger to match. A holder of neither kind is left unbound.
		when (holder) {
			is ShakeTriggerViewHolder -> {
				holder.bind(viewModel.getItemValue(position) as ShakeTrigger)
			}
			is TriggerViewHolder -> {
				holder.bind(viewModel.getItemValue(position) as Trigger)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			TriggerType.APPLICATION.ordinal, TriggerType.POWER.ordinal, TriggerType.WIDGET.ordinal -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false)
				TriggerViewHolder(view)
			}
			else -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shake_option, parent, false)
				ShakeTriggerViewHolder(view)
			}
		}
	}
}
