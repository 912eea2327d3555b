/*
 * Runs a control server on its own thread that takes connections one at a time and serves one
 * command per connection. Each command arrives as a serialized String through a stream that
 * refuses classes other than String, HashMap and byte[]. "download" sends the database file back
 * as raw bytes. "upload" overwrites that file with the bytes in a received HashMap and answers
 * with a String. The file path comes from the configured JDBC URL, and each connection is closed
 * after its command, whether it succeeded or threw.
 */
package com.welmedor.android.dbcontrol;

import com.welmedor.framework.data.DBConf;
import com.welmedor.utility.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

public class SocketServer extends Thread {

	/**
	 * Created in run, so it stays null until the thread has started and bound.
	 */
	ServerSocket serverSocket;// 套接字服务器
	private int PORT = 0;
	private String IP = null; // Socket服务器监听IP地址
	public String encoding = "gbk"; // 默认的字符编码格式
	
	public SocketServer(String IP, int PORT)
	{
		this.IP = IP;
		this.PORT = PORT;
	}

	void closeSocket(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println(socket + "离开了HTTP服务器");
	}

	private static ObjectInputStream openCommandStream(InputStream is) throws IOException
	{
		return new ObjectInputStream(new BufferedInputStream(is)) {
			@Override
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				String name = desc.getName();
				// resolveClass runs for each class descriptor read, so any other name is rejected
				// before an object of that type is built. The resulting InvalidClassException ends
				// only this connection.
				if (!name.equals(String.class.getName())
						&& !name.equals(HashMap.class.getName())
						&& !name.equals(byte[].class.getName()))
				{
					throw new InvalidClassException(name, "unexpected class in command stream");
				}
				return super.resolveClass(desc);
			}
		};
	}

	@Override
	public void run() 
	{
		try 
		{
			//设置服务的IP,port与backlog
			serverSocket = new ServerSocket(PORT, 10, InetAddress.getByName(IP));
			System.out.println("控制服务器启动:" + serverSocket.getInetAddress()+":"+PORT);	
			// Clients are served one after another; up to 10 more can wait in the backlog set
			// above.
			while (true) 
			{
				Socket socket = serverSocket.accept();
				// One client's failure ends only its own connection; the server goes on accepting.
				try
				{
					InputStream is = socket.getInputStream();
					ObjectInputStream inObj = openCommandStream(is);
					// Command text that matches neither branch below, such as license, just leads
					// to the connection being closed.
					String command = inObj.readObject().toString(); 
					System.out.println("远程控制指令：" + command);
					
					// Matched ignoring case, so "DOWNLOAD" is served the same as "download".
					if(command.equalsIgnoreCase("download"))
					{					
						OutputStream os = socket.getOutputStream();
						ObjectOutputStream outObj = new ObjectOutputStream(new BufferedOutputStream(os));
						
						System.out.println("下载文件");
						
						// Drops as many leading characters as "jdbc.adj:" has (nine) without
						// checking that they match; "jdbc.adj:data/app.db" gives "data/app.db".
						String sFileName = DBConf._JDBC_URL.substring("jdbc.adj:".length());
						System.out.println("sFileName---------------=" + sFileName);
						
						byte[] b = FileUtil.readByte(sFileName);
						// The bytes go out as block data rather than as an object, so the client
						// reads them with read until end of stream.
						outObj.write(b);
						// Closing the output ends the stream, which is what lets the client's read
						// loop see -1.
						outObj.close();
						os.close();
					}
					else if(command.equalsIgnoreCase("upload"))
					{
						System.out.println("上传文件");
						
						String sFileName = DBConf._JDBC_URL.substring("jdbc.adj:".length());
						HashMap pMap =(HashMap)inObj.readObject();
						// A null map leaves the file unchanged, yet the same reply is still sent.
						if(pMap != null)
							FileUtil.writeByte(sFileName, (byte[])pMap.get("db"));
						
						OutputStream os = socket.getOutputStream();
						ObjectOutputStream outObj = new ObjectOutputStream(new BufferedOutputStream(os));
						outObj.writeObject("覆盖成功！");
						outObj.flush();
						outObj.close();
					}
					
					inObj.close();
					closeSocket(socket);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					closeSocket(socket);
				}
			}
		}
		catch (Exception e) 
		{
			// Reached only when binding or accept fails; the thread then ends and no more clients
			// are served.
			e.printStackTrace();
		}
	}
}
