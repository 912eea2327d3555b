/*
 * Wrappers over java.io.File that ignore the boolean results: createFile leaves an existing file
 * untouched, createDir also makes missing parents.
 */
package com.elvomex.easyorderbao.util;

import java.io.File;
import java.io.IOException;

public class FileUtil {
	public static File createFile(String path) throws IOException {
		File file = new File(path);
		file.createNewFile();
		return file;
	}

	public static File createDir(String path) {
		File file = new File(path);
		file.mkdirs();
		return file;
	}
}
