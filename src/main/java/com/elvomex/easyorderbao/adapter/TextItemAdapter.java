/*
 * Shows a list of GoodsType names for filtering, marking the chosen one. A selected row other than
 * the first gets the highlight colours, while a selected first row is disabled instead. With no
 * selection, rows whose typeId is "-100" are highlighted and every other row uses the normal
 * colours. Each text view carries its position as an Integer tag.
 */
package com.elvomex.easyorderbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.order.GoodsType;

import java.util.ArrayList;

public class TextItemAdapter extends BaseAdapter {

	private ArrayList items;
	
	private LayoutInflater inflater;
	
	private Context context;
	
	/**
	 * -1 means nothing is selected; any other value is a row index set by the caller.
	 */
	private int selectedPosition = -1;
	
	public TextItemAdapter(Context context){
		this.context = context;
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
		TextItemHolder textItemHolder = null;
		if(view == null){
			textItemHolder = new TextItemHolder(this);
			
			view = inflater.inflate(R.layout.text_item, null);
			textItemHolder.textView = (TextView)view.findViewById(R.id.select_text);
			
			view.setTag(textItemHolder);
		}else{
			textItemHolder = (TextItemHolder)view.getTag();
		}
		
		// A selected first row is disabled instead of recoloured, so it cannot be picked again;
		// every other row is enabled, also when its view was the disabled first row before.
		textItemHolder.textView.setEnabled(true);
		// A selected row 0 is only disabled, so its colours stay as the recycled view had them.
		if(selectedPosition != -1 && selectedPosition == position){
			if(position == 0){
				textItemHolder.textView.setEnabled(false);
			}else{
				textItemHolder.textView.setTextColor(context.getApplicationContext().getResources().getColor(R.color.filter_text_color_show));
				view.setBackgroundColor(context.getApplicationContext().getResources().getColor(R.color.filter_item_selected_background));
			}
		}else{
			// Each items element is cast to GoodsType, so the list must hold only that type.
			if(selectedPosition == -1 && ((GoodsType)items.get(position)).typeId.equals("-100")){
				textItemHolder.textView.setTextColor(context.getApplicationContext().getResources().getColor(R.color.filter_text_color_show));
				view.setBackgroundColor(context.getApplicationContext().getResources().getColor(R.color.filter_item_selected_background));
			}else if(selectedPosition == -1 && ((GoodsType)items.get(0)).typeId.equals("-1") && position == 0){
				textItemHolder.textView.setTextColor(context.getApplicationContext().getResources().getColor(R.color.filter_text_color_normal));  
				view.setBackgroundColor(context.getApplicationContext().getResources().getColor(R.color.filter_item_normal_background));
			}else{
				textItemHolder.textView.setTextColor(context.getApplicationContext().getResources().getColor(R.color.filter_text_color_normal));  
				view.setBackgroundColor(context.getApplicationContext().getResources().getColor(R.color.filter_item_normal_background));
			}
		}
		
		// The position tag is set on every bind, so a click handler can read the index of a
		// recycled row.
		textItemHolder.textView.setTag(Integer.valueOf(position));
		textItemHolder.textView.setText(((GoodsType)items.get(position)).typeName);
		
		return view;
	}

}
