/*
 * Drives the app's custom views under Robolectric. The views are a three-child sliding layout,
 * opened and closed by its panel calls and by touch drags; a pager whose swiping can be switched
 * on; and the helpers that size a list or grid from its rows. Each test builds its view in the
 * activity made in setUp. It idles the main looper so layout has run before margins, items or
 * heights are read. Margin changes finish over time rather than at once, so those tests wait on
 * Backend.await instead of asserting straight away.
 */
package com.teltetra.view.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elvomex.easyorderbao.Backend;
import com.teltetra.common.view.utils.ListViewUtils;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Children get widths 200, 150 and 300. The later waits expect margins of -200 and -150, the
	 * widths of the first and second child, and the third child is the content that gets dragged.
	 * Every state the layout reports is appended to states for the caller to check.
	 */
	private BidirSlidingLayout sliding(ArrayList<Integer> states) {
		BidirSlidingLayout layout = new BidirSlidingLayout(activity, null);
		layout.addView(new View(activity), new RelativeLayout.LayoutParams(200, 400));
		layout.addView(new View(activity), new RelativeLayout.LayoutParams(150, 400));
		layout.addView(new View(activity), new RelativeLayout.LayoutParams(300, 400));
		layout.setOnChangeListener(states::add);
		activity.setContentView(layout);
		// Runs the queued layout work so contentParams holds laid-out values before any test reads
		// or moves it.
		shadowOf(Looper.getMainLooper()).idle();
		return layout;
	}

	@Test
	public void panelsMoveByTheirMarginTasksAndReportState() throws Exception {
		ArrayList<Integer> states = new ArrayList<Integer>();
		BidirSlidingLayout layout = sliding(states);
		layout.showLeftView();
		layout.hideRightPanel();
		// Each wait needs both the flag and the end margin, so a panel that is flagged open but
		// still moving does not pass.
		Backend.await(() -> layout.isRightOpened() && layout.contentParams.rightMargin == -200);
		layout.showRightPanel();
		Backend.await(() -> !layout.isRightOpened() && layout.contentParams.rightMargin == 0);
		layout.showRightView();
		layout.hideLeftPanel();
		Backend.await(() -> layout.leftOpened && layout.contentParams.leftMargin == -150);
		layout.showLeftPanel();
		Backend.await(() -> !layout.leftOpened && layout.contentParams.leftMargin == 0);
		// One state is reported per completed move, in call order: the four moves above give 0, 2,
		// 1 and 2.
		assertEquals("[0, 2, 1, 2]", states.toString());
	}

	/**
	 * Events other than the down are stamped 500 ms after the down time, so a 120 px drag reads as
	 * 120 px over half a second. The y coordinate stays at 100.
	 */
	private MotionEvent touch(long down, int action, float x) {
		return MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_DOWN ? 0 : 500), action, x, 100, 0);
	}

	@Test
	public void dragOnContentOpensAndCloses() throws Exception {
		BidirSlidingLayout layout = sliding(new ArrayList<Integer>());
		View content = layout.getChildAt(2);
		layout.setScrollEvent(content);
		long down = SystemClock.uptimeMillis();
		layout.onTouch(content, touch(down, MotionEvent.ACTION_DOWN, 10));
		// Moving from x 10 to x 130 drags the content 120 px, and the margin follows the finger to
		// -120 before release.
		layout.onTouch(content, touch(down, MotionEvent.ACTION_MOVE, 130));
		assertEquals(-120, layout.contentParams.rightMargin);
		// Released partway, at -120, the content still settles fully open at -200.
		layout.onTouch(content, touch(down, MotionEvent.ACTION_UP, 130));
		Backend.await(() -> layout.isRightOpened() && layout.contentParams.rightMargin == -200);

		down = SystemClock.uptimeMillis();
		// A drag back from 200 to 40, that is 160 px the other way, closes the panel to margin 0.
		layout.onTouch(content, touch(down, MotionEvent.ACTION_DOWN, 200));
		layout.onTouch(content, touch(down, MotionEvent.ACTION_MOVE, 40));
		layout.onTouch(content, touch(down, MotionEvent.ACTION_UP, 40));
		Backend.await(() -> !layout.isRightOpened() && layout.contentParams.rightMargin == 0);
	}

	/**
	 * Sends a leftward fling: down at x 300, then five moves of 50 px each 10 ms apart down to x
	 * 50, then up at 60 ms. It idles the looper so any settle scroll ends before the current page
	 * is read.
	 */
	private int swipe(CustomViewPager pager) {
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 50, 0));
		for (int i = 1; i <= 5; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 50, 50, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 50, 50, 0));
		shadowOf(Looper.getMainLooper()).idle();
		return pager.getCurrentItem();
	}

	@Test
	public void pagerSwipesOnlyWhenSlideIsOn() {
		CustomViewPager pager = new CustomViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return 3;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			// Pages are plain views added to the container and returned as their own key, which is
			// why isViewFromObject compares by identity.
			public Object instantiateItem(View container, int position) {
				View page = new View(activity);
				((ViewGroup) container).addView(page);
				return page;
			}

			public void destroyItem(View container, int position, Object object) {
				((ViewGroup) container).removeView((View) object);
			}
		});
		activity.setContentView(pager, new ViewGroup.LayoutParams(320, 200));
		shadowOf(Looper.getMainLooper()).idle();
		// The pager is 320 px wide and the fling covers 250 px, yet the pager stays on page 0
		// until sliding is switched on.
		assertEquals(0, swipe(pager));
		pager.setIsSlide(true);
		assertEquals(1, swipe(pager));
	}

	/** Rows of a fixed height. */
	private ArrayAdapter<String> rows(int count, int height) {
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			items.add("row " + i);
		}
		// getView is overridden, so the resource id 0 is not inflated for a row. Each row is a
		// blank view whose only size is its minimum height.
		return new ArrayAdapter<String>(activity, 0, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = new View(activity);
				row.setMinimumHeight(height);
				return row;
			}
		};
	}

	@Test
	public void listsAndGridsGrowToTheirRows() {
		ListView list = new ListView(activity);
		list.setLayoutParams(new ViewGroup.LayoutParams(300, 10));
		list.setAdapter(rows(4, 100));
		new ListViewUtils().setListViewHeightBasedOnChildren(list);
		// Four rows of 100 give 400, and the three gaps between them each add the divider height
		// plus 5.
		assertEquals(400 + (list.getDividerHeight() + 5) * 3, list.getLayoutParams().height);

		GridView grid = new GridView(activity);
		grid.setNumColumns(2);
		grid.setAdapter(rows(5, 50));
		activity.setContentView(grid, new ViewGroup.LayoutParams(300, 10));
		// Five items in two columns make three rows of 50, so the expected height is 150.
		new ListViewUtils().setGridViewHeightBasedOnChildren(grid);
		// The new grid height is not applied at once; it stays at the 10 set above until the main
		// looper runs.
		assertEquals(10, grid.getLayoutParams().height);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(150, grid.getLayoutParams().height);
	}
}
