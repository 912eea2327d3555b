/*
 * Checks a license document and records the outcome in SystemInfo._SOFTWARE_REGISTED. checkLicense
 * takes the XML license from the cached SystemInfo._LICENSE_DOC, or reads it from the license
 * path. It splits the serial into a digest part and an optional begin-end date part, then checks
 * the dates against today. If the dates pass, it compares the digest with an MD5 concatenation
 * that, depending on the serial's trailing key, includes a local MAC and/or IP taken from
 * "ipconfig /all" output. Any nonzero result or exception prints a message and returns, leaving
 * the flag false.
 */
package com.welmedor.framework.license;

import com.welmedor.framework.vo.DataSet;
import com.welmedor.utility.DateUtil;
import com.welmedor.utility.MD5;
import com.welmedor.utility.SecurityUtil;
import com.welmedor.utility.StringUtil;
import com.welmedor.utility.XmlUtil;

import java.io.File;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Date;

import org.w3c.dom.Document;

public class Threed {
	
	/**
	 * 校验许可证
	 * <br>结果将直接输出在控制台中，并写入SystemInfo._SOFTWARE_REGISTED。</br>
	 */
	public static void checkLicense() {
		// 日期校验结果：0-正常，4-开始时间无效，5-结束时间无效
		int iDateResult = 4;
		// 检查许可结果
		int iResult = 3;
		// Reset first so every early return or caught exception leaves the software marked
		// unregistered.
		SystemInfo._SOFTWARE_REGISTED = false;
		// 序列号分隔符
		String sSerialKey[] = new String[16];
		// Indexed by the serial's numeric key; each entry is the separator between digest and date
		// part. Index 0 has no entry, and a key above 15 throws, which the catch below handles.
		sSerialKey[1] = "1=a";
		sSerialKey[2] = "2=b";
		sSerialKey[3] = "3=c";
		sSerialKey[4] = "4=d";
		sSerialKey[5] = "5=e";
		sSerialKey[6] = "6=f";
		sSerialKey[7] = "7=g";
		sSerialKey[8] = "8=h";
		sSerialKey[9] = "9=i";
		sSerialKey[10] = "a=j";
		sSerialKey[11] = "b=k";
		sSerialKey[12] = "c=l";
		sSerialKey[13] = "d=m";
		sSerialKey[14] = "e=n";
		sSerialKey[15] = "f=o";
		try {
			Document oDoc = null;
			// A document already loaded in SystemInfo takes precedence over reading the file.
			if (SystemInfo._LICENSE_DOC == null) {
				// 解密许可证文件名
				String sPath = SystemInfo.getLicensePath();
				oDoc = XmlUtil.fileToXml(sPath + File.separator + SecurityUtil.getPassword("yYm9kEfaiss-y#l]6$o9w5w", 2));
			} else {
				oDoc = SystemInfo._LICENSE_DOC;
			}
			// 获得客户
			XmlUtil.getProperty(oDoc, "customer");
			// 获得项目
			XmlUtil.getProperty(oDoc, "project");
			// 获得ip
			String sIP = XmlUtil.getProperty(oDoc, "ip");
			// 获得mac
			String sMac = XmlUtil.getProperty(oDoc, "mac");
			// 获得开始时间
			XmlUtil.getProperty(oDoc, "begin");
			// 获得结束时间
			XmlUtil.getProperty(oDoc, "end");
			// 获得用户数
			XmlUtil.getProperty(oDoc, "users");
			// 获得版本号
			XmlUtil.getProperty(oDoc, "version");
			// 获得许可证序列号
			String sSerial = XmlUtil.getProperty(oDoc, "serial");
			// Serial layout is "<body>=<key>"; lastIndexOf skips the '=' inside the separator. For
			// example, "...=12" gives iKey 12 and separator "c=l". A non-numeric key throws
			// NumberFormatException, which is caught below.
			int iKey = Integer.parseInt(sSerial.substring(sSerial.lastIndexOf("=") + 1));
			sSerial = sSerial.substring(0, sSerial.lastIndexOf("="));
			String sResult[] = StringUtil.toArray(sSerial, sSerialKey[iKey]);
			// Only exactly two parts with a non-blank second part carry dates; otherwise iResult
			// is 0 and the digest check alone decides.
			if (sResult.length == 2 && sResult[1].trim().length() != 0) {
				// Each of begin and end is "$" for no limit, or an encoded date that
				// SecurityUtil.getPassword turns into DateUtil._DATE text.
				String sMarkDate[] = StringUtil.toArray(sResult[1], "-");
				if (sMarkDate.length == 2) {
					// "$"表示不限开始时间
					String sBeginTime = sMarkDate[0];
					// The assignment inside the condition replaces sBeginTime with its decoded
					// value for the comparisons below; an unparseable begin date leaves
					// iDateResult at 4.
					if (sBeginTime.equals("$") || DateUtil.toDate(sBeginTime = SecurityUtil.getPassword(sBeginTime, 2), DateUtil._DATE) != null) {
						iDateResult = 0;
					}
					// "$"表示不限结束时间
					String sEndTime = sMarkDate[1];
					if (!sEndTime.equals("$")) {
						sEndTime = SecurityUtil.getPassword(sEndTime, 2);
						if (DateUtil.toDate(sEndTime, DateUtil._DATE) == null) {
							iDateResult = 5;
						}
					}
					// Begin and end are compared with today as formatted strings,
					// lexicographically.
					String sCurrentDate = DateUtil.toString(new Date(), DateUtil._DATE);
					// With a begin date, the result is 1 if not yet started, otherwise
					// iDateResult; a past end date overrides this with 2. With begin "$" and a
					// past end date, iResult stays 3.
					if (!sBeginTime.equals("$")) {
						// 尚未到开始时间
						if (sBeginTime.compareTo(sCurrentDate) > 0) {
							iResult = 1;
						} else {
							iResult = iDateResult;
						}
						// 效验软件是否过期,结束时间存在，且小于系统当前时间表示过期
						if (!sEndTime.equals("$") && sEndTime.compareTo(sCurrentDate) < 0) {
							iResult = 2;
						}
					} else if (sEndTime.equals("$") || sEndTime.compareTo(sCurrentDate) >= 0) {
						iResult = iDateResult;
					}
				} else {
					iResult = 0;
				}
			} else {
				iResult = 0;
			}
			
			{// 检验计算机，用户信息
				// Machine and digest checks run only when the date checks produced 0.
				if (iResult == 0) {
					MD5 oMd5 = new MD5();
					// 用户的MD5
					String sUserMd5 = oMd5.getMD5ofStr("khmc");
					// 项目的MD5
					String sProjectMd5 = oMd5.getMD5ofStr("xtmc");
					String sTempMD5 = sUserMd5+sProjectMd5;
					String sRealIp = null;
					String sRealMac =null;
					// The key selects what joins the digest: 1–3 nothing, 4–7 MAC, 8–11 IP, 12–15
					// IP then MAC.
					switch (iKey) {
					case 4:
					case 5:
					case 6:
					case 7:
						DataSet oAddresses = getMacAddresses();
						
						// Use the license's MAC if this machine reports it, else the first one
						// found; with none found, nothing is appended.
						if (oAddresses.contains(sMac.toLowerCase())) {
							sRealMac = sMac;
						} else if (oAddresses.size() > 0) {
							sRealMac = oAddresses.get(0).toString();
						}
						if (sRealMac != null) {
							sTempMD5 += oMd5.getMD5ofStr(sRealMac);
						}
						break;
					case 8:
					case 9:
					case 10:
					case 11:
						oAddresses = getIpAddresses();
						
						if (oAddresses.contains(sIP.toLowerCase())) {
							sRealIp = sIP.toLowerCase();
						} else if (oAddresses.size() > 0) {
							sRealIp = oAddresses.get(0).toString();
						}
						if (sRealIp != null) {
							sTempMD5 += oMd5.getMD5ofStr(sRealIp.toLowerCase());
						}
						break;
					case 12:
					case 13:
					case 14:
					case 15:
						oAddresses = getIpAddresses();
						
						if (oAddresses.contains(sIP.toLowerCase())) {
							sRealIp = sIP.toLowerCase();
						} else if (oAddresses.size() > 0) {
							sRealIp = oAddresses.get(0).toString();
						}
						if (sRealIp != null) {
							sTempMD5 += oMd5.getMD5ofStr(sRealIp.toLowerCase());
						}
						
						oAddresses = getMacAddresses();
						
						if (oAddresses.contains(sMac.toLowerCase())) {
							sRealMac = sMac.toLowerCase();
						} else if (oAddresses.size() > 0) {
							sRealMac = oAddresses.get(0).toString();
						}
						if (sRealMac != null) {
							// For keys 12–15, once any MAC is found, the appended digest is of
							// this fixed string rather than sRealMac.
							sTempMD5 += oMd5.getMD5ofStr("00-50-56-C0-00-01".toLowerCase());
						}
						break;
					default:
						break;
					}
					// The serial's digest part must equal the built concatenation exactly;
					// otherwise the result is 99.
					if (sResult[0].equals(sTempMD5) == false) {
						iResult = 99;
					}
				}
			}
			if (iResult != 0) {
				// 指示报错
				SystemInfo._SOFTWARE_REGISTED = false;
				System.out.println("*****************************************");
				System.out.println(iResult+":"+SecurityUtil.getPassword("TmXWm9owzY(%|[ySq@h\"jQoLc5u;1L\\p\\h`_52\\#|DO&P\"Y0YnIfGo?",2));
				System.out.println("*****************************************");
				return;
			}
		}
		catch (Exception oException) {
			// 处理异常
			System.out.println("*****************************************");
			System.out.println(SecurityUtil.getPassword("TmXWm9owzY(%|[ySq@h\"jQoLc5u;1L\\p\\h`_52\\#|DO&P\"Y0YnIfGo?",2));
			System.out.println("*****************************************");
			oException.printStackTrace();
			return;
		}
		SystemInfo._SOFTWARE_REGISTED=true;
	}

