/*
 * Shows checkboxes that pick the goods for a package (selectedDish) from a list of candidate
 * Goods. A candidate already in selectedDish.subGoods is labelled with that sub-good's display
 * name; otherwise it shows its own name. Each checkbox tag is a map with adapterPosition,
 * packagePosition and an isShow flag, read by the shared change listener. setItems and
 * setSelectedDish must be called before drawing, because getView reads both.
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
import com.elvomex.easyorderbao.order.Goods;

import java.util.ArrayList;
import java.util.HashMap;

public class PackageAdapter extends BaseAdapter {
	
	private CompoundButton.OnCheckedChangeListener listener;
	
	private ArrayList items;
	
	private LayoutInflater inflater;
	
	private Context context;
	
	/**
	 * Group index copied into each row's tag as adapterPosition; it defaults to 0.
	 */
	private int selectedPosition;
	
	private Goods selectedDish;
	
	public PackageAdapter(Context context, CompoundButton.OnCheckedChangeListener listener){
		this.context = context;
		this.listener = listener;
		
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Returns the same list object, so the caller's changes to checkStatus show up on the next
	 * redraw.
	 */
	public ArrayList getItems(){
		return items;
	}
	
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
	}
	
	/**
	 * 设置选择的产品
	 */
	public void setSelectedDish(Goods selectedDish){
		this.selectedDish = selectedDish;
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
		PackageHolder packageHolder = null;
		if(view == null){
			packageHolder = new PackageHolder(this);
			
			view = inflater.inflate(R.layout.package_item, null);
			packageHolder.checkBox = (CheckBox)view.findViewById(R.id.select_all);
			
			view.setTag(packageHolder);
		}else{
			packageHolder = (PackageHolder)view.getTag();
		}
		
		// Reached only when getCount is positive, so items is non-null here.
		if(items.size() > 0){
			Goods dish = (Goods)items.get(position);
			packageHolder.tags = new HashMap();
			packageHolder.tags.put("adapterPosition", selectedPosition);
			packageHolder.tags.put("packagePosition", position);
			packageHolder.tags.put("isShow", "1");
			packageHolder.checkBox.setTag(packageHolder.tags);
			
			// contains uses Goods equality, and the loop then picks the first sub-good with the
			// same goodsId to take its display name.
			if(selectedDish.subGoods != null && selectedDish.subGoods.contains(dish)){
				for(int i = 0; i < selectedDish.subGoods.size(); i++){
					if(selectedDish.subGoods.get(i).goodsId.equals(dish.goodsId)){
						packageHolder.checkBox.setText(selectedDish.subGoods.get(i).getDisplayName());
						break;
					}
				}
				
			}else{
				packageHolder.checkBox.setText(dish.name);
			}
			
			// A recycled row's listener is taken off first, so the checks below do not fire it.
			packageHolder.checkBox.setOnCheckedChangeListener(null);
			// Check rules: checkStatus 1 is checked, and a single candidate is always checked.
			// With several candidates and none at checkStatus 1, row 0 is checked as a default and
			// marked isShow "0". For example, with three candidates all at 0, row 0 is checked
			// with isShow "0" and rows 1 and 2 stay unchecked.
			if(dish.checkStatus == 1){
				packageHolder.checkBox.setChecked(true);
			}else{
				if(items.size() == 1 && position == 0){
					packageHolder.checkBox.setChecked(true);
				}else{
					packageHolder.checkBox.setChecked(false);
					if(items.size() > 1 && position == 0){
						boolean isAllPackageNotChecked = true;
						for(int i = 0; i < items.size(); i++){
							if(((Goods)items.get(i)).checkStatus == 1){
								isAllPackageNotChecked = false;
								break;
							}
						}
						if(isAllPackageNotChecked){
							packageHolder.tags.put("isShow", "0");
							packageHolder.checkBox.setChecked(true);
						}
					}
				}
			}
			
			// The listener is put back only after the checked state is final, so it reacts to user
			// taps only.
			packageHolder.checkBox.setOnCheckedChangeListener(listener);
		}
		
		return view;
	}

}
