/*
 * Queues tasks in a static list and runs them first in, first out. Both methods share one lock, so
 * a call to assign from another thread waits until action has emptied the list.
 */
package com.welmedor.platform.task.mission;

import java.util.ArrayList;

/**
 * 任务指派：保存服务器下发的任务，定时执行时逐个执行并移除。
 */
public class Assignment {
	private static final ArrayList _MISSIONS = new ArrayList();

	public static synchronized void assign(Runnable mission) {
		_MISSIONS.add(mission);
	}

	public static synchronized void action() {
		while (!_MISSIONS.isEmpty()) {
			((Runnable) _MISSIONS.remove(0)).run();
		}
	}
}
