/*
 * Shows read-only summary rows from PriceLabel objects: base name, spec, "X" followed by the
 * label, and the formatted price with "$". It has no listeners; the list comes through setItems,
 * and a null list gives zero rows.
 */
package com.elvomex.easyorderbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.order.PriceLabel;
import com.elvomex.easyorderbao.util.MoneyUtils;

import java.util.ArrayList;

public class SummaryAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList items;
	
	private LayoutInflater inflater;
	
	public SummaryAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Only replaces the reference; notifyDataSetChanged is needed to redraw.
	 */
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
		SummaryHolder itemHolder = null;
		// Views are looked up once per inflated row and kept in a SummaryHolder in the view's tag.
		if(view == null){
			itemHolder = new SummaryHolder(this);
			
			view = inflater.inflate(R.layout.order_summary, null);
			itemHolder.nameView = (TextView)view.findViewById(R.id.goods_name_text);
			itemHolder.detailView = (TextView)view.findViewById(R.id.order_name);
			itemHolder.countView = (TextView)view.findViewById(R.id.order_num);
			itemHolder.priceView = (TextView)view.findViewById(R.id.order_price);
			
			view.setTag(itemHolder);
		}else{
			itemHolder = (SummaryHolder)view.getTag();
		}
		
		if(items != null && items.size() > 0){
			PriceLabel priceLabel = (PriceLabel)items.get(position);

			itemHolder.nameView.setText(priceLabel.getBaseName());
			itemHolder.detailView.setText(priceLabel.getSpec());
			itemHolder.countView.setText("X" + priceLabel.getLabel());
			// The price from getPrice is shown as is, not multiplied by the count as the other
			// order adapters do.
			itemHolder.priceView.setText(MoneyUtils.format(priceLabel.getPrice()) + "$");
		}
		
		return view;
	}

}
