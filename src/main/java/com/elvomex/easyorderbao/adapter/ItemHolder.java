/*
 * Caches the views of one order-edit row for ItemAdapter, including the delete icon that carries
 * the row position.
 */
package com.elvomex.easyorderbao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	
	ItemAdapter adapter;
	
	TextView nameView;
	
	TextView detailView;
	
	TextView countView;
	
	TextView priceView;
	
	ImageView deleteIcon;
	
	ItemHolder(ItemAdapter adapter){
		this.adapter = adapter;
	}
	
}