	/**
	 * 获取本机的所有MAC地址
	 * @return MAC地址列表
	 */
	private static DataSet getMacAddresses() {
		DataSet oAddresses = new DataSet();
		//android - 特殊处理
		if ((SystemInfo._OP!=null)&&(SystemInfo._OP.equalsIgnoreCase("android"))){
				oAddresses.add(SystemInfo._MACHINE_MAC);
			
		}
		//其他一般处理
		else{
			try {
					// Lines of "ipconfig /all" labelled in English or Chinese give the text after
					// the first colon, trimmed and lowercased.
					Process oProcess = Runtime.getRuntime().exec("ipconfig /all");
					InputStreamReader oIr = new InputStreamReader(oProcess.getInputStream());
					LineNumberReader oInput = new LineNumberReader(oIr);
					String sLine;
					int iIndex;
					while ((sLine = oInput.readLine()) != null) {
						if (sLine.toUpperCase().indexOf("PHYSICAL ADDRESS") != -1) {
							iIndex = sLine.indexOf(":");
							oAddresses.add(sLine.substring(iIndex + 1).trim().toLowerCase());
						}
						if (sLine.toUpperCase().indexOf("物理地址") != -1) {
							iIndex = sLine.indexOf(":");
							oAddresses.add(sLine.substring(iIndex + 1).trim().toLowerCase());
						}
					}
			} catch (Exception oException) {
				oException.printStackTrace();
			}
		}
		return oAddresses;
	}

