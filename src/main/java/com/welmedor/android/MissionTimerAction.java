/*
 * Timer action that runs Assignment.action() whenever TimeThread fires it.
 */
package com.welmedor.android;

import com.welmedor.platform.task.mission.Assignment;

/**
 * 服务器端下发任务协议的定时任务
 */
public class MissionTimerAction implements ITimerAction {

	public MissionTimerAction() {
	}
	
	@Override
	public void action() {
		// 执行任务指派
		Assignment.action();
	}
	
}
