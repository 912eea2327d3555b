package com.welmedor.framework.vo;

import com.welmedor.framework.data.DBConf;
import com.welmedor.framework.exp.JException;
import com.welmedor.utility.LogUtil;
import com.welmedor.utility.StringUtil;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * value object基类
 * 
 */
public class BaseVO implements Serializable {
	/**
	 * 新建对象时项名称是否默认转为大写
	 */
	public static boolean _ITEM_DEFINE_CASE=false;
	/**
	 * 项名称是否转为大写
	 */
	public boolean bDefineCase = false;
	
	/**
	 * 请求和反馈的内容
	 */
	public Row oForm;
	/**
	 * service
	 */
	public String sService;

	/**
	 * 构造
	 */
	public BaseVO() {
		oForm = new Row();
		// The static default is copied at construction time, so changing _ITEM_DEFINE_CASE later
		// does not affect existing objects.
		bDefineCase=_ITEM_DEFINE_CASE;
	}

	/**
	 * 构造
	 * @param sService - Service名称
	 */
	public BaseVO(String sService) {
		oForm = new Row();
		this.sService = sService;
		bDefineCase=_ITEM_DEFINE_CASE;
	}

	/**
	 * 构造
	 * @param sService - Service名称
	 * @param bDefineCase - 项名称是否转为大写
	 */
	public BaseVO(String sService,boolean bDefineCase) {
		oForm = new Row();
		this.sService = sService;
		this.bDefineCase = bDefineCase;
	}

	/**
	 * 构造
	 * @param bDefineCase - 项名称是否转为大写
	 */
	public BaseVO(boolean bDefineCase) {
		oForm = new Row();
		this.bDefineCase = bDefineCase;
	}

	/**
	 * 清空form内容
	 */
	public void clear() {
		oForm.clear();
	}

	/**
	 * 拷贝对象
	 * @param oBaseVO - BaseVO
	 */
	public void copy(BaseVO oBaseVO) {
		this.sService = oBaseVO.sService;
		// A null source form makes this form null. Otherwise the source keys are merged into the
		// current form without removing existing keys, and the same value objects are shared.
		if (oBaseVO.oForm == null) {
			this.oForm = null;
		} else {
			if (oForm == null) {
				oForm = new Row();
			}
			Object oNames[] = oBaseVO.oForm.keySet().toArray();
			for (int iIndex = 0; iIndex < oNames.length; iIndex++) {
				oForm.put(oNames[iIndex], oBaseVO.oForm.get(oNames[iIndex]));
			}
		}
	}

	/**
	 * 把值从一个BaseVO拷贝至当前
	 * @param oBaseVO - BaseVO
	 * @param sName - 名称
	 */
	public void copy(BaseVO oBaseVO, String sName) {
		// The name is cased by this object's bDefineCase and is used for both lookups.
		if (bDefineCase) {
			sName = sName.toUpperCase();
		}
		if (oBaseVO.oForm.containsKey(sName)) {
			this.oForm.put(sName, oBaseVO.oForm.get(sName));
		}
	}

	/**
	 * 判断指定项是否存在
	 * @param sName - 项名称
	 * @return boolean - true,存在;false,不存在
	 */
	public boolean exist(String sName) {
		if (bDefineCase) {
			sName = sName.toUpperCase();
		}
		// Only this method tolerates a null oForm.
		return oForm != null && oForm.containsKey(sName);
	}

	/**
	 * 根据项名称，获得其值
	 * @param sName - 名称
	 * @return Object - 对象型
	 */
	public Object get(String sName) {
		return get(sName, false);
	}

