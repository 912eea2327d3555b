package com.welmedor.android;

/**
 * 定时任务接口
 */
public interface ITimerAction {

	/** 
	 * 执行任务
	 */
	public void action();
}
