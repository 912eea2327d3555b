/*
 * Caches the child views of one dish row, so DishAdapter looks them up once per inflated view and
 * reuses them when the row is recycled.
 */
package com.elvomex.easyorderbao.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class DishHolder {
	
	DishAdapter adapter;
	
	ImageView image;
	
	TextView nameView;
	
	TextView tipView;
	
	TextView quantityView;
	
	Button addButton;
	
	Button removeButton;
	
	TextView numberView;
	
	DishHolder(DishAdapter adapter){
		this.adapter = adapter;
	}
	
}
