/*
 * Shows order history rows from BillingInfo objects. getName fills the count view with "份"
 * appended, getPhone fills the total with " $", getTime fills the view with id order_date,
 * getAddress fills order_table, and getRemark fills date_text. getBill gives a status code that
 * becomes a status label. The list comes through setOrders, and a null list gives zero rows.
 */
package com.elvomex.easyorderbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.order.BillingInfo;

import java.util.ArrayList;

/**
 * 订单历史列表adapter
 */
public class OrderAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList orders;
	
	private LayoutInflater inflater;
	
	public OrderAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Only replaces the reference; a redraw needs notifyDataSetChanged.
	 */
	public void setOrders(ArrayList orders){
		this.orders = orders;
	}
	
	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OrderHolder orderHolder = null;
		
		// Views are looked up once per inflated row and kept in an OrderHolder in the view's tag.
		if(view == null){
			orderHolder = new OrderHolder(this);
			
			view = inflater.inflate(R.layout.order_list_item, null);
			orderHolder.countView = (TextView)view.findViewById(R.id.order_count);
			orderHolder.totalView = (TextView)view.findViewById(R.id.order_total);
			orderHolder.orderNoView = (TextView)view.findViewById(R.id.order_date);
			orderHolder.addressView = (TextView)view.findViewById(R.id.order_table);
			orderHolder.timeView = (TextView)view.findViewById(R.id.date_text);
			orderHolder.statusView = (TextView)view.findViewById(R.id.order_status);
			// This tag is set only when the view is inflated, so a recycled row keeps the position
			// it was first created for.
			orderHolder.statusView.setTag(position);
			
			view.setTag(orderHolder);
		}else{
			orderHolder = (OrderHolder)view.getTag();
		}

		if(orders != null && orders.size() > 0){
			orderHolder.countView.setText(((BillingInfo)orders.get(position)).getName() + "份");
			orderHolder.totalView.setText(((BillingInfo)orders.get(position)).getPhone() + " $");
			orderHolder.orderNoView.setText(((BillingInfo)orders.get(position)).getTime());
			orderHolder.addressView.setText(((BillingInfo)orders.get(position)).getAddress());
			orderHolder.timeView.setText(((BillingInfo)orders.get(position)).getRemark());
			
			// getBill is compared with equals, so it has to return a non-null string here.
			String status = ((BillingInfo)orders.get(position)).getBill();
			// Status codes: 1 in progress, 3 cancelled, 4 completed. Any other code shows no status
			// text.
			if(status.equals("1")){
				orderHolder.statusView.setText("进行中");
			}else if(status.equals("3")){
				orderHolder.statusView.setText("已取消");
			}else if(status.equals("4")){
				orderHolder.statusView.setText("已完成");
			}else{
				orderHolder.statusView.setText("");
			}
		}
		
		return view;
	}

}
