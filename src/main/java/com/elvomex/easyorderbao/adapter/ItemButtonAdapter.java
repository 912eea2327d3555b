/*
 * Shows editable cart rows: name, a bracketed detail, "X" with the count, the line price, and
 * minus and plus buttons. Both buttons share one click listener, which finds the row through a tag
 * chain: plus holds minus, minus holds the count view, and the count view holds the position. The
 * list is fixed at construction and there is no setter, so changes reach the screen only through
 * that same list object and a redraw.
 */
package com.elvomex.easyorderbao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.order.Goods;
import com.elvomex.easyorderbao.util.MoneyUtils;

import java.util.ArrayList;

public class ItemButtonAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList items;
	
	private LayoutInflater inflater;
	
	private View.OnClickListener listener;
	
	/**
	 * items may be null, which gives zero rows.
	 */
	public ItemButtonAdapter(Context context, ArrayList items, View.OnClickListener listener){
		this.context = context;
		this.items = items;
		this.listener = listener;
		
		inflater = LayoutInflater.from(context);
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
		ItemButtonHolder itemButtonHolder = null;
		// Child views are looked up once per inflated row and cached in an ItemButtonHolder in the
		// view's tag.
		if(view == null){
			itemButtonHolder = new ItemButtonHolder(this);
			
			// R.id.right_minus_icon is used as the plus button.
			view = inflater.inflate(R.layout.shopping_card_item_layout, null);
			itemButtonHolder.nameView = (TextView)view.findViewById(R.id.goods_name_text);
			itemButtonHolder.detailView = (TextView)view.findViewById(R.id.order_name);
			itemButtonHolder.countView = (TextView)view.findViewById(R.id.order_num);
			itemButtonHolder.priceView = (TextView)view.findViewById(R.id.order_price);
			itemButtonHolder.minusButton = (Button)view.findViewById(R.id.left_minus_icon);
			itemButtonHolder.plusButton = (Button)view.findViewById(R.id.right_minus_icon);
			
			view.setTag(itemButtonHolder);
		}else{
			itemButtonHolder = (ItemButtonHolder)view.getTag();
		}
		
		// Guards against an empty or null list even though getCount already reports zero for
		// those.
		if(items != null && items.size() > 0){
			Goods dish = (Goods)items.get(position);
			itemButtonHolder.nameView.setText(dish.name);
			// The check is on relatedGoods but the text comes from subGoods names; the detail is
			// cleared when there are no names.
			if(dish.relatedGoods != null && dish.relatedGoods.size() > 0){
				if(!TextUtils.isEmpty(dish.getSubGoodsNames())){
					itemButtonHolder.detailView.setText("(" + dish.getSubGoodsNames() + ")");
				}else{
					itemButtonHolder.detailView.setText("");
				}
			}else{
				if(!TextUtils.isEmpty(dish.getTagNames())){
					itemButtonHolder.detailView.setText("(" + dish.getTagNames() + ")");
				}else{
					itemButtonHolder.detailView.setText("");
				}
			}
			
			// The count and the tag chain are set together on every bind. For row 3, plus.getTag()
			// gives minus, minus.getTag() gives the count view, and its tag gives 3.
			itemButtonHolder.countView.setText("X" + dish.count);
			itemButtonHolder.countView.setTag(position);
			itemButtonHolder.plusButton.setTag(itemButtonHolder.minusButton);
			itemButtonHolder.minusButton.setTag(itemButtonHolder.countView);
			// The line price is count times getTotalPrice, e.g. 3 times 2.0 passes 6.0 to
			// MoneyUtils.format, followed by "$".
			itemButtonHolder.priceView.setText(MoneyUtils.format(dish.count * dish.getTotalPrice()) + "$");
			// Listeners are attached again on each bind; setting the same listener on a recycled
			// button simply replaces the old one.
			itemButtonHolder.minusButton.setOnClickListener(listener);
			itemButtonHolder.plusButton.setOnClickListener(listener);
		}
		
		return view;
	}

}
