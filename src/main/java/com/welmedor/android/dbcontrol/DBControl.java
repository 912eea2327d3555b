/*
 * Runs the client side of a remote control exchange: it connects to the host and port in args,
 * sends the command text and any payload as serialized objects, then reads the reply. The command
 * decides what is sent: a HashMap holding a local file's bytes for upload, or the text of
 * license.xml for license. It also decides how the answer is kept: raw bytes saved to a
 * timestamped file or to licensebak.xml, or a reply object printed to the console.
 */
package com.welmedor.android.dbcontrol;

import com.welmedor.utility.DateUtil;
import com.welmedor.utility.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;

public class DBControl 
{
	/**
	 * Folder for downloaded files, filled by setDownloadPath. While it is null, string
	 * concatenation puts the text "null" in front of the file name.
	 */
	public static String sDownloadPath=null;
	
	public static void control(String[] args) throws IOException, ClassNotFoundException
	{
		if(args.length < 3)
		{
			System.out.println("用法：\njava Control IP地址 端口 命令(download upload)");
		}
		else
		{
			// args[1] must parse as an int, or parseInt throws NumberFormatException before any
			// connection is made.
			Socket socket = new Socket(args[0], Integer.parseInt(args[1]));

			// 获得socket输出流，用于控制端依次向各代理端发送控制信息
			OutputStream os = socket.getOutputStream();
			ObjectOutputStream outObj = new ObjectOutputStream(new BufferedOutputStream(os));
			outObj.writeObject(args[2]);
			
			if(args[2].equals("download"))
			{
				System.out.println(">>>下载数据库文件 ......start");
			}
			else if(args[2].equals("upload"))
			{
				System.out.println(">>>上传数据库文件 ......start");
				HashMap pMap = new HashMap();
				// Upload needs a fourth argument: the path of the local file whose bytes are sent
				// under the key "db".
				pMap.put("db", FileUtil.readByte(args[3]));
				outObj.writeObject(pMap);
			}
			else if(args[2].equals("license"))
			{
				System.out.println("更新产品授权文件 ......start");
				outObj.writeObject(FileUtil.readText("license.xml"));
			}
			else if(args[2].equals("getlicense"))
			{
				System.out.println("获取产品授权文件 ......start");
			}
			else
			{
				System.out.println(">>>错误的远程控制类型。");
				socket.close();
				return;
			}
			
			// Pushes the stream header, command and payload out of the buffer. The server's
			// ObjectInputStream constructor waits for that header, so without the flush both ends
			// would stall.
			outObj.flush();			
			
			InputStream is = socket.getInputStream();
			// Opened only after the flush, because this constructor blocks until the server's own
			// stream header arrives.
			ObjectInputStream inObj = new ObjectInputStream(new BufferedInputStream(is));
			
			if(args[2].equals("download"))
			{
				// The name is "download", then the 14-digit yyyyMMddHHmmss time, then ".data".
				// Downloads into one folder only share a name when they start within the same
				// second.
				FileOutputStream fos = new FileOutputStream(sDownloadPath + File.separator + "download" + DateUtil.getCurrentDateTime("yyyyMMddHHmmss") + ".data");
	            byte[] b = new byte[1024];
	            int l = -1;
	            // read returns -1 once the server closes its output, which ends the copy.
	            while((l = inObj.read(b)) != -1)
	            {
	            	fos.write(b, 0, l);
	            }
	            fos.close();
				System.out.println(">>>数据库文件下载结束。");
			}
			else if(args[2].equals("upload"))
			{
				System.out.println(inObj.readObject());
				System.out.println(">>>数据库上传结束。");
			}
			else if(args[2].equals("license"))
			{				
				System.out.println(inObj.readObject());
				System.out.println(">>>授权文件更新成功。");
			}
			
			if(args[2].equals("getlicense"))
			{				
				FileOutputStream fos = new FileOutputStream("licensebak.xml");
	            byte[] b = new byte[1024];
	            int l = -1;
	            while((l = inObj.read(b)) != -1)
	            {
	            	fos.write(b, 0, l);
	            }
	            fos.close();
				System.out.println(">>>授权文件下载结束。");
			}

			inObj.close();
			outObj.close();
			socket.close();
		}
	}
	
	public static void setDownloadPath(String sPath)
	{
		sDownloadPath = sPath;
	}
}
