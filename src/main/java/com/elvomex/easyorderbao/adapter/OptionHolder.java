/*
 * Holds a row's checkbox and the position map that OptionCheckAdapter puts into its tag.
 */
package com.elvomex.easyorderbao.adapter;

import android.widget.CheckBox;

import java.util.HashMap;

class OptionHolder {
	
	OptionCheckAdapter adapter;
	
	CheckBox checkBox;
	
	HashMap tags;
	
	OptionHolder(OptionCheckAdapter adapter){
		this.adapter = adapter;
	}
	
}
