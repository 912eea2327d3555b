/*
 * Shows the items of an order as rows with name, a bracketed detail, a count such as "X2" and the
 * line price. Each row's delete icon carries its position in its tag and shares one click
 * listener, so the listener can tell which item to delete. The list is supplied through setItems;
 * until then, or when it is null, the adapter reports zero rows.
 */
package com.elvomex.easyorderbao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.order.Goods;
import com.elvomex.easyorderbao.util.MoneyUtils;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList items;
	
	private LayoutInflater inflater;
	
	private View.OnClickListener listener;
	
	public ItemAdapter(Context context, View.OnClickListener listener){
		this.context = context;
		this.listener = listener;
		
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Only replaces the reference; notifyDataSetChanged is needed before the list shows the new
	 * items.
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
		ItemHolder itemHolder = null;
		if(view == null){
			itemHolder = new ItemHolder(this);
			
			// Inflated without a parent, then cached in an ItemHolder in the view's tag for reuse.
			view = inflater.inflate(R.layout.order_edit, null);
			itemHolder.nameView = (TextView)view.findViewById(R.id.goods_name_text);
			itemHolder.detailView = (TextView)view.findViewById(R.id.order_name);
			itemHolder.countView = (TextView)view.findViewById(R.id.order_num);
			itemHolder.priceView = (TextView)view.findViewById(R.id.order_price);
			itemHolder.deleteIcon = (ImageView)view.findViewById(R.id.right_delete_icon);
			view.setTag(itemHolder);
		}else{
			itemHolder = (ItemHolder)view.getTag();
		}
		
		// getView is only asked for positions below getCount, so this guard mainly covers a list
		// swapped between those calls.
		if(items != null && items.size() > 0){
			Goods dish = (Goods)items.get(position);
			itemHolder.nameView.setText(dish.name);
			
			// Packages list their sub-goods names and other dishes their tag names. The detail
			// view is cleared first, so a recycled row keeps no old detail.
			itemHolder.detailView.setText("");
			if(dish.subGoods != null && dish.subGoods.size() > 0){
				if(!TextUtils.isEmpty(dish.getSubGoodsNames())){
					itemHolder.detailView.setText("(" + dish.getSubGoodsNames() + ")");
				}
			}else{
				if(!TextUtils.isEmpty(dish.getTagNames())){
					itemHolder.detailView.setText("(" + dish.getTagNames() + ")");
				}
			}
			
			itemHolder.countView.setText("X" + dish.count);
			// The line price is count times getTotalPrice: count 2 with a total of 3.5 passes 7.0
			// to MoneyUtils.format, and "$" is appended to the result.
			itemHolder.priceView.setText(MoneyUtils.format(dish.count * dish.getTotalPrice()) + "$");
			// The position tag is set on every bind because a recycled row may now stand at
			// another index.
			itemHolder.deleteIcon.setTag(position);
			itemHolder.deleteIcon.setOnClickListener(listener);
		}
		
		return view;
	}

}
