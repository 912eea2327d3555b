/*
 * Shows one checkbox for each GoodsTagAttr option. The label is the option name, with the price in
 * brackets when attrPrice is not zero, and the box is checked when attrStatus is 1. Each checkbox
 * tag is a map holding adapterPosition, taken from selectedPosition, and attrPosition, the row
 * index, so the one shared change listener knows which group and which option changed. The caller
 * sets items and selectedPosition before the list draws.
 */
package com.elvomex.easyorderbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.order.GoodsTagAttr;

import java.util.ArrayList;
import java.util.HashMap;

public class OptionCheckAdapter extends BaseAdapter {

	private CompoundButton.OnCheckedChangeListener listener;
	
	private ArrayList items;
	
	private LayoutInflater inflater;
	
	private Context context;
	
	/**
	 * Index of the group these options belong to; it defaults to 0 and is copied into every row's
	 * tag.
	 */
	private int selectedPosition;
	
	public OptionCheckAdapter(Context context, CompoundButton.OnCheckedChangeListener listener){
		this.context = context;
		this.listener = listener;
		
		inflater = LayoutInflater.from(context);
	}
	
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
	}
	
	public void setItems(ArrayList items){
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OptionHolder optionHolder = null;
		if(view == null){
			optionHolder = new OptionHolder(this);
			
			view = inflater.inflate(R.layout.attribute_list_item, null);
			optionHolder.checkBox = (CheckBox)view.findViewById(R.id.attribute_cb);
			
			view.setTag(optionHolder);
		}else{
			optionHolder = (OptionHolder)view.getTag();
		}
		
		// getView only runs while getCount is positive, and getCount is 0 for a null list, so
		// items is set by this point.
		if(items.size() > 0){
			GoodsTagAttr tagAttr = (GoodsTagAttr)items.get(position);
			// A new map is made on each bind, so a map already handed out as a tag keeps the
			// values it had.
			optionHolder.tags = new HashMap();
			if(tagAttr.attrPrice == 0){
				optionHolder.checkBox.setText(tagAttr.attrName);
			}else{
				// A non-zero price is appended as the price followed by "$" in brackets after the
				// option name.
				optionHolder.checkBox.setText(tagAttr.attrName + "(" + tagAttr.attrPrice + "$)");
			}
			optionHolder.tags.put("adapterPosition", selectedPosition);
			optionHolder.tags.put("attrPosition", position);
			optionHolder.checkBox.setTag(optionHolder.tags);
			// The listener is attached before setChecked below, so it also receives these state
			// changes made during binding.
			optionHolder.checkBox.setOnCheckedChangeListener(listener);
			
			if(tagAttr.attrStatus == 1){
				optionHolder.checkBox.setChecked(true);
			}else{
				optionHolder.checkBox.setChecked(false);
			}
		}
		
		
		return view;
	}

}
