/*
 * Moves the main activity's ad pager to the page index carried in each message's arg1 field.
 */
package com.elvomex.easyorderbao.activity;

import android.os.Handler;
import android.os.Message;

class PageSwitchHandler extends Handler
{
	final MainActivity mainActivity;

	PageSwitchHandler(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		mainActivity.adPager.setCurrentItem(msg.arg1);
	}
}
