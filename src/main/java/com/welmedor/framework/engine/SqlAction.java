package com.welmedor.framework.engine;

import com.welmedor.framework.cache.ServiceCache;
import com.welmedor.framework.data.DBConf;
import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.data.DataAccess;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.Final;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.utility.DateUtil;
import com.welmedor.utility.LogUtil;
import com.welmedor.utility.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 动态服务调用处理
 *
 */
public class SqlAction {
    private IVO ivo;
    private OVO ovo;
    private Connection oConn;
    
    /**
     * 获取满足要求的动态服务
     * 1. 当前值小于某个值时allAction中定义当前值大于该值的所有服务都调剑出
     * 2. 当前值大于某个值时allAction中定义当前值小于该值的所有服务都调剑出
     * 3. 当前值大于或等于某个值时allExit中定义当前值小于该值的所有服务都调剑出
     * 4. 当前值小于或等于某个值时allExit中定义当前值大于该值的所有服务都调剑出
     */
    private ArrayList getExecuteDynamicAction(IVO ivo,ArrayList allAction){
        int authLevel = Integer.parseInt((String) ivo.get("auth-level", "0"));
        ArrayList executeAction = new ArrayList();
        HashMap isFind = new HashMap();//记录相同服务编号的检查状态
        HashMap seqMap = new HashMap();//记录相同服务编号当前已经查询到的比较权值
        HashMap eAction = new HashMap();//需要执行的动态服务
        if(allAction != null){
            for(int i=0;i<allAction.size();i++){
                Object[] strArray = (Object[])allAction.get(i);
                int actionType = Integer.parseInt((String)strArray[6]);
                int seq = Integer.parseInt((String)strArray[7]);
                String actionID = (String)strArray[0];
                //取>等值精确匹配
                if(actionType == 1){
                    if(authLevel == seq){
                        eAction.put(actionID, strArray);
                        seqMap.put(actionID, String.valueOf(seq));
                        isFind.put(actionID, "3");
                    }
                }
                //当前值小于某个值时allAction中定义当前值大于该值的所有服务都调剑出
                else if(actionType == 2){
                    if(authLevel < seq){
                        //按大小升序方式
                        if(isFind.get(actionID) == null){
                            eAction.put(actionID, strArray);
                            seqMap.put(actionID, String.valueOf(seq));
                        }
                        else{
                            if(isFind.get(actionID).toString().equalsIgnoreCase("3") == true) continue;
                            int lastSeq = Integer.parseInt((String)seqMap.get(actionID));
                            int min_level = Integer.parseInt((String)isFind.get(actionID));
                            if(min_level == 2){
                                if(seq < lastSeq && authLevel < seq){
                                    eAction.put(actionID, strArray);
                                    seqMap.put(actionID, String.valueOf(seq));
                                }
                            }
                        }
                        isFind.put(actionID, "2");
                        
                    }
                }
                //当前值大于某个值时allAction中定义当前值小于该值的所有服务都调剑出
                else if(actionType == 3){
                    if(authLevel>seq){
                        //按大小升序方式
                        if(isFind.get(actionID) == null){
                            eAction.put(actionID, strArray);
                            seqMap.put(actionID, String.valueOf(seq));
                        }
                        else{
                            if(isFind.get(actionID).toString().equalsIgnoreCase("3") == true) continue;
                            int lastSeq = Integer.parseInt((String)seqMap.get(actionID));
                            int min_level = Integer.parseInt((String)isFind.get(actionID));
                            if(min_level == 1){
                                if(seq > lastSeq && authLevel > seq){
                                    eAction.put(actionID, strArray);
                                    seqMap.put(actionID, String.valueOf(seq));
                                }
                            }
                        }
                        isFind.put(actionID, "1");
                    }
                }
                //当前值大于或等于某个值时allExit中定义当前值小于该值的所有服务都调剑出
                else if(actionType == 4){
                    if(authLevel <= seq){
                        //按大小升序方式
                        if(isFind.get(actionID) == null){
                            eAction.put(actionID, strArray);
                            seqMap.put(actionID, String.valueOf(seq));
                        }
                        else{
                            int lastSeq = Integer.parseInt((String)seqMap.get(actionID));
                            int min_level = Integer.parseInt((String)isFind.get(actionID));
                            if(min_level == 2){
                                if(seq < lastSeq && authLevel <= seq){
                                    eAction.put(actionID, strArray);
                                    seqMap.put(actionID, String.valueOf(seq));
                                }
                            }
                        }
                        isFind.put(actionID, "2");
                    }
                }
                //当前值小于或等于某个值时allExit中定义当前值大于该值的所有服务都调剑出
                else if(actionType == 5){
                    if(authLevel >= seq){
                        //按大小降序方式
                        if(isFind.get(actionID) == null){
                            eAction.put(actionID, strArray);
                            seqMap.put(actionID, String.valueOf(seq));
                        }
                        else{
                            int lastSeq = Integer.parseInt((String)seqMap.get(actionID));
                            int min_level = Integer.parseInt((String)isFind.get(actionID));
                            if(min_level == 1){
                                if(seq > lastSeq && authLevel >= seq){
                                    eAction.put(actionID, strArray);
                                    seqMap.put(actionID, String.valueOf(seq));
                                }
                            }
                        }
                        isFind.put(actionID, "1");
                    }                        
                }
            }
        }
        if(eAction.size() == 0 && allAction !=null){
            for(int i=0;i<allAction.size();i++){
                Object[] strArray = (Object[])allAction.get(i);
                int actionType = Integer.parseInt((String)strArray[6]);
                int seq = Integer.parseInt((String)strArray[7]);
                String actionID = (String)strArray[0];
                if(seq == 0 || actionType == 0){
                    eAction.put(actionID, strArray);
                }
            }
        }
        isFind.clear();
        seqMap.clear();
        executeAction.addAll(eAction.values());
        return executeAction;
    }

