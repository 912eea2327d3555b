/*
 * Caches the views of one cart row for ItemButtonAdapter, including both buttons used in the tag
 * chain.
 */
package com.elvomex.easyorderbao.adapter;

import android.widget.Button;
import android.widget.TextView;

class ItemButtonHolder {
	
	ItemButtonAdapter adapter;
	
	TextView nameView;
	
	TextView detailView;
	
	TextView countView;
	
	TextView priceView;
	
	Button minusButton;
	
	Button plusButton;
	
	ItemButtonHolder(ItemButtonAdapter adapter){
		this.adapter = adapter;
	}
	
}
