/*
 * Caches the four text views of one summary row for SummaryAdapter.
 */
package com.elvomex.easyorderbao.adapter;

import android.widget.TextView;

public class SummaryHolder {
	
	public SummaryAdapter adapter;
	
	public TextView nameView;
	
	public TextView detailView;
	
	public TextView countView;
	
	public TextView priceView;
	
	public SummaryHolder(SummaryAdapter adapter){
		this.adapter = adapter;
	}
	
}
