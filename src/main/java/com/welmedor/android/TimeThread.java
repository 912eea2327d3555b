/*
 * Runs registered TimerObject actions on a tick cycle. run loops while the static isRun flag is
 * set, sleeping sleepSeconds between ticks and then calling execute. execute adds one to each
 * object's passed count and fires its action once that count reaches the object's cycle.
 * startTimer must be called before the thread is started, because run exits at once when isRun is
 * false; reset sets every counter back to zero.
 */
package com.welmedor.android;

import com.welmedor.utility.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimeThread extends Thread {

	/**
	 * One tick counts as one minute only because this is 60; changing it rescales every cycle
	 * length.
	 */
	private static int sleepSeconds = 60;// 线程休眠时长（秒）
	private static volatile boolean isRun = false;// 线程停止属性，默认为false
	/**
	 * This list is static and shared. addTimer can run on another thread while execute iterates,
	 * so each access to it is synchronized.
	 */
	private static List arrayListTimerThreadObj = Collections.synchronizedList(new ArrayList());// 定时线程任务的集合

	public TimeThread() {
	}

	/**
	 * 添加定时运行任务
	 * 
	 * @param timerObject
	 */
	public static void addTimer(TimerObject timerObject) {
		arrayListTimerThreadObj.add(timerObject);
	}

	/**
	 * 执行定时任务
	 */
	private static void execute() {
		if (arrayListTimerThreadObj != null) {
			System.out.println("基础时钟到：" + DateUtil.getCurrentDateTime());
			// 循环定时任务集合
			for (int i = 0; i < arrayListTimerThreadObj.size(); i++) {
				TimerObject timerObjectLocal = (TimerObject) arrayListTimerThreadObj
						.get(i);
				// 已运行分钟累加
				timerObjectLocal.iPassedMinute++;
				// 如果已运行时长达到任务的循环间隔
				if (timerObjectLocal.iCycleMinute != -1
						&& timerObjectLocal.iCycleMinute <= timerObjectLocal.iPassedMinute) {
					try {
						timerObjectLocal.itimerActionObj
								.action();
						System.out.println("执行："
								+ timerObjectLocal.itimerActionObj
										.getClass().getName() + ","
								+ timerObjectLocal.iCycleMinute + "分钟");
						// The counter resets only after a successful action, so an action that
						// throws is retried on every following tick.
						timerObjectLocal.iPassedMinute = 0;// 重新开始运行计时
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 重置任务（刷新所有任务的开始计数时长）
	 */
	public static void reset() {
		System.out.println("任务重置。");
		for (int i = 0; i < arrayListTimerThreadObj.size(); i++) {
			TimerObject timerObjectLocal = (TimerObject) arrayListTimerThreadObj
					.get(i);
			timerObjectLocal.iPassedMinute = 0;
		}
	}

	/**
	 * 开始定时器所有线程
	 */
	public static void startTimer() {
		isRun = true;
	}

	/**
	 * 停止定时器所有线程
	 */
	public static void stopTimer() {
		isRun = false;
	}

	@Override
	public void run() {
		// 循环直到定时器停止
		while (isRun) {
			try {
				// 【注】代码暂停秒数由sleepSeconds决定
				Thread.sleep(sleepSeconds * 1000);
				TimeThread.execute();// 执行定时任务
			} catch (InterruptedException e) {
				// An interrupt only cuts the sleep short; the loop ends solely when isRun turns
				// false.
				e.printStackTrace();
			}
		}
	}
}
