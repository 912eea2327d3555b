/*
 * Shows one dish's name and price, then one titled two-column grid per related-goods group, and
 * adds the configured dish to EasyOrderBaoApplication.goodsList on confirm. Selection state lives
 * on the shared order object. SpecCheckListener updates it as boxes change and may open a
 * GoodsSpecDialog; when that dialog is dismissed, SubDialogDismissListener refreshes the grid and
 * the total. Confirming builds a separate cart entry from that state, then either raises the count
 * of a matching entry or appends it. onCreate must run before any click, because it builds the
 * grid and adapter lists that confirmation reads, and onDismissed resets the shared selections.
 */
package com.elvomex.easyorderbao.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.activity.MenuActivity;
import com.elvomex.easyorderbao.adapter.PackageAdapter;
import com.elvomex.easyorderbao.adapter.PackageHolder;
import com.elvomex.easyorderbao.order.Goods;
import com.elvomex.easyorderbao.view.BaseDialog;
import com.elvomex.easyorderbao.view.utils.ExpandableGridView;

import java.util.ArrayList;

/**
 * Dialog for ordering one dish with its related-goods groups; each group is a titled grid, and
 * confirming adds a configured copy of the dish to EasyOrderBaoApplication.goodsList.
 */
public class OrderDialog extends BaseDialog implements OnClickListener {

    private Button             confirmButton;

    private RadioGroup         packageGroup;
    private ImageView          logoImage;
    private TextView           titleText;
    private TextView           priceText;
    private RelativeLayout     closeLayout;
    Context                    context;
    /**
     * The dish being ordered; the listeners edit its relatedGoods flags and subGoods list in
     * place, so this object carries the selection between the dialog, SpecCheckListener and
     * SubDialogDismissListener.
     */
    Goods                      order;

    /**
     * Allows only one spec sub-dialog at a time: SpecCheckListener sets it false before showing
     * one, and SubDialogDismissListener sets it back to true.
     */
    boolean                    canShowSub = true;
    GoodsSpecDialog            subDialog;
    TextView                   totalText;
    private ArrayList<GridView> gridViews;
    /**
     * Raw list parallel to gridViews: index i holds the PackageAdapter for related-goods group i,
     * and the listeners index it by the same group position.
     */
    ArrayList                  adapters;

    public OrderDialog(Context context, Goods order) {
        super(context);
        this.context = context;
        this.order = order;
    }

    // Clears every selected related item
    private void clearSelections() {
        // Resets selections on the shared order object, so the next dialog opened for the same
        // dish starts with nothing checked and no chosen sub-goods.
        if (order.subGoods != null) {
            order.subGoods.clear();
        }
        // Only items with checkStatus 1 are touched, and their onSale flag is cleared along with
        // the check.
        for (int i = 0; i < order.relatedGoods.size(); i++) {
            for (int j = 0; j < order.relatedGoods.get(i).size(); j++) {
                if (order.relatedGoods.get(i).get(j).checkStatus == 1) {
                    order.relatedGoods.get(i).get(j).checkStatus = 0;
                    order.relatedGoods.get(i).get(j).onSale = 0;
                }
            }
        }
    }

