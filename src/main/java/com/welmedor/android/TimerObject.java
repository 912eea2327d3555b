/*
 * Per-task state that TimeThread reads and updates on each tick.
 */
package com.welmedor.android;

public class TimerObject {

	public int iCycleMinute = -1;// 周期分钟
	public int iPassedMinute = 0;// 已进行分钟数
	public ITimerAction itimerActionObj = null;// 定时任务实现类对象

	public TimerObject() {
	}

}
