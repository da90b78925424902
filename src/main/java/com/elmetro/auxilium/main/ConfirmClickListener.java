/*
 * Handles the confirm button of a session sheet: it posts a confirmation event, then a
 * session-ended event, on the shared bus, and after both are posted it dismisses the sheet.
 */
package com.elmetro.auxilium.main;

import android.view.View;

import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.shake.event.SessionConfirmedEvent;
import com.elmetro.auxilium.shake.event.SessionEndedEvent;

final class ConfirmClickListener implements View.OnClickListener {
    final SessionBottomSheetFragment dialog;

    ConfirmClickListener(SessionBottomSheetFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        EventBus.instance.post(new SessionConfirmedEvent());
        EventBus.instance.post(new SessionEndedEvent());
        this.dialog.dismiss();
    }
}
