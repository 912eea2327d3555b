/*
 * Static helpers for files on Android external storage: writing text or streams to files, copying,
 * renaming, deleting and measuring files or whole directory trees, reading files and streams back
 * as UTF-8 text, and formatting byte counts. The existence checks isFile and isDirectory guard the
 * delete and size methods, and delete hands directories to the recursive deleteDir. Read failures
 * reach the caller as the original IOException, thrown unchecked through sneakyThrow. getSDPATH
 * caches the storage root in SDPATH on first use, and validateFile combines the mount check,
 * directory creation and exec.
 */
package com.teltetra.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.util.EncodingUtils;

public class FileUtils {
	/**
	 * Set lazily by getSDPATH to the storage root with a trailing separator; because it is public,
	 * any code may set or replace it first.
	 */
	public static String SDPATH;

	/**
	 * Returns the opened asset stream as is rather than text; the caller reads it and must close
	 * it.
	 */
	public static InputStream AssetsToString(Context context,
			String fileName) throws IOException {
		return context.getResources().getAssets().open(fileName);
	}

	/***
	 * 创建文件，如果有重复的文件则删除
	 * 
	 * @param content
	 * @param filePath
	 * @return
	 * @throws IOException
	 */
	public static boolean ReadToFile(String content, String filePath)
			throws IOException {
		// filePath needs a parent directory component, because getParentFile returns null
		// otherwise and the next line throws NullPointerException.
		File f = new File(filePath);
		if (f.getParentFile().exists()) {
			if (f.exists()) {
				// An existing file is removed first; FileOutputStream below would truncate it
				// anyway.
				f.delete();
			}
		} else {
			f.getParentFile().mkdirs();
		}

		FileOutputStream fout = new FileOutputStream(f);
		// Content is encoded as UTF-8 and written one byte at a time; the method returns true or
		// throws, never false.
		byte[] bytes = content.getBytes("UTF-8");
		for (int i = 0; i < bytes.length; i++) {
			fout.write(bytes[i]);
		}
		fout.close();
		return true;
	}

	/**
	 * 格式转换
	 * 
	 * @param size
	 *            文件大小
	 * @return 返回大小KB MB GB
	 */
	public static String compSize(long size) {
		String show = "";
		// Each branch divides by the unit, appends "000" so at least two digits follow the point,
		// and keeps two digits after it, truncating rather than rounding: 1536 gives 1.5, then
		// "1.5000", substring(0, 4) = "1.50", so "1.50KB".
		if (size >= 1073741824L) {
			show = (String.valueOf((float) size / 1073741824f) + "000").substring(0,
					String.valueOf(size / 1073741824f).indexOf(".") + 3)
					+ "GB";
		} else if (size >= 1048576L) {
			show = (String.valueOf((float) size / 1048576f) + "000").substring(0,
					String.valueOf(size / 1048576f).indexOf(".") + 3) + "MB";
		} else if (size >= 1024) {
			show = (String.valueOf((float) size / 1024f) + "000").substring(0,
					String.valueOf(size / 1024f).indexOf(".") + 3) + "KB";
		} else if (size < 1024) {
			// Below 1024 bytes the raw count is shown, e.g. 512 gives "512B"; this branch takes
			// every remaining value, so show is never left empty.
			show = String.valueOf(size) + "B";
		}
		return show;
	}

	/**
	 * 拷贝文件
	 * 
	 * @param source
	 * @param target
	 * @return boolean true 成功 false 失败
	 */
	public static boolean copyFile(String source, String target)
			throws IOException {
		// The target directory is the text before the last "/", so target must contain a "/";
		// without one, substring(0, -1) throws StringIndexOutOfBoundsException.
		File file = new File(target.substring(0, target.lastIndexOf("/")));
		File toFile = new File(target);
		if (!file.exists()) {
			file.mkdirs();
			toFile.createNewFile();
		} else {
			// When the directory exists, any old target is deleted and recreated empty before
			// copying.
			toFile.delete();
			toFile.createNewFile();
		}
		InputStream f = new FileInputStream(source);
		FileOutputStream fout = new FileOutputStream(target);
		byte[] bufs = new byte[1024];
		int c;
		// Copies in 1024-byte chunks, writing only the c bytes each read returned, until read
		// signals end of stream with -1.
		while (true) {
			c = f.read(bufs);
			if (c == -1)
				break;
			fout.write(bufs, 0, c);
		}
		f.close();
		fout.close();
		return true;
	}