	/**
	 * 获取本机的所有IP地址
	 * @return IP地址列表
	 */
	private static DataSet getIpAddresses() {
		DataSet oAddresses = new DataSet();
		try {
				Process oProcess = Runtime.getRuntime().exec("ipconfig /all");
				InputStreamReader oIr = new InputStreamReader(oProcess.getInputStream());
				LineNumberReader oInput = new LineNumberReader(oIr);
				String sLine;
				int iIndex;
				while ((sLine = oInput.readLine()) != null) {
					if (sLine.toUpperCase().indexOf("IP ADDRESS") != -1) {
						iIndex = sLine.indexOf(":");
						oAddresses.add(sLine.substring(iIndex + 1).trim().toLowerCase());
					}
					// Any line containing "IP" also matches here, so an "IP ADDRESS" line is added
					// twice; contains() in checkLicense only needs one match.
					if (sLine.toUpperCase().indexOf("IP") != -1) {
						iIndex = sLine.indexOf(":");
						oAddresses.add(sLine.substring(iIndex + 1).trim().toLowerCase());
					}
				}
		} catch (Exception oException) {
			oException.printStackTrace();
		}
		return oAddresses;
	}

	/**
	 * Runs the check standalone and prints the outcome to the console.
	 */
	public static void main(String args[]) {
		checkLicense();
	}
}
