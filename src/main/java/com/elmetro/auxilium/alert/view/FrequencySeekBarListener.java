/*
 * Keeps the frequency description label in step with the seek bar. Each progress value is turned
 * into a delay label by the fragment's view model, formatted into the description string, then
 * stored in the view model.
 */
package com.elmetro.auxilium.alert.view;

import android.widget.SeekBar;
import android.widget.TextView;

import com.elmetro.auxilium.R;
import com.elmetro.auxilium.ViewIds;

public final class FrequencySeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final AlertFragment fragment;
  final int initialProgress;

  FrequencySeekBarListener(AlertFragment fragment, int initialProgress) {
    this.fragment = fragment;
    this.initialProgress = initialProgress;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    String frequencyDescription =
        this.fragment.getViewModel().toDelayLabel(progress);

    TextView frequencyDescriptionTextView = (TextView)
        this.fragment.findViewCached(ViewIds.frequenceDescription);

    frequencyDescriptionTextView.setText(
        this.fragment.getString(R.string.alert_frequence_description, frequencyDescription));

    // The description is built from progress directly, so it does not depend on setProgress
    // having run first.
    this.fragment.getViewModel().setProgress(progress);
  }

  /**
   * Drag start and stop need no work, since every intermediate value already passes through
   * onProgressChanged.
   */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
