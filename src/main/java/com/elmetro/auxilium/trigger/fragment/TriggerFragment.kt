/*
 * Shows the list of triggers and passes check and progress events from the app's event bus into
 * ListViewModel. onCreate builds the view model, its rows and then the adapter, in that order
 * because the adapter reads the view model. onViewCreated then subscribes to the bus on the main
 * thread and attaches the adapter to the inflated view. onDestroyView drops the subscription, so
 * each new view subscribes again.
 */
package com.elmetro.auxilium.trigger.fragment

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.elmetro.auxilium.R
import com.elmetro.auxilium.ViewIds
import com.elmetro.auxilium.bus.EventBus
import com.elmetro.auxilium.model.event.CheckEvent
import com.elmetro.auxilium.model.event.ProgressEvent
import com.elmetro.auxilium.model.trigger.ShakeTrigger
import com.elmetro.auxilium.model.trigger.Trigger
import com.elmetro.auxilium.model.type.TriggerType
import com.elmetro.auxilium.trigger.adapter.TriggerAdapter
import com.elmetro.auxilium.viewmodel.ListViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class TriggerFragment : Fragment() {

	private lateinit var viewModel: ListViewModel
	private lateinit var adapter: TriggerAdapter
	private val disposables = CompositeDisposable()

	fun onSettingChanged(event: ProgressEvent) {
		viewModel.setShakeProgress(event.progress)
	}

	fun onTriggerChanged(event: CheckEvent) {
		// Rows are identified by type rather than by index, because the shake row exists only on
		// some devices. Its presence shifts the widget row from position 2 to 3.
		val type = viewModel.getItemType(event.position)

		when (type) {
			TriggerType.POWER.ordinal -> viewModel.setPowerEnabled(event.isChecked)
			TriggerType.SHAKE.ordinal -> {
				viewModel.setShakeEnabled(event.isChecked)

				// The shake row is rebuilt from the view model after setShakeEnabled so it shows the
				// new state, and notifyItemChanged redraws only that row. Checks on the
				// APPLICATION row match no branch and are ignored.
				viewModel.items[event.position] = Pair(TriggerType.SHAKE, ShakeTrigger(
						R.drawable.ic_shake,
						getString(R.string.trigger_shake),
						getString(R.string.trigger_shake_desc),
						viewModel.isShakeEnabled,
						viewModel.shakeProgress))

				adapter.notifyItemChanged(event.position)
			}
			TriggerType.WIDGET.ordinal -> viewModel.setWidgetEnabled(event.isChecked)
		}
	}

	private fun setupAdapter() {
		adapter = TriggerAdapter(viewModel)
	}

	private fun setupRecyclerView() {
		// requireView throws until onCreateView has returned a view, which is why this runs from
		// onViewCreated.
		val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)

		recyclerView.adapter = adapter
	}

	private fun loadTriggers() {
		viewModel = ListViewModel(null, 1, null)

		// APPLICATION is always shown as enabled, while the other rows read their state from the
		// view model.
		viewModel.items = mutableListOf(
				Pair(TriggerType.APPLICATION, Trigger(
						R.drawable.ic_dove_application,
						getString(R.string.trigger_application),
						getString(R.string.trigger_application_desc),
						true)),
				Pair(TriggerType.POWER, Trigger(
						R.drawable.ic_power,
						getString(R.string.trigger_power),
						getString(R.string.trigger_power_desc),
						viewModel.isPowerEnabled)))

		val sensors = (activity?.getSystemService(Context.SENSOR_SERVICE)) as SensorManager
		// The shake row is added only when the device reports an accelerometer, which places it at
		// position 2 ahead of WIDGET.
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
			viewModel.items.add(Pair(TriggerType.SHAKE, ShakeTrigger(
					R.drawable.ic_shake,
					getString(R.string.trigger_shake),
					getString(R.string.trigger_shake_desc),
					viewModel.isShakeEnabled,
					viewModel.shakeProgress)))
		}

		viewModel.items.add(Pair(TriggerType.WIDGET, Trigger(
				R.drawable.ic_widget,
				getString(R.string.trigger_widget),
				getString(R.string.trigger_widget_desc),
				viewModel.isWidgetEnabled)))

	}

	private fun subscribeEvents() {
		// The subscriber is built from this fragment, and observeOn delivers events on the main
		// thread, where changing items and notifying the adapter is allowed.
		disposables.add(EventBus.instance.events.observeOn(AndroidSchedulers.mainThread()).subscribe(TriggerEventConsumer(this)))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		loadTriggers()
		setupAdapter()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_trigger, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// clear, unlike dispose, ends the current subscription but leaves the container usable, so
		// subscribeEvents can add to it again when the view is recreated.
		disposables.clear()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		subscribeEvents()
		setupRecyclerView()
	}

}