	/**
	 * 根据项名称，获得其值
	 * @param sName - 名称
	 * @param sDefault - 如果不存在或为空串，返回的默认值
	 * @return Object - 对象型
	 */
	public Object get(String sName, String sDefault) {
		Object oReturn = sDefault;
		if (bDefineCase) {
			sName = sName.toUpperCase();
		}
		if (oForm.containsKey(sName)) {
			// On Oracle or SQL Server, String values pass through isoToGBK. An empty string
			// returns sDefault. A non-String value is returned unchanged.
			if (oForm.get(sName).getClass().getName().equalsIgnoreCase("java.lang.String")) {
				String sValue = "";
				if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_ORACLE) || DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_SQLSERVER)) {
					sValue = StringUtil.isoToGBK(oForm.get(sName).toString(), false);
				} else {
					sValue = (String) (get(sName));
				}
				if (sValue==null || sValue.length() != 0) {
					oReturn = sValue;
				}
			} else {
				oReturn = oForm.get(sName);
			}
		}
		return oReturn;
	}

	/**
	 * 根据项名称，获得其值
	 * @param sName - 名称
	 * @param sDefault - 如果不存在或为空串，返回的默认值
	 * @param iTransType - 字符转换类型,0-原样，1-ISO-GBK，2-GBK-ISO
	 * @return Object - 对象型
	 */
	public Object get(String sName, String sDefault, int iTransType) {
		if (bDefineCase) {
			sName = sName.toUpperCase();
		}
		if (oForm.containsKey(sName)) {
			String sValue = "";
			// A non-String value throws ClassCastException here. On Oracle or SQL Server,
			// get(sName) has already converted the charset before iTransType is applied.
			sValue = (String) (get(sName));
			if (sValue == null || sValue.length() != 0) {
				if (iTransType == 1) {
					sDefault = StringUtil.isoToGBK(sValue, true);
				} else if (iTransType == 2) {
					sDefault = StringUtil.gbkToISO(sValue, true);
				} else {
					sDefault = sValue;
				}
			}
		}
		return sDefault;
	}

	/**
	 * 根据项名称，获得其值
	 * @param sName - 名称
	 * @param bFlag - true-如果项名称不存在，将抛出异常
	 * @return Object - 对象型
	 * @throws JException - 项不存在时抛出
	 */
	public Object get(String sName, boolean bFlag) {
		if (bDefineCase) {
			sName = sName.toUpperCase();
		}
		Object oValue = null;
		if (!oForm.containsKey(sName)) {
			if (bFlag) {
				throw new JException(-1, "数据集中没有指定(" + sName + ")的值");
			} else {
				// A missing item yields "" here, whereas the three-argument boolean variant yields
				// null.
				oValue = "";
			}
		} else {
			if (oForm.get(sName).getClass().getName().equalsIgnoreCase("java.lang.String") && (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_ORACLE) || DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_SQLSERVER))) {
				oValue = StringUtil.isoToGBK(oForm.get(sName).toString(), false);
			} else {
				oValue = oForm.get(sName);
			}
		}
		return oValue;
	}

	/**
	 * 根据项名称，获得其值
	 * @param sName - 名称
	 * @param bFlag - true-如果项名称不存在，将抛出异常
	 * @param sSubName - 子项名称
	 * @return Object - 对象型
	 */
	public Object get(String sName, boolean bFlag, String sSubName) {
		if (bDefineCase) {
			sName = sName.toUpperCase();
		}
		Object oValue = null;
		if (!oForm.containsKey(sName)) {
			if (bFlag) {
				// sSubName appears only in this message.
				throw new JException(-800023, "数据集中没有指定(" + sName + "[" + sSubName + "])的值");
			} else {
				oValue = "";
			}
		} else {
			if (oForm.get(sName).getClass().getName().equalsIgnoreCase("java.lang.String") && (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_ORACLE) || DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_SQLSERVER))) {
				oValue = StringUtil.isoToGBK(oForm.get(sName).toString(), false);
			} else {
				oValue = oForm.get(sName);
			}
		}
		return oValue;
	}

	/**
	 * 根据项名称，获得其值
	 * @param sName - 名称
	 * @param bFlag - true-如果项名称不存在，将抛出异常
	 * @param bConvertCharset - true-字符集转化
	 * @return Object - 对象型
	 * @throws JException - 项不存在时抛出
	 */
	public Object get(String sName, boolean bFlag, boolean bConvertCharset) throws JException {
		if (bDefineCase) {
			sName = sName.toUpperCase();
		}
		Object oValue = null;
		if (!oForm.containsKey(sName)) {
			if (bFlag) {
				throw new JException(-1, "数据集中没有指定(" + sName + ")的值");
			} else {
				oValue = null;
			}
		} else {
			if (bConvertCharset && oForm.get(sName).getClass().getName().equalsIgnoreCase("java.lang.String") && (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_ORACLE) || DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_SQLSERVER))) {
				oValue = StringUtil.isoToGBK(oForm.get(sName).toString(), false);
			} else {
				oValue = oForm.get(sName);
			}
		}
		return oValue;
	}

	/**
	 * 根据项名称，获得其DataSet值
	 * @param sName - 名称
	 * @return DataSet
	 */
	public DataSet getDataSet(String sName) {
		return (DataSet) get(sName);
	}

	/**
	 * 根据项名称，获得其整数值
	 * @param sName - 名称
	 * @return int
	 */
	public int getInt(String sName) {
		return getInt(sName, false);
	}

	/**
	 * 根据项名称，获得其整数值
	 * @param sName - 名称
	 * @param sDefault - 如果不存在或为空串，返回的默认值
	 * @return int
	 */
	public int getInt(String sName, String sDefault) {
		// Throws NumberFormatException when the value is empty or not numeric, or when the item is
		// missing and sDefault is null.
		return Integer.parseInt((String) (get(sName, sDefault)));
	}

	/**
	 * 根据项名称，获得其整数值
	 * @param sName - 名称
	 * @param bFlag - true-如果项名称不存在，将抛出异常
	 * @return int
	 */
	public int getInt(String sName, boolean bFlag) {
		// A missing item with bFlag false gives "", which fails to parse.
		return Integer.parseInt((String) (get(sName, bFlag)));
	}

	/**
	 * 根据项名称，获得其整数值
	 * @param sName - 名称
	 * @param bFlag - true-如果项名称不存在，将抛出异常
	 * @param sSubName - 子项名称
	 * @return int
	 */
	public int getInt(String sName, boolean bFlag, String sSubName) {
		return Integer.parseInt((String) (get(sName, bFlag, sSubName)));
	}

	/**
	 * 根据项名称，获得其值
	 * @param sName - 名称
	 * @return Row
	 */
	public Row getRow(String sName) {
		return (Row) get(sName);
	}

	/**
	 * 根据项名称，获得其值
	 * @param sName - 名称
	 * @return String
	 */
	public String getString(String sName) {
		return getString(sName, false);
	}

	/**
	 * 根据项名称，获得其值
	 * @param sName - 名称
	 * @param sDefault - 如果不存在或为空串，返回的默认值
	 * @return String
	 */
	public String getString(String sName, String sDefault) {
		return (String) (get(sName, sDefault));
	}

	/**
	 * 根据项名称，获得其值
	 * @param sName - 名称
	 * @param bFlag - true-如果项名称不存在，将抛出异常
	 * @return String
	 */
	public String getString(String sName, boolean bFlag) {
		Object oStr = get(sName, bFlag);
		// get(sName, bFlag) returns "" for a missing item, so this branch catches only a null
		// stored under the name.
		if (bFlag == false && oStr == null) {
			return "";
		} else {
			return oStr.toString();
		}
	}

	/**
	 * 根据项名称，获得其值
	 * @param sName - 名称
	 * @param bFlag - true-如果项名称不存在，将抛出异常
	 * @param sSubName - 子项名称
	 * @return String
	 */
	public String getString(String sName, boolean bFlag, String sSubName) {
		return (String) (get(sName, bFlag, sSubName));
	}

	/**
	 * 根据项名称，删除其值
	 * @param sName - 名称
	 */
	public void removeByName(String sName) {
		if (oForm != null) {
			oForm.remove(bDefineCase ? sName.toUpperCase() : sName);
		}
	}

	/**
	 * 设置项的值
	 * @param sName - 项名称
	 * @param dbValue - double型值
	 */
	public void set(String sName, double dbValue) {
		set(sName, String.valueOf(dbValue), false);
	}

	/**
	 * 设置项的值
	 * @param sName - 项名称
	 * @param iValue - int型值
	 */
	public void set(String sName, int iValue) {
		set(sName, String.valueOf(iValue), false);
	}

	/**
	 * 设置项的值
	 * @param sName - 项名称
	 * @param lValue - long型值
	 */
	public void set(String sName, long lValue) {
		set(sName, String.valueOf(lValue), false);
	}

	/**
	 * 设置指定项的值
	 * @param sName - 项名称
	 * @param oValue - 值
	 */
	public void set(String sName, Object oValue) {
		set(sName, oValue, false);
	}

	/**
	 * 设置指定项的值
	 * @param sName - 项名称
	 * @param oValue - 值
	 * @param bFlag - true,如果项已存在，则报错。false,覆盖原内容
	 */
	public void set(String sName, Object oValue, boolean bFlag) {
		if (bDefineCase) {
			sName = sName.toUpperCase();
		}
		// The duplicate check uses the name after upper-casing.
		if (oForm.containsKey(sName) && bFlag) {
			throw new JException(-800024, "数据集中已经存在指定(" + sName + ")的值");
		}
		// A null value stores nothing and leaves any existing value in place.
		if (oValue != null) {
			// ResultSet
			if ((oValue.getClass().getName().toUpperCase().indexOf("RESULTSET") != -1) || (oValue.getClass().getName().toUpperCase().indexOf("RS") != -1)) {
				try {
					// An empty or already-advanced cursor removes the global "SUM" and stores
					// nothing. sName.SUM is left unchanged.
					if (!((ResultSet) oValue).isBeforeFirst()) {
						oForm.remove("SUM");
						return;
					}
					// 构建动态数组对象
					DataSet oResult = new DataSet(20);
					int iCurrentPage = -1;
					int iPageSize = -1;
					long iSum = 0;
					// Per-item paging keys take precedence over the global CURRENTPAGE/PAGESIZE.
					if (oForm.containsKey(sName + ".CURRENTPAGE") && oForm.containsKey(sName + ".PAGESIZE")) {
						iCurrentPage = Integer.parseInt(oForm.getString(sName + ".CURRENTPAGE"));
						iPageSize = Integer.parseInt(oForm.getString(sName + ".PAGESIZE"));
					} else if (oForm.containsKey("CURRENTPAGE") && oForm.containsKey("PAGESIZE")) {
						iCurrentPage = Integer.parseInt(oForm.getString("CURRENTPAGE"));
						iPageSize = Integer.parseInt(oForm.getString("PAGESIZE"));
					}
					// 真正转换成动态数组对象
					if (iCurrentPage != -1 && iPageSize != -1) {
						// A known total skips counting. -1 makes convertRsToDataSet count the
						// rows.
						iSum = Integer.parseInt(oForm.getString(sName + ".SUM", "-1"));
						if (iSum == -1) {// 有分页，但不知道数量
							iSum =DataSet.convertRsToDataSet((ResultSet) oValue, oResult, iCurrentPage, iPageSize, true);
						} else {// 有分页，但知道数量
							DataSet.convertRsToDataSet((ResultSet) oValue, oResult, iCurrentPage, iPageSize, false);
						}
					} else {// 没分页
						iSum = DataSet.convertRsToDataSet((ResultSet) oValue, oResult);
					}
					// The global SUM reflects the last ResultSet that was set.
					oForm.put("SUM", String.valueOf(iSum));
					oForm.put(sName + ".SUM", String.valueOf(iSum));
					oValue = oResult;
				} catch (SQLException oException) {
					throw new JException(-800041, "把数据集转换成动态数组的时候出现SQL异常", oException);
				}
			} else if (oValue.getClass().getName().indexOf("DataSet") != -1) {// 分页
				// This key is always upper-cased regardless of bDefineCase. The total is recorded
				// once, from the full size before slicing.
				if (!oForm.containsKey(sName.toUpperCase() + ".SUM")) {
					int iSum = ((DataSet) oValue).size();
					oForm.put(sName.toUpperCase() + ".SUM", String.valueOf(iSum));
				}
				int iCurrentPage = -1;
				int iPageSize = -1;
				if (oForm.containsKey(sName + ".CURRENTPAGE") && oForm.containsKey(sName + ".PAGESIZE")) {
					iCurrentPage = Integer.parseInt(oForm.getString(sName + ".CURRENTPAGE"));
					iPageSize = Integer.parseInt(oForm.getString(sName + ".PAGESIZE"));
				} else if (oForm.containsKey("CURRENTPAGE") && oForm.containsKey("PAGESIZE")) {
					iCurrentPage = Integer.parseInt(oForm.getString("CURRENTPAGE"));
					iPageSize = Integer.parseInt(oForm.getString("PAGESIZE"));
				}
				if (iCurrentPage != -1 && iPageSize != -1) {
					int iStartIndex = -1;
					int iEndIndex = -1;
					// Indexes are 1-based. For example, page 3 with size 10 takes indexes 21..30,
					// which are get(20)..get(29).
					iStartIndex = (iCurrentPage - 1) * iPageSize + 1;
					iEndIndex = iCurrentPage * iPageSize;
					DataSet oResult = new DataSet(20);
					for (int iIndex = iStartIndex; iIndex <= iEndIndex; iIndex++) {
						if (((DataSet) oValue).size() >= iIndex) {
							oResult.add(((DataSet) oValue).get(iIndex - 1));
						} else {
							break;
						}
					}
					if (oResult.size() > 0) {
						oValue = oResult;
					} else {
						// A page past the end becomes null, so only a log line is written and the
						// previous value stays.
						oValue = null;
					}
				}
			}
			if (oValue != null) {
				oForm.put(sName, oValue);
			} else {
				LogUtil.println(sName + "值为空。");
			}
		}
	}
}
