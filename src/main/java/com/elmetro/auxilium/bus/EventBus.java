package com.elmetro.auxilium.bus;

import c.b.a.a_2;
import c.b.a.c_2;
import f.c.p;
import h.c.a.e_2;

public final class EventBus
{

	private static final a_2<Object> subject;
	private static final c_2<Object> stickySubject;

	/**
	 * post and getEvents share one static subject, so every caller in the process uses the same
	 * stream.
	 */
	public final p<Object> getEvents()
	{
		a_2<Object> events = subject;
		e_2.a(events, "subject");
		return events;
	}

	public final void post(Object event)
	{
		e_2.b(event, "event");
		subject.accept(event);
	}

	public static final EventBus instance = new EventBus();

	private EventBus()
	{
	}

	static {
		subject = a_2.b();
		stickySubject = c_2.b();
	}
}
