/*
 * Receives BidirSlidingLayout's new state constant each time setState changes it.
 */
package com.teltetra.view.base;

public interface OnStateChangeListener
{
	public void onStateChanged(int state);
}
