/*
 * Stand-in for the ordering backend's services, which cannot be had. Each public method is a
 * service of that name (registered in fm_services) and runs through the project's own Service
 * engine on the stub server's SQLite database.
 */
package com.elvomex.stub;

import com.welmedor.framework.data.DataAccess;
import com.welmedor.framework.engine.Service;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.DateUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OrderServices extends Service {

	/** Runs a query with its parameters and returns its rows. */
	private DataSet query(String sql, Object... args) throws SQLException {
		PreparedStatement stmt = oConn.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				stmt.setObject(i + 1, args[i]);
			}
			ResultSet rs = stmt.executeQuery();
			DataSet rows = new DataSet();
			DataSet.convertRsToDataSet(rs, rows);
			rs.close();
			return rows;
		} finally {
			stmt.close();
		}
	}

	private int update(String sql, Object... args) throws SQLException {
		PreparedStatement stmt = oConn.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				stmt.setObject(i + 1, args[i]);
			}
			return stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	private Row first(DataSet rows, String refusal) {
		if (rows.isEmpty()) {
			throw new JException(-1, refusal);
		}
		return (Row) rows.get(0);
	}

	public void memberLogin(String service) throws SQLException {
		Row member = first(query("select mem_no from member where mobile=? and rem_mobile=?",
				ivo.getString("MOBILE"), ivo.getString("REMMOBILE")), "手机号码或密码错误");
		ovo.set("MEM_NO", member.getString("MEM_NO"));
		ovo.iCode = 1;
	}

	public void queryAndroidInfo(String service) throws SQLException {
		ovo.set("COMPANY", first(query("select store_id, service_time, phone, store_name, addr, supply, imgurl1, bill from company"), "没有餐厅信息"));
		ovo.set("GOODSTYPE", query("select type_id, type_name from goods_type order by seq"));
		String goods = "select goods_id, goods_name, price, num, img_url, unit, type_id, supply from goods";
		ovo.set("GOODS", query(goods + " order by goods_id"));
		ovo.set("reGoods", query(goods + " where recommend=1 order by goods_id"));
		ovo.set("ATTRIBUTES", query("select goods_id, tag, attr, attr_price from goods_attr order by seq"));
		ovo.set("TAGITEMS", query("select tagid, tagname, tagvalue from tag_item order by tagid"));
		ovo.set("GOODSCOMPONENT", query("select goods_id, comp_goods_id, comp_goods_type from goods_component order by goods_id, seq"));
		ovo.set("rsAd", query("select res_addr from ad order by seq"));
		ovo.iCode = 1;
	}

	public void queryTradeTime(String service) throws SQLException {
		Row company = first(query("select start_trade_time, end_trade_time from company"), "没有餐厅信息");
		ovo.set("START_TRADE_TIME", company.getString("START_TRADE_TIME"));
		ovo.set("END_TRADE_TIME", company.getString("END_TRADE_TIME"));
		ovo.iCode = 1;
	}

	/** Stores the order and its lines; the money and count come from the lines. */
	public void addAppToOrderInfo(String service) throws SQLException {
		DataSet lines = ivo.getDataSet("GOODSDATESET");
		String orderNo = DateUtil.getCurrentDateTime("yyyyMMdd")
				+ String.format("%04d", Integer.parseInt(DataAccess.getSequence("ORDER_NO", oConn)));
		String orderTime = DateUtil.getCurrentDateTime();
		int count = 0;
		double money = 0;
		for (int i = 0; i < lines.size(); i++) {
			Row line = (Row) lines.get(i);
			int num = Integer.parseInt(line.getString("NUM"));
			count += num;
			money += num * Double.parseDouble(line.getString("UNIT_PRICE"));
			update("insert into order_goods values (?, ?, ?, ?, ?, ?)", orderNo, line.getString("GOODS_ID"),
					line.getString("GOODS_NAME"), num, line.getString("UNIT_PRICE"), line.getString("STATUS"));
		}
		update("insert into order_info values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '1', ?, ?)", orderNo,
				ivo.getString("MEM_NO"), ivo.getString("RNAME"), ivo.getString("PHONE"), ivo.getString("ADDRESS"),
				ivo.getString("SADDNO", null), ivo.getString("SENDTIME"), ivo.getString("MEMO"), ivo.getString("INVOICE"),
				count, String.format("%.2f", money), orderTime, ivo.getString("PUSH_CHANNEL_ID", null),
				ivo.getString("PUSH_USER_ID", null));
		ovo.set("ORDER_NO", orderNo);
		ovo.set("ORDER_TIME", orderTime);
		ovo.iCode = 1;
	}

	public void queryOrderByOrderNo(String service) throws SQLException {
		String orderNo = ivo.getString("ORDERNO");
		ovo.set("RORDER", first(query("select order_no, order_time, order_status, custom_name, phone_id, address,"
				+ " totalnum, note, close_money, sendtime from order_info where order_no=?", orderNo), "订单不存在"));
		ovo.set("RORDERGOODS", query("select goods_name, unit_price, num from order_goods where order_no=?", orderNo));
		ovo.iCode = 1;
	}

	/** Cancels an order that exists and is not cancelled yet. */
	public void dropOrder(String service) throws SQLException {
		if (update("update order_info set order_status='3' where order_no=? and order_status<>'3'",
				ivo.getString("ORDERNO")) != 1) {
			throw new JException(-1, "订单不能取消");
		}
		ovo.iCode = 1;
	}

	/** The member's orders, newest first, or the one with the order number given. */
	public void queryOrderInfo(String service) throws SQLException {
		String sql = "select order_no, order_time, address, totalnum, close_money, order_status from order_info where mem_no=?";
		String orderNo = ivo.getString("ORDERNO", null);
		DataSet orders = orderNo == null ? query(sql + " order by order_time desc, order_no desc", ivo.getString("MENBERID"))
				: query(sql + " and order_no=?", ivo.getString("MENBERID"), orderNo);
		ovo.set("OrderList", orders);
		ovo.iCode = 1;
	}

	public void queryMemberAddressByNo(String service) throws SQLException {
		ovo.set("MEMBERADDRESS", query("select add_no, address from member_address where mem_no=? order by add_no",
				ivo.getString("MENNO")));
		ovo.iCode = 1;
	}

	public void queryAppMember(String service) throws SQLException {
		Row member = first(query("select name, mobile, address from member where mem_no=?", ivo.getString("MENNO")), "会员不存在");
		ovo.set("NAME", member.getString("NAME"));
		ovo.set("MOBILE", member.getString("MOBILE"));
		ovo.set("ADDRESS", member.getString("ADDRESS"));
		ovo.iCode = 1;
	}

	public void addUserTrace(String service) throws SQLException {
		update("insert into user_trace values (?, ?, ?, ?, ?)", ivo.getString("MEN_NO"), ivo.getString("NOTE1"),
				ivo.getString("NOTE2"), ivo.getString("TYPE"), DateUtil.getCurrentDateTime());
		ovo.iCode = 1;
	}
}