    /**
     * 获取动态服务配置信息
     * @param actionid　服务编号
     * @param conn 数据库连接
     */
    public static ArrayList getSqlAction(String actionid,Connection conn) throws JException{
    	ResultSet sqlRs = null;
    	ResultSet argsRs = null;
        Statement stmt = null;
        Statement argsStmt = null;
        String dbType = null;
        
        ArrayList returnObject = null;
        Object[] objValue = null;
        // 服务编号拼入SQL前转义单引号
        String quotedId = actionid == null ? null : actionid.replace("'", "''");
        try {
            String sql = "select seq, action_desc,action_type,rsname,action_sql,compare,auth_level from fm_dyna_action where action_id="
                         + "'" + quotedId + "'";
                if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_ORACLE)){
                    dbType = " and db_type=1";
                }
                else if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_MYSQL)){
                    dbType =  " and db_type=2";
                }
                else if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_SQLSERVER)){
                    dbType =  " and db_type=3";
                }
                else{
                	dbType = null;
                }
                stmt = DBConn.createStatement(conn);
                if(dbType!=null){
                    sqlRs = DataAccess.query(sql + dbType+" order by seq", stmt);
                }
                else{
                    sqlRs = null;
                }
                if(sqlRs == null || sqlRs.isBeforeFirst() == false){
                    sqlRs = DataAccess.query(sql+" order by seq", stmt);
                }
                
                if (sqlRs.isBeforeFirst() == false) {
                    throw new JException( -1, "没有指定服务(服务编号:" + actionid + ")");
                }
                argsStmt = DBConn.createStatement(conn);
                String argSql=null;
                while (sqlRs.next()) {
                	String sequencenum = sqlRs.getString("seq");
                    objValue = new Object[8];
                    objValue[0] = sequencenum;
                    objValue[1] = sqlRs.getString("action_type");
                    objValue[2] = sqlRs.getString("action_sql");
                    objValue[3] = sqlRs.getString("action_desc");
                    objValue[4] = sqlRs.getString("rsname");
                    argSql ="select action_id,seq,arg_seq,arg_name,arg_data_type,arg_length,arg_desc,isnull,default_value,isasc,asc_field from fm_dyna_action_args where action_id ='"+quotedId+"' and seq="+sequencenum+" order by arg_seq";
                    argsRs = DataAccess.query(argSql, argsStmt);
                    ArrayList argList=null;
                    while(argsRs.next()){
                    	String[] args = new String[9];
                    	args[0] = argsRs.getString("arg_seq");//0
                    	args[1] = argsRs.getString("arg_data_type");//1
                    	args[2] = argsRs.getString("arg_length");//2
                    	args[3] = argsRs.getString("arg_name").toUpperCase();//3
                    	args[4] = argsRs.getString("arg_desc");//4
                    	args[5] = argsRs.getString("isnull");//5
                		args[6] = argsRs.getString("default_value");//6,默认值，sysdate在执行时取当前时间
                    	if(args[6]!=null){
                    		if(args[6].trim().equals("$")){
                    			args[6] = "";
                    		}
                    	}
                    	args[7] = argsRs.getString("isasc");//7
                    	args[8] = argsRs.getString("asc_field");//8
                    	if(argList==null){
                    		argList = new ArrayList();
                    	}
                    	argList.add(args);
                    }
                    if(argList!=null){
                    	objValue[5] = argList;
                    }
                    objValue[6] = sqlRs.getString("compare");
                    objValue[7] = sqlRs.getString("auth_level");
                    if( returnObject == null ){
                    	returnObject = new ArrayList();
                    }
                    returnObject.add(objValue);
                }
        } catch (SQLException e) {
            throw new JException(-900007, ("根据动态Action(" + actionid + ")获取Action属性时发生异常"), e);
        } finally {
        	DBConn.close(sqlRs);
        	DBConn.close(argsRs);
            DBConn.close(stmt);
            DBConn.close(argsStmt);
        }
        return returnObject;
    }

    public OVO execute(IVO ivo) {
        String selfConn = ivo.getString("_self_conn", null);
        ResultSet sqlRs = null;
        Statement stmt = null;
        this.ivo = ivo;
        ovo = new OVO();
        ovo.copy(this.ivo);
        try {
        	if(selfConn!=null){
        		LogUtil.println("独立连接！");
        		oConn = DBConn.getConnection();
        	}
        	else{
        		LogUtil.println("统一连接！");
        		oConn = this.ivo.getConnection();
        	}
            String[] tmpS = StringUtil.toArray(this.ivo.sService, Final._FIELD_SEPARATOR);
            for (int jj = 0; jj < tmpS.length; jj++) {
            	ArrayList sql = getDynamicAction(tmpS[jj]);
            	ArrayList executeAction = getExecuteDynamicAction(this.ivo,sql);
                for(int k=0;k<executeAction.size();k++){
                    Object[] objArray = (Object[])executeAction.get(k);
                    if (objArray == null) {
                        throw new JException(-1, "没有找到动态服务(" + tmpS[jj] +
                                                 ")对应的配置信息");
                    }
                    String actionid = (String) objArray[0];
                    int type = Integer.parseInt((String) objArray[1]); //操作类别
                    String tmpSql = (String) objArray[2];
                    String tmpDesc = (String) objArray[3];
                    String rsName = (String) objArray[4];
                    ArrayList params = new ArrayList(); //按?的顺序绑定的参数值
                    if (objArray[5] != null) { //动态参数设置
                    	ArrayList argList = (ArrayList)objArray[5];
                    	String[] dynArgs = new String[argList.size()];
                    	for(int i=0;i<dynArgs.length;i++){
                    		String[] args = (String[])argList.get(i);
                    		String argKey = args[3];
                    		String argVal = (String)ivo.get(argKey,null);//如果没有值则取配置信息中定义的默认值。
                    		if(argVal==null) argVal = "sysdate".equalsIgnoreCase(args[6]) ? DateUtil.getCurrentDateTime() : args[6];
                        	if(argVal==null && args[5]!=null && args[5].trim().equals("1")){
                        		throw new JException(-900505,"动态SQL动态参数{"+argKey+"-"+args[4]+"}没有配置");
                        	}
                    		dynArgs[i] = argVal;
                    	}
                    	tmpSql = bindArgs(tmpSql, dynArgs, params);
                    }
                    String[] tmpSql1 = StringUtil.toArray(tmpSql, "''{");
                    for (int i = 1; i < tmpSql1.length; i++) {
                        try{
                        	int index = Integer.parseInt(tmpSql1[i].substring(0, tmpSql1[i].indexOf("}")));
                            throw new JException(-800018, "动态SQL第(" + (index + 1) +
                            		")个动态参数没有配置");
                        }
                        catch(Exception e){
                        	if(e instanceof JException){
                        		throw (JException)e;
                        	}
                        }
                    }
                    try {
                        if (type == Final._QUERY_TYPE) { //查询
                            if(ivo.getString("out_sql", "").equals("")==false){
                                LogUtil.println(tmpSql);
                            }
                            DBConn.close(stmt);
                            stmt = DataAccess.prepare(tmpSql, params, oConn);
                            sqlRs = ((PreparedStatement) stmt).executeQuery();
                            ovo.set(rsName, sqlRs);
                        } else if (type == Final._MODIFY_TYPE) { //修改
                            DataAccess.modify(tmpSql, params, oConn);
                        } else if (type == Final._CREATE_TYPE) { //创建
                            DataAccess.modify(tmpSql, params, oConn);
                        } else {
                            throw new JException(-1, "动态服务(" + tmpS[jj] + ")类型非法");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        throw new JException(-1, "调用动态服务(" + tmpS[jj] +
                                                 ")发生数据库异常", ex);
                    }
                }
            }
        } finally {
        	DBConn.close(sqlRs);
        	DBConn.close(stmt);
        	if(selfConn!=null){
        		DBConn.close(oConn);
        	}
        }
        return ovo;
    }

	
    
    /**
     * 把动态参数换成语句参数：含参数的字符串常量整体换成一个?，以填入参数后的内容绑定；常量外的参数各换成一个?，
     * 以参数值绑定。绑定值按?的顺序放入params。
     */
    private static String bindArgs(String pattern, String[] args, ArrayList params) {
        String[] marks = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            marks[i] = "\u0000" + i + "\u0000";
        }
        String sql = StringUtil.getFormatString(pattern, marks);
        StringBuffer out = new StringBuffer();
        int i = 0;
        while (i < sql.length()) {
            int end;
            if (sql.charAt(i) == '\'') {
                // 字符串常量到配对的单引号为止，其中''表示一个单引号
                StringBuffer text = new StringBuffer();
                end = i + 1;
                while (end < sql.length() && (sql.charAt(end) != '\'' || sql.startsWith("''", end))) {
                    end += sql.charAt(end) == '\'' ? 2 : 1;
                    text.append(sql.charAt(end - 1));
                }
                if (text.indexOf("\u0000") == -1) {
                    out.append(sql, i, Math.min(end + 1, sql.length()));
                } else {
                    String[] parts = StringUtil.toArray(text.toString(), "\u0000");
                    StringBuffer value = new StringBuffer();
                    for (int k = 0; k < parts.length; k++) {
                        value.append(k % 2 == 0 ? parts[k] : String.valueOf(args[Integer.parseInt(parts[k])]));
                    }
                    out.append('?');
                    params.add(value.toString());
                }
            } else if (sql.charAt(i) == '\u0000') {
                end = sql.indexOf('\u0000', i + 1);
                out.append('?');
                params.add(args[Integer.parseInt(sql.substring(i + 1, end))]);
            } else {
                end = i;
                out.append(sql.charAt(i));
            }
            i = end + 1;
        }
        return out.toString();
    }

    /**
     * 获取动态服务配置
     * @param actionId 服务编号
     * @return 动态服务配置列表
     * @throws JException 读取配置失败时
     */
    public ArrayList getDynamicAction(String actionId) throws JException{
        ArrayList sql = null;
        if(SystemInfo.isOnline()==true){
            sql = ServiceCache.getSqlAction(actionId);
            if (sql == null || sql.size()==0) {
                sql = getSqlAction(actionId, oConn);
            	ServiceCache.setSqlAction(actionId, sql);
            }
            else{
            	LogUtil.info("load dynamic service from system cache["+actionId+"].");
            }
        }
        else{
            sql = getSqlAction(actionId,oConn);
        } 	
        return sql;
    }   
}
