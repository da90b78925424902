/*
 * Extension helpers on View: one returns the view's top edge in screen coordinates, the other
 * hides the soft keyboard for the view's window.
 */
package com.elmetro.auxilium.duration

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.getYLocation(): Int {
    val position = IntArray(2)
    getLocationOnScreen(position)
    return position[1]
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}
