/*
 * Tests the ordering screen: browsing categories, the cart with its count and total, spec dialogs
 * for drinks, choice dialogs for set meals, the goods cache's loading, and adapters that reuse
 * rows. setUp logs in and lets MainActivity fill GoodsCache from the stub, and only then opens
 * MenuActivity. The cart is EasyOrderBaoApplication.goodsList, which the tests read directly. Each
 * click goes through a helper that settles afterwards, so later checks see the screen after any
 * work the click queued.
 */
package com.elvomex.easyorderbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elvomex.easyorderbao.Backend;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.adapter.ItemAdapter;
import com.elvomex.easyorderbao.goods.cache.GoodsCache;
import com.elvomex.easyorderbao.order.Goods;
import com.elvomex.stub.StubServer;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	private StubServer stub;
	private MenuActivity activity;

	@Before
	public void setUp() throws Exception {
		stub = Backend.start();
		Backend.home();
		activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	/** Chooses the category at a position of the category list. */
	private void category(int position) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.list_category);
		// The row passed as the clicked view is built fresh by getView, and the position also
		// serves as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Backend.settle();
	}

	private ArrayList<String> dishes() {
		ListView list = (ListView) activity.findViewById(R.id.list);
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The dish adapter's items are Goods, so the names come from the data, not from drawn
			// rows.
			names.add(((Goods) list.getAdapter().getItem(i)).name);
		}
		return names;
	}

	/** Clicks a button of the dish row at a position. */
	private void tap(int position, int button) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.list);
		// getChildAt counts only laid-out rows, so the position is shifted by the first visible
		// one; the row must be on screen.
		list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(button).performClick();
		Backend.settle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void categoriesListTheirDishes() throws Exception {
		assertEquals("[牛肉饭, 鸡腿饭]", dishes().toString());
		// Position 3 is the drinks category and position 4 holds the set meal, as the assertions
		// that follow show.
		category(3);
		assertEquals("饮品", text(R.id.tv_category));
		assertEquals("[奶茶, 可乐]", dishes().toString());
		category(4);
		assertEquals("[午餐套餐]", dishes().toString());
	}

	private String line(View row) {
		return ((TextView) row.findViewById(R.id.order_num)).getText() + " " + ((TextView) row.findViewById(R.id.order_price)).getText();
	}

	@Test
	public void cartKeepsCountAndTotal() throws Exception {
		// Two of the first dish and one of the second: 2 × 18.0 + 15.5 = 51.5, as checked below.
		tap(0, R.id.dish_add_icon);
		tap(0, R.id.dish_add_icon);
		tap(1, R.id.dish_add_icon);
		activity.findViewById(R.id.layout_cart_summary).performClick();
		assertEquals("3份", text(R.id.tv_pos_cart_counter_1));
		assertEquals("51.5 $", text(R.id.tv_pos_total_1));
		assertEquals(2, ((ListView) activity.findViewById(R.id.list_cart)).getAdapter().getCount());
		// Removing one of the first dish leaves 18.0 + 15.5 = 33.5 over two items.
		tap(0, R.id.dish_minus_icon);
		assertEquals(2, EasyOrderBaoApplication.getTotalCount());
		assertEquals(33.5, EasyOrderBaoApplication.getTotalPrice(), 0.001);
		ListView lines = (ListView) activity.findViewById(R.id.list_cart);
		lines.getChildAt(0).findViewById(R.id.right_minus_icon).performClick();
		Backend.settle();
		// A line's price is count times unit price, so two of the 18.0 dish shows 36.00.
		assertEquals("X2 36.00$", line(lines.getChildAt(0)));
		lines.getChildAt(0).findViewById(R.id.left_minus_icon).performClick();
		Backend.settle();
		assertEquals("X1 18.00$", line(lines.getChildAt(0)));

		// Switching category leaves the cart as it is.
		category(3);
		ListView cart = (ListView) activity.findViewById(R.id.list_cart);
		cart.getAdapter().getView(1, null, cart).findViewById(R.id.left_minus_icon).performClick();
		assertEquals(1, EasyOrderBaoApplication.goodsList.size());
		assertEquals("牛肉饭", EasyOrderBaoApplication.goodsList.get(0).name);
		assertEquals("18.0 $", text(R.id.tv_pos_total_1));
	}

	/**
	 * Searches the views depth first for the first CheckBox whose label starts with the name, so
	 * text after the name still matches; returns null when there is none.
	 */
	private CheckBox option(ViewGroup container, String name) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			if (child instanceof CheckBox && ((CheckBox) child).getText().toString().startsWith(name)) {
				return (CheckBox) child;
			}
			if (child instanceof ViewGroup) {
				CheckBox found = option((ViewGroup) child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void specsMakeTheirOwnCartLine() throws Exception {
		category(3);
		// Two rounds with the same options merge into one line of two: 9.5 each, 19.0 in all.
		for (int round = 0; round < 2; round++) {
			tap(0, R.id.dish_add_icon);
			Dialog dialog = ShadowDialog.getLatestDialog();
			ViewGroup container = (ViewGroup) dialog.findViewById(R.id.container);
			option(container, "冷").performClick();
			option(container, "少糖").performClick();
			// The dialog's total already includes the chosen options.
			assertEquals("合计：9.5$", ((TextView) dialog.findViewById(R.id.txtTotal)).getText().toString());
			dialog.findViewById(R.id.btnDialogConfirm).performClick();
			Backend.settle();
		}
		assertEquals(1, EasyOrderBaoApplication.goodsList.size());
		Goods line = EasyOrderBaoApplication.goodsList.get(0);
		assertEquals("奶茶(冷,少糖)", line.getDisplayName());
		assertEquals(2, line.count);
		assertEquals(19.0, EasyOrderBaoApplication.getTotalPrice(), 0.001);
	}

	@Test
	public void sameChoicesOfAnotherDishKeepTheirOwnCount() throws Exception {
		category(3);
		// The second drink is added with no dialog handled; the first drink is then added twice
		// through its dialog with the default choices.
		tap(1, R.id.dish_add_icon);
		for (int round = 0; round < 2; round++) {
			tap(0, R.id.dish_add_icon);
			ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogConfirm).performClick();
			Backend.settle();
		}
		// Index 0 is the second drink and index 1 the first drink at two: the same choices on
		// different dishes stay as separate lines.
		assertEquals(1, EasyOrderBaoApplication.goodsList.get(0).count);
		assertEquals(2, EasyOrderBaoApplication.goodsList.get(1).count);

		category(4);
		tap(0, R.id.dish_add_icon);
		// confirm_order takes the set meal with its preset choices.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_order).performClick();
		Backend.settle();
		// A copy of the set meal line with the same parts but another goods id, placed ahead of
		// the original.
		Goods sameParts = (Goods) EasyOrderBaoApplication.goodsList.get(2).clone();
		sameParts.goodsId = "G06";
		EasyOrderBaoApplication.goodsList.add(2, sameParts);
		tap(0, R.id.dish_add_icon);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_order).performClick();
		Backend.settle();
		assertEquals(1, sameParts.count);
		// The second add raises the original, now at index 3, and not the copy: a match needs the
		// same goods id as well as the same parts.
		assertEquals(2, EasyOrderBaoApplication.goodsList.get(3).count);
	}

	/** Chooses 奶茶 with 冷 in the open set meal dialog. */
	private void coldTea(ViewGroup group) throws Exception {
		// Cola is clicked before tea; after tea is clicked, the latest dialog is the tea's spec
		// dialog, where the cold option is chosen and confirmed.
		option(group, "可乐").performClick();
		Backend.settle();
		option(group, "奶茶").performClick();
		Backend.settle();
		Dialog spec = ShadowDialog.getLatestDialog();
		option((ViewGroup) spec.findViewById(R.id.container), "冷").performClick();
		spec.findViewById(R.id.btnDialogConfirm).performClick();
		Backend.settle();
	}

	@Test
	public void setMealDropsTeaUncheckedOrLeftInAClosedDialog() throws Exception {
		category(4);
		tap(0, R.id.dish_add_icon);
		Dialog dialog = ShadowDialog.getLatestDialog();
		coldTea((ViewGroup) dialog.findViewById(R.id.package_group));
		// Closes this dialog; a new one is then opened and confirmed untouched, and the first cart
		// line must show the parts named below.
		dialog.findViewById(R.id.complete_layout).performClick();
		tap(0, R.id.dish_add_icon);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_order).performClick();
		Backend.settle();
		assertEquals("午餐套餐(牛肉饭,奶茶)", EasyOrderBaoApplication.goodsList.get(0).getDisplayName());

		tap(0, R.id.dish_add_icon);
		dialog = ShadowDialog.getLatestDialog();
		ViewGroup group = (ViewGroup) dialog.findViewById(R.id.package_group);
		coldTea(group);
		// Unchecking tea and checking cola instead must leave tea out of the second line.
		option(group, "奶茶").performClick();
		Backend.settle();
		option(group, "可乐").performClick();
		Backend.settle();
		dialog.findViewById(R.id.confirm_order).performClick();
		Backend.settle();
		assertEquals("午餐套餐(牛肉饭,可乐)", EasyOrderBaoApplication.goodsList.get(1).getDisplayName());
	}

	/**
	 * Builds a DataSet from comma-separated text: the header names the columns and each line gives
	 * one value per column, so a value cannot contain a comma.
	 */
	private static DataSet rows(String columns, String... lines) {
		DataSet rows = new DataSet();
		String[] names = columns.split(",");
		for (String line : lines) {
			Row row = new Row();
			for (int i = 0; i < names.length; i++) {
				row.put(names[i], line.split(",")[i]);
			}
			rows.add(row);
		}
		return rows;
	}

	@Test
	public void menuCacheGivesEachSetMealItsPartsAndPricesMissingAttributesAtZero() {
		// Empties the static cache so that this test's rows are the only data.
		GoodsCache.clear();
		// Categories, goods, set meal parts with their group type, tags, then attributes per goods
		// and tag; the attribute rows carry no price column.
		GoodsCache.load(rows("TYPE_ID,TYPE_NAME", "1,主食"),
				rows("GOODS_ID,GOODS_NAME,TYPE_ID", "P1,套餐一,1", "P2,套餐二,1", "A,甲,1", "B,乙,1", "C,丙,1"),
				rows("GOODS_ID,COMP_GOODS_ID,COMP_GOODS_TYPE", "P1,A,主食", "P1,B,主食", "P2,C,主食"),
				rows("TAGID,TAGNAME", "T1,温度"), rows("GOODS_ID,TAG,ATTR", "A,温度,热"));
		ArrayList<ArrayList<Goods>> first = GoodsCache.findGoods("P1").relatedGoods;
		// Both parts of P1 share the same part type, so they form one group of two.
		assertEquals(1, first.size());
		assertEquals("甲乙", first.get(0).get(0).name + first.get(0).get(1).name);
		assertEquals("丙", GoodsCache.findGoods("P2").relatedGoods.get(0).get(0).name);
		// The missing price comes out as 0.0.
		assertEquals(0.0, GoodsCache.findGoods("A").tags.get(0).attrs.get(0).attrPrice, 0);
	}

	@Test
	public void recycledRowsShowOnlyTheirOwnState() {
		ListView list = (ListView) activity.findViewById(R.id.list_category);
		// Row 0 is selected; its view is then reused for row 1, which must show the unselected
		// state.
		activity.categoryAdapter.setSelectedPosition(0);
		View first = activity.categoryAdapter.getView(0, null, list);
		assertTrue(activity.categoryAdapter.getView(1, first, list).findViewById(R.id.select_text).isEnabled());

		// Copies are used so that the cached goods stay unchanged for the other tests.
		Goods meal = (Goods) GoodsCache.findGoods("G05").clone();
		Goods part = (Goods) GoodsCache.findGoods("G01").clone();
		part.onSale = 1;
		meal.subGoods = new ArrayList<Goods>();
		meal.subGoods.add(part);
		ItemAdapter lines = new ItemAdapter(activity, null);
		lines.setItems(new ArrayList<Goods>(Arrays.asList(meal, GoodsCache.findGoods("G02"))));
		View row = lines.getView(0, null, list);
		// A set meal line lists its parts' names in parentheses; reusing that row for a plain dish
		// must empty the text.
		assertEquals("(牛肉饭)", ((TextView) row.findViewById(R.id.order_name)).getText().toString());
		assertEquals("", ((TextView) lines.getView(1, row, list).findViewById(R.id.order_name)).getText().toString());
	}

	@Test
	public void setMealGetsItsChosenParts() throws Exception {
		category(4);
		tap(0, R.id.dish_add_icon);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup group = (ViewGroup) dialog.findViewById(R.id.package_group);
		// The chosen parts replace the preset ones in the line's name.
		option(group, "鸡腿饭").performClick();
		Backend.settle();
		option(group, "可乐").performClick();
		Backend.settle();
		dialog.findViewById(R.id.confirm_order).performClick();
		Backend.settle();
		assertEquals("午餐套餐(鸡腿饭,可乐)", EasyOrderBaoApplication.goodsList.get(0).getDisplayName());
	}
}
