/*
 * Checks three behaviours of the timer code. TimeThread runs a registered TimerObject's action on
 * its cycle only between startTimer and stopTimer. reset clears elapsed minutes.
 * MissionTimerAction runs an assigned mission once.
 */
package com.welmedor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welmedor.platform.task.mission.Assignment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TimerTest {
	@Test
	public void timerRunsActionsEveryCycleUntilStopped() throws Exception {
		// One tick a second instead of a minute, so that the test runs in seconds.
		Field tick = TimeThread.class.getDeclaredField("sleepSeconds");
		// setAccessible lets reflection write the tick field whatever its access, and null is the
		// target because the field is static.
		tick.setAccessible(true);
		tick.setInt(null, 1);
		AtomicInteger runs = new AtomicInteger();
		TimerObject every = new TimerObject();
		every.iCycleMinute = 1;
		every.itimerActionObj = runs::incrementAndGet;
		// With no cycle minute set, this timer's action must never fire; it throws if it does.
		TimerObject never = new TimerObject();
		never.itimerActionObj = () -> {
			throw new AssertionError("a task without a cycle ran");
		};
		TimeThread.addTimer(every);
		TimeThread.addTimer(never);

		TimeThread thread = new TimeThread();
		thread.start();
		// Before startTimer the thread ends on its own without running any action, so join
		// returns.
		thread.join();
		assertEquals("the timer runs only once started", 0, runs.get());

		TimeThread.startTimer();
		thread = new TimeThread();
		thread.start();
		while (runs.get() < 2) {
			Thread.sleep(50);
		}
		TimeThread.stopTimer();
		// stopTimer must end the loop within one tick, well inside the three-second join.
		thread.join(3000);
		assertFalse(thread.isAlive());
		never.iPassedMinute = 7;
		TimeThread.reset();
		assertEquals(0, never.iPassedMinute);
	}

	@Test
	public void missionActionRunsAssignedMissions() {
		AtomicInteger done = new AtomicInteger();
		Assignment.assign(done::incrementAndGet);
		new MissionTimerAction().action();
		new MissionTimerAction().action();
		// Two calls run the mission only once, because the first run uses up the assignment.
		assertEquals(1, done.get());
	}
}
