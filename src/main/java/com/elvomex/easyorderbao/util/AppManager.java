/*
 * Keeps one process-wide list of activities, which callers add and remove, and finishes them all
 * on exit.
 */
package com.elvomex.easyorderbao.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * 管理打开的Activity，退出时关闭全部
 */
public class AppManager {
	private static final AppManager INSTANCE = new AppManager();
	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 退出应用：关闭全部Activity
	 */
	public void exit(Context context) {
		// Loops over a copy, so the list can change during the loop (for example through
		// removeActivity) without breaking the iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
