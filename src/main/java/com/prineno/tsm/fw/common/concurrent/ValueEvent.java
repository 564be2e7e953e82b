package com.prineno.tsm.fw.common.concurrent;

import com.lmax.disruptor.EventFactory;

/**
 * A slot of {@link Producer}'s ring buffer: holds the task that a producer put in it until a worker runs it.
 */
public class ValueEvent {
	public static final EventFactory<ValueEvent> EVENT_FACTORY = new EventFactory<ValueEvent>() {
		public ValueEvent newInstance() {
			return new ValueEvent();
		}
	};

	private Task obj;

	public Task getObj() {
		return obj;
	}

	public void setObj(Task obj) {
		this.obj = obj;
	}
}
