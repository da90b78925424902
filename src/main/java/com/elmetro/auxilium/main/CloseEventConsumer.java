/*
 * Receives events for a session sheet and resumes its countdown only when the event is a
 * CloseEvent; any other event is ignored.
 */
package com.elmetro.auxilium.main;

import io.reactivex.functions.Consumer;

final class CloseEventConsumer<T> implements Consumer<Object> {
    final SessionBottomSheetFragment dialog;

    CloseEventConsumer(SessionBottomSheetFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object it) {
        if (it instanceof CloseEvent) {
            SessionBottomSheetFragment.resumeCountdownFrom(this.dialog);
        }

    }
}
