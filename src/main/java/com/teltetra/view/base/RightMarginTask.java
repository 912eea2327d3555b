/*
 * Moves BidirSlidingLayout's content rightMargin toward 0 or -leftParams.width in 15 ms steps on a
 * background thread. onProgressUpdate applies each step on the UI thread, and onPostExecute
 * applies the clamped final value. The one step value given to execute decides the direction.
 */
package com.teltetra.view.base;

import android.os.AsyncTask;

final class RightMarginTask extends AsyncTask
{

	private BidirSlidingLayout layout;

	RightMarginTask(BidirSlidingLayout layout)
	{
		this.layout = layout;
	}
	
	/**
	 * Steps rightMargin by steps[0] every 15 ms and publishes each value. With a width of 300,
	 * starting at 0 with step -30, it publishes -30 through -300, then -330 ends the loop with
	 * result -300.
	 */
	@Override
	protected Object doInBackground(Object... params)
	{
		Integer[] steps = (Integer[]) params;
		int rightMargin = layout.contentParams.rightMargin;
		int result;
		while (true)
		{
			rightMargin += steps[0];
			if (rightMargin < -layout.leftParams.width)
			{
				result = -layout.leftParams.width;
				break;
			}
			if (rightMargin > 0)
			{
				result = 0;
				break;
			}
			publishProgress(new Integer[] { rightMargin });
			try
			{
				Thread.sleep(15);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		// A positive step, as from showRightPanel, leaves rightOpened false; a negative one, as
		// from hideRightPanel, leaves it true.
		if (steps[0] > 0)
		{
			layout.rightOpened = false;
		}
		else
		{
			layout.rightOpened = true;
		}
		layout.sliding = false;
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		layout.contentParams.rightMargin = (Integer) result;
		layout.contentView.setLayoutParams(layout.contentParams);
	}
	
	/**
	 * Every frame also resets the scroll view's pressed and focus state.
	 */
	@Override
	protected void onProgressUpdate(Object... values)
	{
		Integer[] margins = (Integer[]) values;
		layout.contentParams.rightMargin = margins[0];
		layout.contentView.setLayoutParams(layout.contentParams);
		layout.resetScrollView();
	}
}