    @Override
    public void onDismissed() {
        clearSelections();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_order:
                // A fresh subGoods list is given to the copy, so clearing order.subGoods later in
                // clearSelections cannot empty the list held by the cart entry.
                Goods newOrder = (Goods) order.clone();
                newOrder.subGoods = new ArrayList<Goods>();
                if (order.subGoods != null && order.subGoods.size() > 0) {
                    for (int i = 0; i < order.subGoods.size(); i++) {
                        // Sub-goods without tags are added as they are; a tagged one is cloned
                        // only when getTagNames is empty, otherwise the same object is added.
                        if (order.subGoods.get(i).tags == null || order.subGoods.get(i).tags.size() <= 0) {
                            newOrder.subGoods.add(order.subGoods.get(i));
                        } else {
                            if (TextUtils.isEmpty(order.subGoods.get(i).getTagNames())) {
                                Goods subGoodsCopy = (Goods) order.subGoods.get(i).clone();
                                newOrder.subGoods.add(subGoodsCopy);
                            } else newOrder.subGoods.add(order.subGoods.get(i));
                        }
                    }
                }
                // For each grid, the checkbox state is read from the PackageHolder tagged on child
                // j; the first checked item is cloned, marked onSale 1 and added, and break limits
                // each group to one choice.
                for (int i = 0; i < gridViews.size(); i++) {
                    for (int j = 0; j < ((PackageAdapter) adapters.get(i)).getItems().size(); j++) {
                        PackageHolder holder = (PackageHolder) gridViews.get(i).getChildAt(j).getTag();
                        if (holder.checkBox.isChecked()) {
                            Goods choice = (Goods) ((Goods) ((PackageAdapter) adapters.get(i)).getItems().get(j)).clone();
                            choice.onSale = 1;
                            newOrder.addSubGoods(choice);
                            break;
                        }
                    }
                }
                boolean exists = false;
                // Two entries merge only if equals holds and getSubGoodsNames match; for example,
                // the same dish with different sub-goods names fails the inner test and gets a new
                // line with count 1.
                if (EasyOrderBaoApplication.goodsList.contains(newOrder)) {
                    for (int i = 0; i < EasyOrderBaoApplication.goodsList.size(); i++) {
                        if (EasyOrderBaoApplication.goodsList.get(i).equals(newOrder)
                                && EasyOrderBaoApplication.goodsList.get(i).getSubGoodsNames().equals(newOrder.getSubGoodsNames())) {
                            EasyOrderBaoApplication.goodsList.get(i).count++;
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        newOrder.count = 1;
                        EasyOrderBaoApplication.goodsList.add(newOrder);
                    }
                } else {
                    newOrder.count = 1;
                    EasyOrderBaoApplication.goodsList.add(newOrder);
                }
                MenuActivity.flyToCart(v, MenuActivity.createOverlayLayer());
                dismiss();
                break;
            case R.id.complete_layout:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order);
        closeLayout = (RelativeLayout) findViewById(R.id.complete_layout);
        packageGroup = (RadioGroup) findViewById(R.id.package_group);
        logoImage = (ImageView) findViewById(R.id.dish_pic);
        titleText = (TextView) findViewById(R.id.dish_title);
        totalText = (TextView) findViewById(R.id.total_price);
        priceText = (TextView) findViewById(R.id.dish_price);
        confirmButton = (Button) findViewById(R.id.confirm_order);

        closeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        titleText.setText(order.name);
        // The total starts at the base price and is rewritten by SubDialogDismissListener after a
        // spec dialog closes.
        totalText.setText(String.valueOf(order.price));
        adapters = new ArrayList();
        gridViews = new ArrayList<GridView>();
        for (int i = 0; i < order.relatedGoods.size(); i++) {
            TextView title = new TextView(context);
            // The group title comes from the first item's category, so every related-goods group
            // must be non-empty.
            title.setText(order.relatedGoods.get(i).get(0).category);
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);
            title.setPadding(40, 0, 0, 0);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            title.setLayoutParams(titleParams);
            packageGroup.addView(title);
            ExpandableGridView gridView = new ExpandableGridView(context);
            gridViews.add(gridView);
            PackageAdapter adapter = new PackageAdapter(context, new SpecCheckListener(this));
            adapter.setSelectedDish(order);
            adapters.add(adapter);
            // Height grows 40 px per three items, using integer division: 7 items give 7/3*40+40 =
            // 120, while 1 or 2 items give 40.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, order.relatedGoods
                    .get(i).size()
                    / 3
                    * 40
                    + 40);
            gridView.setNumColumns(2);
            gridView.setColumnWidth(150);
            gridView.setLayoutParams(params);
            gridView.setAdapter(adapter);
            packageGroup.addView(gridView);
            // SpecCheckListener looks up both relatedGoods and adapters by a group position, so
            // groups are added here in relatedGoods order.
            adapter.setSelectedPosition(i);
            adapter.setItems(order.relatedGoods.get(i));
            adapter.notifyDataSetChanged();
        }
    }

}
