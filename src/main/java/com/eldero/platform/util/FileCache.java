/*
 * Stores and reads text and byte streams as files, and deletes files or whole folder trees.
 * saveStream is the core copy routine; saveFile encodes text as UTF-8 and hands it to saveStream,
 * and saveCache and readCache are plain aliases.
 */
package com.eldero.platform.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 本地文件缓存：保存、读取、删除缓存文件
 */
public class FileCache {

	/**
	 * 把输入流保存为 dirPath/fileName，返回保存的文件，失败返回 null
	 */
	public static File saveStream(InputStream is, String dirPath, String fileName) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			// mkdirs also creates any missing parent folders.
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		try {
			// An existing file of the same name is overwritten.
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				// Both streams are closed once copying has started, even if it fails, so the input
				// stream passed in is closed here and not by the caller.
				out.close();
				is.close();
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			// Removes the partial file so a failed save leaves nothing behind, then returns null.
			file.delete();
			return null;
		}
	}

	/**
	 * 把文本保存为 dirPath/fileName
	 */
	public void saveFile(String content, String dirPath, String fileName) {
		try {
			saveStream(new ByteArrayInputStream(content.getBytes("UTF-8")), dirPath, fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveCache(String content, String dirPath, String fileName) {
		saveFile(content, dirPath, fileName);
	}

	/**
	 * 读取文本文件，文件不存在返回 null
	 */
	public String readText(String path) {
		File file = new File(path);
		// A missing file gives null rather than an exception.
		if (!file.exists()) {
			return null;
		}
		try {
			return HttpClient2.read(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String readCache(String path) {
		return readText(path);
	}

	/**
	 * 删除文件或整个文件夹
	 */
	public void delete(String path) {
		File file = new File(path);
		// listFiles returns null for plain files and missing paths, which ends the recursion;
		// children are removed first because a folder must be empty before it can be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child.getAbsolutePath());
			}
		}
		file.delete();
	}
}
