/*
 * A list of Row objects filled from a JDBC ResultSet, with either every row or one page.
 */
package com.welmedor.framework.vo;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 数据集：由Row组成的列表。
 */
public class DataSet extends ArrayList {

	public DataSet() {
		super();
	}

	public DataSet(int iSize) {
		super(iSize);
	}

	/**
	 * 把游标中的全部记录转换为Row加入数据集
	 * @return 记录数
	 */
	public static int convertRsToDataSet(ResultSet oRs, DataSet oDataSet) throws SQLException {
		// Page 1 with a page size of Integer.MAX_VALUE takes every row.
		return convertRsToDataSet(oRs, oDataSet, 1, Integer.MAX_VALUE, false);
	}

	/**
	 * 把游标中第iCurrentPage页（每页iPageSize条，页码从1开始）的记录转换为Row加入数据集
	 * @param bCount - true,继续读完游标，返回总记录数；false,返回本页记录数
	 */
	public static int convertRsToDataSet(ResultSet oRs, DataSet oDataSet, int iCurrentPage, int iPageSize, boolean bCount) throws SQLException {
		ResultSetMetaData oMeta = oRs.getMetaData();
		// Long arithmetic keeps large page numbers from overflowing. Page 3 of size 10 keeps the
		// rows with zero-based indexes 20 to 29.
		long lStart = (long) (iCurrentPage - 1) * iPageSize;
		long lEnd = lStart + iPageSize;
		int iIndex = 0;
		int iAdded = 0;
		while (oRs.next()) {
			if (iIndex >= lStart && iIndex < lEnd) {
				Row oRow = new Row();
				for (int iCol = 1; iCol <= oMeta.getColumnCount(); iCol++) {
					// Each Row maps column labels (aliases where given) to string values.
					oRow.put(oMeta.getColumnLabel(iCol), oRs.getString(iCol));
				}
				oDataSet.add(oRow);
				iAdded++;
			} else if (iIndex >= lEnd && !bCount) {
				// Without bCount, reading stops at the first row past the page. With bCount, the
				// cursor is read to the end, so iIndex ends as the total row count.
				break;
			}
			iIndex++;
		}
		// With 25 rows, page 3 and size 10, this returns 5 without bCount and 25 with it.
		return bCount ? iIndex : iAdded;
	}
}
