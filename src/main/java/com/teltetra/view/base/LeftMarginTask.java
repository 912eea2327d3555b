/*
 * Animates BidirSlidingLayout's content leftMargin toward 0 or -rightParams.width on a background
 * thread. Each intermediate value is applied on the UI thread in onProgressUpdate, and the clamped
 * end value in onPostExecute. The sign of the single step passed to execute sets the direction.
 */
package com.teltetra.view.base;

import android.os.AsyncTask;

final class LeftMarginTask extends AsyncTask
{

	private BidirSlidingLayout layout;
	
	LeftMarginTask(BidirSlidingLayout layout)
	{
		this.layout = layout;
	}
	
	/**
	 * Steps leftMargin by steps[0] every 15 ms until it leaves [-rightParams.width, 0], then returns
	 * the clamped end. From -300 with step 30, it publishes -270 through 0, then 30 ends the loop
	 * with result 0.
	 */
	@Override
	protected Object doInBackground(Object... params)
	{
		Integer[] steps = (Integer[]) params;
		int leftMargin = layout.contentParams.leftMargin;
		int result;
		while (true)
		{
			leftMargin += steps[0];
			if (leftMargin < -layout.rightParams.width)
			{
				result = -layout.rightParams.width;
				break;
			}
			if (leftMargin > 0)
			{
				result = 0;
				break;
			}
			publishProgress(new Integer[] { leftMargin });
			try
			{
				Thread.sleep(15);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		// A positive step, as from showLeftPanel, ends with leftOpened false; a negative one, as
		// from hideLeftPanel, sets it true.
		if (steps[0] > 0)
		{
			layout.leftOpened = false;
		}
		else
		{
			layout.leftOpened = true;
		}
		layout.sliding = false;
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		layout.contentParams.leftMargin = (Integer) result;
		layout.contentView.setLayoutParams(layout.contentParams);
	}
	
	/**
	 * Each frame also clears the scroll view's pressed and focus state.
	 */
	@Override
	protected void onProgressUpdate(Object... values)
	{
		Integer[] margins = (Integer[]) values;
		layout.contentParams.leftMargin = margins[0];
		layout.contentView.setLayoutParams(layout.contentParams);
		layout.resetScrollView();
	}
}
