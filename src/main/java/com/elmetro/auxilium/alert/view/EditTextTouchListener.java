/*
 * On a touch-down in the message field, asks the fragment to request the SMS permissions before
 * making the cursor visible.
 */
package com.elmetro.auxilium.alert.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elmetro.auxilium.permission.PermissionFragment;

final class EditTextTouchListener implements View.OnTouchListener {
  final EditText editText;
  final AlertFragment fragment;

  EditTextTouchListener(EditText editText, AlertFragment fragment) {
    this.editText = editText;
    this.fragment = fragment;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // Show the cursor on touch down only once the permissions are granted
    if (event.getAction() == MotionEvent.ACTION_DOWN
        && this.fragment.requestPermissionsIfNeeded(PermissionFragment.Companion.getSmsPermissions(), AlertFragment.REQUEST_SEND_SMS)) {
      this.editText.setCursorVisible(true);
    }

    // Returning false leaves the event unconsumed, so the EditText still handles the touch itself,
    // focusing and placing the cursor as usual.
    return false;
  }
}
