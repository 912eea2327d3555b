/*
 * Measures a ListView at the full height of all its rows instead of a scrolling viewport.
 */
package com.elvomex.easyorderbao.view.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部子项的高度测量的ListView，放在ScrollView中时完整展示
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in the MeasureSpec size bits. With AT_MOST, ListView adds up
		// the heights of all its rows.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
