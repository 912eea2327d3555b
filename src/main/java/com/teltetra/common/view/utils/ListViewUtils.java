package com.teltetra.common.view.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * <p>文件名称：ListViewUtils.java

 * <p>文件描述：listview复用工具类，多嵌套使用。

 */
public class ListViewUtils {
	/**
	 * <p>方法名称：setGridViewHeightBasedOnChildren
	 
	 * <p>功能说明：一屏展示完整的gridview

	 * @param gridView

	 * <p>返回类型：void
	 */

	public void setGridViewHeightBasedOnChildren(GridView gridView) {
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// 在全局布局时计算高度
		ViewTreeObserver vto = gridView.getViewTreeObserver();
		// The height is set later by GridViewLayoutListener on global layout, not during this
		// call.
		vto.addOnGlobalLayoutListener(new GridViewLayoutListener(this, gridView,listAdapter));

	}

	/**
	 * <p>方法名称：setListViewHeightBasedOnChildren
	 
	 * <p>功能说明：一屏展示完整的listview

	 * @param listView

	 * <p>返回类型：void
	 */

	public void setListViewHeightBasedOnChildren(ListView listView) {
	 	// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter the current height is left unchanged.
		if (listAdapter == null) {
		    return;
		}
	
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			// A new view is built for every item, and measure(0, 0) measures it unconstrained on
			// both axes.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
	
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds divider height plus 5 px for each gap. Four 100 px items with a 2 px divider give
		// 400 + 7 * 3 = 421; no items give 0.
		params.height = totalHeight+ (listView.getDividerHeight() + 5)* Math.max(listAdapter.getCount() - 1, 0);
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
}
