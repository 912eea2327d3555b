/*
 * Sizes a GridView after layout so that every item shows. It sums one measured item height per row
 * plus the vertical spacing between rows, then writes the total into the view's layout params.
 */
package com.teltetra.common.view.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 全局布局时按行数设置GridView的高度，使其完整展示所有子项；设置一次后移除自身。
 */
final class GridViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final GridView gridView;
	private final ListAdapter listAdapter;

	GridViewLayoutListener(ListViewUtils utils, GridView gridView, ListAdapter listAdapter) {
		this.gridView = gridView;
		this.listAdapter = listAdapter;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first, so the layout that setLayoutParams triggers below does not run this
		// again.
		gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		// getNumColumns can report 0 or -1 before columns are known, so a floor of 1 keeps the
		// loop step and the division valid.
		int columns = Math.max(gridView.getNumColumns(), 1);
		int totalHeight = 0;
		// 每行取该行第一个子项的高度
		for (int i = 0; i < listAdapter.getCount(); i += columns) {
			View item = listAdapter.getView(i, null, gridView);
			// measure(0, 0) is UNSPECIFIED in both directions, so each item reports its natural
			// height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		// Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, and so two spacings.
		int rows = (listAdapter.getCount() + columns - 1) / columns;
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
		gridView.setLayoutParams(params);
	}
}
