/*
 * ViewPager whose touch paging can be switched off: while slideEnabled is false, both touch hooks
 * return false without calling ViewPager's handling.
 */
package com.teltetra.view.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager
{

	/**
	 * Defaults to false, so swiping between pages stays off until setIsSlide(true).
	 */
	private boolean slideEnabled;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		return slideEnabled ? super.onInterceptTouchEvent(event) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return slideEnabled ? super.onTouchEvent(event) : false;
	}

	public void setIsSlide(boolean isSlide)
	{
		slideEnabled = isSlide;
	}

	public CustomViewPager(Context context)
	{
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