	/**
	 * 创建SD卡相应目录
	 * 
	 * @param dir
	 * @return
	 */
	public static boolean createSDDir(String dir) {
		File dirFile = new File(dir);
		// mkdirs returns false when the directory already exists, so false here does not mean it
		// is missing.
		return dirFile.mkdirs();
	}

	public static boolean createSDFile(String path) throws IOException {
		File file = new File(path);
		if (!file.getParentFile().exists()) {
			createSDDir(file.getParent());
		}
		// Parents are created first; createNewFile returns false if the file already exists and
		// leaves it untouched.
		return file.createNewFile();
	}

	/**
	 * 传入目录或文件，按照自己选择过滤的条件删除对应的文件/目录
	 * 
	 * @param f
	 * @param filter
	 * @return
	 */
	public static boolean delete(File f, FilenameFilter filter) {
		boolean result = false;
		// A path that is neither an existing file nor an existing directory yields false; the
		// filter applies only to directories.
		if (isFile(f)) {
			result = f.delete();
		} else if (isDirectory(f)) {
			result = deleteDir(f, filter);
		}
		return result;
	}

	/**
	 * 删除目录及其中符合过滤条件的文件/子目录
	 * 
	 * @param dir
	 * @param filter
	 * @return
	 */
	public static boolean deleteDir(File dir, FilenameFilter filter) {
		boolean result = false;
		if (isDirectory(dir)) {
			// Only children the filter accepts are listed; listFiles returns null on an I/O error,
			// which leaves the result false.
			File[] files = dir.listFiles(filter);
			if (files != null) {
				if (files.length == 0) {
					// With no accepted children the directory itself is deleted, which succeeds
					// only if it is actually empty.
					result = dir.delete();
				} else {
					boolean success = false;
					for (File file : files) {
						if (file.isFile()) {
							success |= deleteFile(file);
						} else {
							success |= deleteDir(file, filter);
						}
					}
					// Results are ORed, so true means at least one child or the directory was
					// removed, not that all were; children the filter rejected stay and keep the
					// directory from being deleted.
					result = success | dir.delete();
				}
			}
		}
		return result;
	}

	/**
	 * 删除指定文件
	 * 
	 * @param file
	 * @return
	 */
	public static boolean deleteFile(File file) {
		boolean result = false;
		if (isFile(file)) {
			result = file.delete();
		}
		return result;
	}

	/**
	 * 执行系统命令
	 * 
	 * @param cmd
	 */
	public static void exec(String[] cmd) {
		ProcessBuilder pb = new ProcessBuilder(cmd);
		Process process = null;
		InputStream stdout = null;
		InputStream rin = null;
		try {
			// Standard error is drained fully first, then a newline is added, then standard
			// output, all into one buffer.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			process = pb.start();
			rin = process.getErrorStream();
			int ch;
			while ((ch = rin.read()) != -1) {
				baos.write(ch);
			}
			baos.write('\n');
			stdout = process.getInputStream();
			while ((ch = stdout.read()) != -1) {
				baos.write(ch);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rin != null) {
					rin.close();
				}
				if (stdout != null) {
					stdout.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				// The process is destroyed in every case, after its streams are closed.
				process.destroy();
			}
		}
	}

	/**
	 * 输出到文件
	 * 
	 * @param fileUrl
	 * @return OutputStream
	 * @throws IOException
	 */
	public static OutputStream fileToOutputStream(String fileUrl)
			throws IOException {
		File myfile = new File(fileUrl);
		InputStream f = new FileInputStream(myfile);
		// The content is read whole before the output stream truncates the file, then written back.
		byte[] bufs = new byte[(int) myfile.length()];
		new DataInputStream(f).readFully(bufs);
		f.close();
		OutputStream fout = new FileOutputStream(fileUrl);
		fout.write(bufs);
		fout.close();
		return fout;
	}

	/**
	 * 传入目录或文件，获取该文件/目录的大小
	 * 
	 * @param f
	 * @return
	 */
	public static long getFileSize(File f) {
		long size = 0;
		if (isFile(f)) {
			size = f.length();
		} else if (isDirectory(f)) {
			// Sums file lengths recursively; directories themselves add nothing, and an empty
			// directory counts as 0.
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFileSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		}
		return size;
	}

