/*
 * Process-wide event bus: post pushes each non-null event into a static PublishRelay, and
 * getEvents hands out that same relay as an Observable. The relay does not replay, so a subscriber
 * sees only events posted after it subscribes.
 */
package com.elmetro.auxilium.bus;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.BehaviorRelay;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;

public final class EventBus
{

	private static final PublishRelay<Object> subject;
	private static final BehaviorRelay<Object> stickySubject;

	public final Observable<Object> getEvents()
	{
		PublishRelay<Object> events = subject;
		Intrinsics.checkExpressionValueIsNotNull(events, "subject");
		return events;
	}

	public final void post(Object event)
	{
		Intrinsics.checkParameterIsNotNull(event, "event");
		subject.accept(event);
	}

	public static final EventBus instance = new EventBus();

	private EventBus()
	{
	}

	static {
		subject = PublishRelay.create();
		stickySubject = BehaviorRelay.create();
	}
}
