package com.elvomex.easyorderbao.adapter;

import android.widget.TextView;

/**
 * Caches the text view of one category row for TextItemAdapter.
 */
public class TextItemHolder {
	
	public TextItemAdapter adapter;
	
	public TextView textView;
	
	public TextItemHolder(TextItemAdapter adapter){
		this.adapter = adapter;
	}
	
}