	/**
	 * 获取SD卡路径
	 * 
	 * @return
	 */
	public static String getSDPATH() {
		if (SDPATH == null) {
			// Only the first call queries the storage directory; later calls return the cached
			// string.
			SDPATH = Environment.getExternalStorageDirectory() + File.separator;
		}
		return SDPATH;
	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public static boolean inStreamToSDCard(InputStream input, String path,
			String fileName) throws IOException {
		// The file is path plus separator plus fileName; an existing file is truncated by
		// FileOutputStream and overwritten.
		File file = new File(path + File.separator + fileName);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		OutputStream output = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = input.read(buffer)) != -1) {
			output.write(buffer, 0, len);
		}
		// The input stream is closed here, so the caller cannot reuse it.
		input.close();
		output.close();
		return true;
	}

	// inputstream To String
	public static String inputToString(InputStream is) {
		String res = "";
		try {
			// 读到流的末尾，available()只是当前可读的字节数
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			// 按UTF-8编码转换为字符串
			res = EncodingUtils.getString(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			// sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
			// original IOException reaches the caller unwrapped.
			throw FileUtils.<RuntimeException> sneakyThrow(e);
		}
		return res;
	}

	/**
	 * 是否为存在的目录
	 * 
	 * @param f
	 * @return
	 */
	public static boolean isDirectory(File f) {
		boolean result = false;
		if (f != null && f.exists() && f.isDirectory()) {
			result = true;
		}
		return result;
	}

	/**
	 * 是否为存在的文件
	 * 
	 * @param f
	 * @return
	 */
	public static boolean isFile(File f) {
		boolean result = false;
		if (f != null && f.exists() && f.isFile()) {
			result = true;
		}
		return result;
	}

	/***
	 * 文件或目录是否存在
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isFileExist(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * 判断SD卡是不是在系统中
	 */
	public static boolean isSDCard() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	public static byte[] readFileToByte(String filePath)
			throws UnsupportedEncodingException {
		// The bytes come from decoding the file as UTF-8 and encoding the text again, so they
		// follow readFileToString's result rather than the raw file.
		return readFileToString(filePath).getBytes("UTF-8");
	}

	/***
	 * 读出文件返回为String并关闭IO操作
	 * 
	 * @param fileUrl
	 * @return String
	 */
	public static String readFileToString(String fileUrl) {
		try {
			FileInputStream f = new FileInputStream(fileUrl);
			int len = f.available();// 直接读出该文件的大小
			byte[] buffer = new byte[len];
			// A single read call is made into the buffer; any IOException, including a missing
			// file, is rethrown unchecked although the method declares none.
			f.read(buffer);
			// 按UTF-8编码转换为字符串
			String res = EncodingUtils.getString(buffer, "UTF-8");

			f.close();
			return res;
		} catch (IOException e) {
			throw FileUtils.<RuntimeException> sneakyThrow(e);
		}
	}

	/**
	 * 文件重命名
	 * 
	 * @param f
	 * @param name
	 * @return
	 */
	public static boolean rename(File f, String name) {
		boolean result = false;
		if (f != null && name != null && f.exists()) {
			// The new name resolves inside f's parent directory; false is returned for null
			// arguments, a missing f, or an existing target.
			File f2 = new File(f.getParent() + "/" + name);
			if (!f2.exists()) {
				// A name containing "/" can point into subdirectories, which are created before
				// renameTo.
				createSDDir(f2.getParent());
				result = f.renameTo(f2);
			}
		}
		return result;
	}

	public static String validateFile(String path) {
		String cacheDir;
		// On mounted storage the result is the storage root plus path with a trailing separator;
		// otherwise a fixed relative path is used.
		if (isSDCard()) {
			StringBuilder sb = new StringBuilder();
			sb.append(Environment.getExternalStorageDirectory()
					.getAbsolutePath());
			sb.append(File.separator);
			sb.append(path);
			sb.append(File.separator);
			cacheDir = sb.toString();
		} else {
			cacheDir = "data/data/packageName/";
		}
		File file = new File(cacheDir);
		if (!file.exists()) {
			// chmod runs only when this call created the directory, not when it already existed.
			if (file.mkdirs()) {
				exec(new String[] { "chmod", "705", cacheDir });
			}
		}
		return cacheDir;
	}

	// 不经包装地抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// T is inferred as RuntimeException at call sites and the cast is erased, so the checked
		// exception is thrown as is; the RuntimeException return type only lets callers write
		// throw.
		throw (T) thrown;
	}

}
