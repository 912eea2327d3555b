/*
 * Runs on the main activity's looper and turns a message with what 0 into a call to launchUpdate,
 * passing true only when the activity holds a four-element updateInfo array.
 */
package com.elvomex.easyorderbao.activity;

import android.os.Handler;
import android.os.Message;

class AppVersionCheckHandler extends Handler
{
	final MainActivity mainActivity;

	AppVersionCheckHandler(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if (!Thread.currentThread().isInterrupted())
		{
			switch (msg.what)
			{
				case 0:
					if (mainActivity.updateInfo != null && mainActivity.updateInfo.length == 4)
						mainActivity.launchUpdate(true);
					else mainActivity.launchUpdate(false);
					break;
			}
		}
		super.handleMessage(msg);
	}
}
