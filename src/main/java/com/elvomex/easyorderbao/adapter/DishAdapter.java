/*
 * Binds a menu list where each row shows one Goods from dishes: its image (through imageLoader),
 * name, price, a supply tip and add/remove buttons whose visibility depends on the supply code.
 * Each row also reads the shared order list EasyOrderBaoApplication.goodsList. When the dish is in
 * that list, the row shows the ordered count, and the countView and priceView passed in from
 * outside are refreshed with the order totals. The add and remove buttons of every row share one
 * click listener, which reaches the row through a chain of view tags set on each bind.
 */
package com.elvomex.easyorderbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltetra.image.ImageLoader;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.order.Goods;

import java.util.ArrayList;

public class DishAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * Raw list whose elements are cast to Goods in getView; null is allowed and gives zero rows.
	 */
	private ArrayList dishes;
	
	private LayoutInflater inflater;
	
	private View.OnClickListener listener;
	
	private TextView countView;
	
	private TextView priceView;
	
	//图片加载器  
	private ImageLoader imageLoader;
	
	/**
	 * countView and priceView live outside the list and are written from getView whenever an
	 * ordered dish is bound.
	 */
	public DishAdapter(Context context, ArrayList dishes, View.OnClickListener listener, TextView countView, TextView priceView, ImageLoader imageLoader){
		this.context = context;
		this.dishes = dishes;
		this.listener = listener;
		this.countView = countView;
		this.priceView = priceView;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Only swaps the reference; the list view redraws with the new data after notifyDataSetChanged
	 * is called.
	 */
	public void setDishes(ArrayList dishes){
		this.dishes = dishes;
	}

	@Override
	public int getCount() {
		return dishes == null ? 0 : dishes.size();
	}

	@Override
	public Object getItem(int position) {
		return dishes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DishHolder dishHolder = null;
		
		// A new row is inflated and its child views are looked up once, then kept in a DishHolder
		// in the view's tag so a recycled view skips findViewById.
		if(view == null){
			dishHolder = new DishHolder(this);
			
			view = inflater.inflate(R.layout.dish_item, null);
			dishHolder.nameView = (TextView)view.findViewById(R.id.dish_name);
			dishHolder.image = (ImageView)view.findViewById(R.id.dish_image);
			dishHolder.tipView = (TextView)view.findViewById(R.id.dish_tip);
			dishHolder.quantityView = (TextView)view.findViewById(R.id.dish_quantity);
			dishHolder.addButton = (Button)view.findViewById(R.id.dish_add_icon);
			dishHolder.removeButton = (Button)view.findViewById(R.id.dish_minus_icon);
			dishHolder.numberView = (TextView)view.findViewById(R.id.order_num);
			
			view.setTag(dishHolder);
		}else{
			dishHolder = (DishHolder)view.getTag();
		}
		
		Goods dish = (Goods)dishes.get(position);
		// Tag chain reset on each bind, because a recycled view may now show another position:
		// addButton holds removeButton, removeButton holds numberView, numberView holds the
		// position. From addButton the listener reaches the row index in three getTag steps.
		dishHolder.numberView.setTag(position);
		dishHolder.addButton.setTag(dishHolder.removeButton);
		dishHolder.removeButton.setTag(dishHolder.numberView);
		dishHolder.addButton.setOnClickListener(listener);
		dishHolder.removeButton.setOnClickListener(listener);
		// getDimension returns pixels as a float; the cast truncates, so 120.7 px becomes 120.
		int imageWidth = (int)context.getResources().getDimension(R.dimen.image_width);
		int imageHeight = (int)context.getResources().getDimension(R.dimen.image_height);
		imageLoader.loadImage(dishHolder.image, imageWidth, imageHeight, dish.imagePath);
		dishHolder.nameView.setText(dish.name);
		// The tip is hidden first and only supply codes 1, 2 and 3 show it again; code 0 sets a
		// blank text but leaves it hidden.
		dishHolder.tipView.setVisibility(View.GONE);
		dishHolder.quantityView.setText(dish.price + "");

		// Supply code 0 shows both buttons, 1 hides both, and 2 and 3 show the add button with a
		// tip. Any other code leaves the button visibility from the recycled view. The remove
		// button's final visibility is decided again below by whether the dish is already ordered.
		String supply = dish.getSupply();
		if(supply.equals("0")){
			dishHolder.addButton.setVisibility(View.VISIBLE);
			dishHolder.removeButton.setVisibility(View.VISIBLE);
			dishHolder.tipView.setText(" ");
		}else if(supply.equals("1")){
			dishHolder.addButton.setVisibility(View.GONE);
			dishHolder.removeButton.setVisibility(View.GONE);
			dishHolder.tipView.setVisibility(View.VISIBLE);
			dishHolder.tipView.setText("早餐");
		}else if(supply.equals("2")){
			dishHolder.tipView.setText("下午点");
			dishHolder.tipView.setVisibility(View.VISIBLE);
			dishHolder.addButton.setVisibility(View.VISIBLE);
		}else if(supply.equals("3")){
			dishHolder.tipView.setText("此菜品仅晚餐供应");
			dishHolder.tipView.setVisibility(View.VISIBLE);
			dishHolder.addButton.setVisibility(View.VISIBLE);
		}
		
		//判断是否显示已点数量
		if(EasyOrderBaoApplication.goodsList.size() > 0 && EasyOrderBaoApplication.goodsList.contains(dish)){
			dishHolder.removeButton.setVisibility(View.VISIBLE);
			
			if(dish.relatedGoods == null || dish.relatedGoods.size() <= 0){
				if(dish.tags == null || dish.tags.size() <= 0){
					for(int j = 0; j < EasyOrderBaoApplication.goodsList.size(); j++){
						if(EasyOrderBaoApplication.goodsList.get(j).goodsId.equals(dish.goodsId)){
							dishHolder.numberView.setText(EasyOrderBaoApplication.goodsList.get(j).count + "");
							break;
						}
					}
				}else{
					dishHolder.numberView.setText(EasyOrderBaoApplication.getCountByGoodsId(dish.goodsId).get("num").toString());
				}
				
			}else{
				dishHolder.numberView.setText(EasyOrderBaoApplication.getCountByGoodsId(dish.goodsId).get("num").toString());
			}
			// The totals are rewritten on every bind of an ordered row, so they follow the latest
			// goodsList state each time the list redraws.
			countView.setText(EasyOrderBaoApplication.getTotalCount() + "");
			priceView.setText(EasyOrderBaoApplication.getTotalPrice() + " $");
			
		}else{
			// Unordered rows clear the count, so a recycled view does not keep a number from the
			// dish it showed before.
			dishHolder.removeButton.setVisibility(View.GONE);
			dishHolder.numberView.setText("");
		}
		
		return view;
	}

}
