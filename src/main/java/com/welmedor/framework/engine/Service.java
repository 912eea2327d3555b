/*
 * Base for services that handle one request per instance: execute stores the request and a fresh
 * response, then calls by reflection the public method whose name equals the request's service
 * name. Connections a step opens through getConnection go into a shared list with auto-commit off.
 * execute commits them all on success, rolls them all back on failure, and closes them on every
 * path. The connection taken from the request is only handed to the subclass; it is not committed
 * or closed here.
 */
package com.welmedor.framework.engine;

import com.welmedor.framework.cache.ServiceCache;
import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * 服务抽象基类，按服务名动态调用同名方法。
 */
public abstract class Service implements IService{

    //当前的SQL语句

	protected String sSql;
	 private String sService = null;
	
    //当前请求和反馈报文
    protected OVO ovo;
    protected IVO ivo;

    //当前数据连接对象
    protected Connection oConn;
	protected Statement  oStatement;
	protected ResultSet  oResultSet;

    //内部数据连接对象，服务执行结束后统一提交或回滚，并关闭.
    private ArrayList _INNER_CONNS = null;

    public Service(){}

    /**
     * Only drops references. The inner connections were already closed in execute's finally block,
     * so clearing the list closes nothing.
     */
    public void destroy(){
        sSql ="";
        ivo = null;
        ovo = null;
        if(_INNER_CONNS!=null)_INNER_CONNS.clear();
        _INNER_CONNS=null;
    }

    /**
     * Invokes the method with one String argument, its own name, so a step method with any other
     * signature fails inside invoke. In debug mode the first public method with that name from
     * getMethods wins. Target exceptions are unwrapped: a JException is rethrown unchanged, an
     * SQLException is wrapped with code -1, and anything else with -12.
     */
    protected void execMethod(Object origin,String sMethodName)throws JException{
        Method method = null;
        try {

            //在调试环境下采用反射方式动态调用
            if(!SystemInfo.isOnline()){
                Method[] oMethod = origin.getClass().getMethods();
                for(int iPos = 0; iPos<oMethod.length; iPos++){
                    if(oMethod[iPos].getName().equals(sMethodName)){
                        method = oMethod[iPos];
                        break;
                    }
                }
            }else{
                method = ServiceCache.getServiceClassMethod(origin,sMethodName);
            }

            if(method==null)throw new JException(-1,"系统不能获取("+sMethodName+")方法！");
            method.invoke(origin,new String[]{sMethodName});
        }catch(IllegalAccessException e){
            throw new JException(-11,"在动态调用("+sMethodName+")方法时出现异常",e);
        }catch(InvocationTargetException e){
            if(e.getTargetException() instanceof  JException){
                throw (JException)e.getTargetException();
            }else if(e.getTargetException() instanceof SQLException){
                throw new JException(-1,"类("+getClass().getName()+")在调用方法("+sMethodName+")时出现SQL异常",(SQLException)e.getTargetException());
            }
            throw new JException(-12,"在动态调用("+sMethodName+")方法时出现异常",e.getCause());
        }
    }

    /**
     * 执行对应的步骤流程
     * @param ivo IVO 输入报文
     * @return OVO    目标相应报文
     */
    public OVO execute(IVO ivo){
        ovo =  new OVO();ovo.copy(ivo);
        this.ivo = ivo;sService = this.ivo.sService;
        // A missing "monitor" key defaults to "0". A non-integer value throws
        // NumberFormatException here, before any step runs. Only 1 turns on progress reporting: 0
        // at the start and 100 in finally.
        int servicePersent = Integer.parseInt(this.ivo.getString("monitor", "0"));
		if (servicePersent == 1) {
			setServicePersent(0);
		}
        oConn = this.ivo.getConnection();
        try {
            execMethod(this,sService);
            // Commits run in list order. If one commit throws, the later ones are skipped and the
            // catch blocks roll back every listed connection.
            if(_INNER_CONNS!=null){
                for(int iPos = 0; iPos<_INNER_CONNS.size(); iPos++){
                    Connection oConn = (Connection) _INNER_CONNS.get(iPos);
                    oConn.commit();
                }
            }
        }catch(JException e){
            try{
                if(_INNER_CONNS!=null){
                    for(int iPos = 0; iPos<_INNER_CONNS.size(); iPos++){
                        Connection oConn = (Connection)_INNER_CONNS.get(iPos);
                        oConn.rollback();
                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            throw e;
        }catch(Throwable e){
            try{
                if(_INNER_CONNS!=null){
                    for(int iPos = 0; iPos<_INNER_CONNS.size(); iPos++){
                        Connection oConn = (Connection)_INNER_CONNS.get(iPos);
                        oConn.rollback();
                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            // execute declares no checked exceptions, so anything not already a JException is
            // wrapped. For example, a NullPointerException in a step becomes code -1.
            throw new JException(-1,"类("+getClass().getName()+")在调用服务("+this.ivo.sService+")出现异常",e);
        }finally{
            DBConn.close(oResultSet);
            DBConn.close(oStatement);
            if(_INNER_CONNS!=null){
                try{
                    for(int iPos = 0; iPos<_INNER_CONNS.size(); iPos++){
                        Connection oConn = (Connection)_INNER_CONNS.get(iPos);
                        if(oConn!=null) oConn.close();
                    }
                }catch(Exception e){
                    // Throwing from finally replaces any exception that is already propagating.
                    throw new JException(-1,"关闭服务自获取链接发生异常！",e);
                }
            }
			if (servicePersent == 1) {
				setServicePersent(100);
			}
        }
        return ovo;
    }

    /**
     * 获取内部数据链接，关闭其自动提交。
     * 服务执行结束后统一提交或回滚，并关闭该链接。
     * @param connName 数据库链接池名称
     * @throws JException 系统级异常
     * @throws SQLException SQL异常
     * @return Connection
     */
    protected Connection getConnection(String connName)throws JException, SQLException{
        // Every call opens a new connection, even for a repeated name. Callers must leave commit,
        // rollback and close to execute.
        Connection oConn = DBConn.getConnection(connName);
	    oConn.setAutoCommit(false);
        if(_INNER_CONNS==null) _INNER_CONNS = new ArrayList();
        _INNER_CONNS.add(oConn);
        return oConn;
    }
    
	public void setServicePersent(int perCent) {
		ServicePersent.setServicePersent(sService, perCent);
	}
}
