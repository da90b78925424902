/*
 * Shows the settings view model's items in a RecyclerView, using the ordinal the view model gives
 * for each position as the view type. That type picks one of two row layouts and holders, and
 * binding casts the item value to suit the holder it lands in.
 */
package com.elmetro.auxilium.action.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.elmetro.auxilium.R
import com.elmetro.auxilium.actions.Action
import com.elmetro.auxilium.actions.AudioAction
import com.elmetro.auxilium.request.type.ContentType
import com.elmetro.auxilium.tab.action.view.holder.ItemViewHolder
import com.elmetro.auxilium.ui.settings.holder.OptionViewHolder
import com.elmetro.auxilium.ui.settings.viewmodel.SettingsViewModel

class ActionAdapter(private val viewModel: SettingsViewModel) : RecyclerView.Adapter<ViewHolder>() {

    override fun getItemCount(): Int {
        return viewModel.itemsCount
    }

    override fun getItemViewType(position: Int): Int {
        return viewModel.getItemOrdinal(position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any holder that is not an ItemViewHolder is treated as an OptionViewHolder, so the value
        // at such a position must be an AudioAction or the cast throws.
        when (holder) {
            is ItemViewHolder -> holder.bind(viewModel.getItemValue(position) as Action)
            else -> (holder as OptionViewHolder).bind(viewModel.getItemValue(position) as AudioAction)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when {
            // Only these five content types get the item_option row; any other view type, even one
            // outside ContentType, gets the audio row, so ContentType.CALL.ordinal gives an
            // ItemViewHolder.
            viewType == ContentType.TEXT.ordinal || viewType == ContentType.LOCATION.ordinal || viewType == ContentType.PHOTO.ordinal || viewType == ContentType.VIDEO.ordinal || viewType == ContentType.CALL.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false)
                ItemViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audio_option, parent, false)
                OptionViewHolder(view)
            }
        }
    }
}
