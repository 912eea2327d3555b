/*
 * Slides a screen-wide content view (child 2) sideways by changing its right or left margin, which
 * uncovers child 0 or child 1. Touches arrive from the view passed to setScrollEvent. Once
 * movement passes the touch slop, onTouch picks a gesture and makes the content follow the finger.
 * On release it starts a RightMarginTask or LeftMarginTask, which animates the margin to its end
 * value and updates rightOpened, leftOpened and sliding.
 */
package com.teltetra.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class BidirSlidingLayout extends RelativeLayout implements
		View.OnTouchListener
{
	/**
	 * Values passed to setState: RIGHT_DIRECTION after hideRightPanel, LEFT_DIRECTION after
	 * hideLeftPanel, OPENED after either show method.
	 */
	private final static int RIGHT_DIRECTION = 0;
	private final static int LEFT_DIRECTION = 1;
	private final static int OPENED = 2;

	private final static int DRAG_OPEN_SLIDE = 1;
	private final static int DRAG_CLOSE_SLIDE = 2;
	private final static int CLICK_OPEN_SLIDE = 3;
	private final static int CLICK_CLOSE_SLIDE = 4;

	private View scrollView;

	/**
	 * Set in onLayout from children 0, 1 and 2; touch handling and the show and hide methods read
	 * them, so they need a layout pass first.
	 */
	MarginLayoutParams leftParams;
	MarginLayoutParams rightParams;
	RelativeLayout.LayoutParams contentParams;
	View contentView;
	private View leftView;
	private View rightView;

	/**
	 * Starts at -1 so the first setState call always reaches the listener.
	 */
	private int state = -1;

	boolean leftOpened;
	boolean rightOpened;

	private int screenWidth;
	private int touchSlop;

	private float moveX,moveY;
	private float downX, downY;
	private float upX;
	boolean sliding;
	private int slideState;

	private OnStateChangeListener listener;

	private VelocityTracker velocityTracker;

	public BidirSlidingLayout(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
	}

	private void setState(int newState)
	{
		if (newState != state)
		{
			state = newState;
			if (listener != null)
				listener.onStateChanged(state);
		}
	}

	/**
	 * Keeps rightMargin in [-leftParams.width, 0]; with a 300 px left view, -450 becomes -300 and
	 * 20 becomes 0.
	 */
	private void clampRightMargin()
	{
		if (contentParams.rightMargin > 0)
		{
			contentParams.rightMargin = 0;
		}
		else if (contentParams.rightMargin < -leftParams.width)
		{
			contentParams.rightMargin = -leftParams.width;
		}
	}

	private void clampLeftMargin()
	{
		if (contentParams.leftMargin > 0)
		{
			contentParams.leftMargin = 0;
		}
		else if (contentParams.leftMargin < -rightParams.width)
		{
			contentParams.leftMargin = -rightParams.width;
		}
	}

	/**
	 * Units of 1000 give pixels per second; the sign is dropped, so a fast swipe in either
	 * direction counts.
	 */
	private int getSwipeVelocity()
	{
		velocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) velocityTracker.getXVelocity();
		return Math.abs(velocity);
	}

	/**
	 * Clears the registered view's pressed and focus state so it shows no pressed item while the
	 * content moves.
	 */
	final void resetScrollView()
	{
		if (scrollView != null)
		{
			scrollView.setPressed(false);
			scrollView.setFocusable(false);
			scrollView.setFocusableInTouchMode(false);
		}
	}

	/**
	 * Animates rightMargin by -30 every 15 ms down to -leftParams.width, after which the task sets
	 * rightOpened true; setState runs at once, not when the animation ends.
	 */
	public void hideRightPanel()
	{
		(new RightMarginTask(this)).execute(new Integer[] { Integer.valueOf(-30) });
		setState(RIGHT_DIRECTION);
	}

	public void hideLeftPanel()
	{
		(new LeftMarginTask(this)).execute(new Integer[] { Integer.valueOf(-30) });
		setState(LEFT_DIRECTION);
	}

	public void showRightPanel()
	{
		(new RightMarginTask(this)).execute(new Integer[] { Integer.valueOf(30) });
		setState(OPENED);
	}

	public void showLeftPanel()
	{
		(new LeftMarginTask(this)).execute(new Integer[] { Integer.valueOf(30) });
		setState(OPENED);
	}

	public boolean isRightOpened()
	{
		return rightOpened;
	}

	/**
	 * Anchors the content to the parent's right edge, so a negative rightMargin pushes it right,
	 * and shows only the left view.
	 */
	public void showLeftView()
	{
		contentParams.rightMargin = 0;
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		contentView.setLayoutParams(contentParams);
		leftView.setVisibility(View.VISIBLE);
		rightView.setVisibility(View.GONE);
	}

	public void showRightView()
	{
		contentParams.leftMargin = 0;
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		contentView.setLayoutParams(contentParams);
		rightView.setVisibility(View.VISIBLE);
		leftView.setVisibility(View.GONE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		if (changed)
		{
			leftView = getChildAt(0);
			leftParams = (MarginLayoutParams) leftView.getLayoutParams();
			rightView = getChildAt(1);
			rightParams = (MarginLayoutParams) rightView.getLayoutParams();
			contentView = getChildAt(2);
			contentParams = (RelativeLayout.LayoutParams) contentView
					.getLayoutParams();
			contentParams.width = screenWidth;
			contentView.setLayoutParams(contentParams);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		{
			downX = event.getRawX();
			downY = event.getRawY();
			slideState = 0;
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
			moveX = event.getRawX();
			moveY = event.getRawY();
			int moveDistanceX = (int) (moveX - downX);
			int moveDistanceY = (int) (moveY - downY);
			if (rightOpened)
			{
				if (!sliding && Math.abs(moveDistanceX) >= touchSlop && moveDistanceX < 0)
				{
					sliding = true;
					slideState = CLICK_OPEN_SLIDE;
				}
			}
			else if (leftOpened)
			{
				if (!sliding && Math.abs(moveDistanceX) >= touchSlop && moveDistanceX > 0)
				{
					sliding = true;
					slideState = CLICK_CLOSE_SLIDE;
				}
			}
			else
			{
				// With nothing open, a drag starts only if X moves at least touchSlop while Y
				// moves less; rightward picks the left view, leftward the right view.
				if (!sliding && Math.abs(moveDistanceX) >= touchSlop && moveDistanceX > 0 && Math.abs(moveDistanceY) < touchSlop)
				{
					sliding = true;
					slideState = DRAG_OPEN_SLIDE;
					showLeftView();
				}
				else if (!sliding && Math.abs(moveDistanceX) >= touchSlop && moveDistanceX < 0 && Math.abs(moveDistanceY) < touchSlop)
				{
					sliding = true;
					slideState = DRAG_CLOSE_SLIDE;
					showRightView();
				}
			}
			switch (slideState)
			{
			case DRAG_OPEN_SLIDE:
				// A 120 px drag to the right gives rightMargin -120, moving the content 120 px
				// right; clamping stops it at the left view's width.
				contentParams.rightMargin = -moveDistanceX;
				clampRightMargin();
				contentView.setLayoutParams(contentParams);
				break;
			case DRAG_CLOSE_SLIDE:
				contentParams.leftMargin = moveDistanceX;
				clampLeftMargin();
				contentView.setLayoutParams(contentParams);
				break;
			case CLICK_OPEN_SLIDE:
				// Starts from fully open and follows the finger back: with width 300 and a drag of
				// -100, rightMargin becomes -200.
				contentParams.rightMargin = -leftParams.width - moveDistanceX;
				clampRightMargin();
				contentView.setLayoutParams(contentParams);
				// 同时更新左边距
				contentParams.leftMargin = moveDistanceX;
				clampLeftMargin();
				contentView.setLayoutParams(contentParams);
				break;
			case CLICK_CLOSE_SLIDE:
				contentParams.leftMargin = moveDistanceX + -rightParams.width;
				clampLeftMargin();
				contentView.setLayoutParams(contentParams);
				break;
			default:
				break;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		{
			upX = event.getRawX();
			int upDistance = (int) (upX - downX);
			if (sliding)
			{
				switch (slideState)
				{
				case DRAG_OPEN_SLIDE:
					// Ends open through hideRightPanel if the drag exceeds half the left view's
					// width (over 150 px for 300) or the swipe beats 200 px/s; otherwise
					// showRightPanel returns the margin to 0.
					if (upX - downX > leftParams.width / 2
							|| getSwipeVelocity() > 200)
					{
						hideRightPanel();
					}
					else
					{
						showRightPanel();
					}
					break;
				case DRAG_CLOSE_SLIDE:
					if (downX - upX > rightParams.width / 2
							|| getSwipeVelocity() > 200)
					{
						hideLeftPanel();
					}
					else
					{
						showLeftPanel();
					}
					break;
				// A leftward drag over half the width, or a fast swipe, runs showRightPanel,
				// taking rightMargin to 0 and clearing rightOpened; otherwise hideRightPanel snaps
				// it back.
				case CLICK_OPEN_SLIDE:
					if (downX - upX > leftParams.width / 2
							|| getSwipeVelocity() > 200)
					{
						showRightPanel();
					}
					else
					{
						hideRightPanel();
					}
					break;
				case CLICK_CLOSE_SLIDE:
					if (upX - downX > rightParams.width / 2
							|| getSwipeVelocity() > 200)
					{
						showLeftPanel();
					}
					else
					{
						hideLeftPanel();
					}
					break;
				default:
					break;
				}
			}
			else if (upDistance < touchSlop)
			{
				if (rightOpened)
				{
					showRightPanel();
				}
				else if (leftOpened)
				{
					showLeftPanel();
				}
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		}
		// Returning true keeps the touched view from handling the event itself, whether during a
		// drag or while a side is open.
		if (view.isEnabled())
		{
			if (sliding)
			{
				resetScrollView();
				return true;
			}
			else if (rightOpened || leftOpened)
			{
				return true;
			}
		}
		return false;
	}

	public void setOnChangeListener(OnStateChangeListener listener)
	{
		this.listener = listener;
	}

	public void setScrollEvent(View view)
	{
		scrollView = view;
		scrollView.setOnTouchListener(this);
	}

}
