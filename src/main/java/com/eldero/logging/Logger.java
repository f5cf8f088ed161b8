/*
 * Writes timestamped error lines to the console or to log files, keeping all its state in static
 * fields. logErrorWithClass adds the class name in front of the message, and logError drops
 * messages when logLevel is 0 or less. writeLog builds the line and routes it by outputMode: 0
 * goes to standard output, 1 to one appended file at logPath, and 2 to a file per day under
 * logPath. Any other mode goes to the console. File writers flush on every println, and if a file
 * cannot be opened the line goes to the console instead.
 */
package com.eldero.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {

	private static PrintWriter writer;         
	private static String appName = "JCMS";    
	private static int outputMode = 0;      
	private static int logLevel = 2;           
	private static String logPath = "";     
	private static String filePrefix = "";     
	private static Date lastLogDate = new Date();
	// 输出异常信息及发生异常的Class
		public static final void logErrorWithClass(String message, Class clazz) {
			logError(" (" + clazz.toString() + ") " + message);
		}
		public static final void logError(String message) {
			if (logLevel > 0) {
				writeLog("[error]: " + message);
			}
		}

		private static final void writeLog(String message) {

			Date now = new Date();
			SimpleDateFormat timeFormat = new SimpleDateFormat(
					"MM-dd HH:mm:ss");
			// The line looks like "[MM-dd HH:mm:ss] [JCMS] [error]: ..."; the app-name part is
			// left out when appName is null or empty.
			String line = "[" + timeFormat.format(now) + "]";
			if ((appName != null) && (!appName.equalsIgnoreCase(""))) {
				line = line + " [" + appName + "]";
			}

			line = line + " " + message;
		
			switch (outputMode) {
			case 0: // 控制台输出
				System.out.println(line);
				break;
			case 1: // 输出到固定文件
				// Mode 1 opens the file on first use, in append mode, and keeps it open; without a
				// logPath, lines go to the console.
				if (writer != null) {
					writer.println(line);
				} else if ((logPath != null) && (!logPath.equalsIgnoreCase(""))) {

					try {
						writer = new PrintWriter(new FileWriter(logPath, true),
								true);
						writer.println(line);
					} catch (IOException e) {

						System.out.println("Can not open log file:" + logPath);
						writer = null;
						System.out.println(line);
					}
				} else {

					System.out.println(line);
				}

				break;
			case 2: // 每天输出到一个文件
				if ((logPath == null) || (logPath.equalsIgnoreCase(""))) {
					System.out.println(line);
					lastLogDate = now;
					break;
				}
				SimpleDateFormat dayFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				String today = dayFormat.format(now);
				String lastDay = dayFormat.format(lastLogDate);

				// A new file is opened when the day has changed or none is open; for logPath
				// "logs" and an empty filePrefix, the name is "logs" + separator + yyyy-MM-dd +
				// ".txt".
				if ((today.equalsIgnoreCase(lastDay)) && (writer != null)) {
					writer.println(line);
				} else if ((!today.equalsIgnoreCase(lastDay)) || (writer == null)) {

					String dir = logPath;
					if (dir.lastIndexOf(File.separator) != dir.length() - 1)
						dir = dir + File.separator;

					String fileName = dir + filePrefix + today + ".txt";

					if (writer != null) {
						closeWriter();
					}

					try {

						writer = new PrintWriter(new FileWriter(fileName, true),
								true);
						writer.println(line);
					} catch (IOException e) {
						System.out.println("Can not open log file:" + fileName);
						writer = null;

						System.out.println(line);
					}
				} else {
					System.out.println(line);
				}

				// Recording the time of this write lets the next call detect a change of day.
				lastLogDate = now;
				break;
			default:
				System.out.println(line);
				break;
			}
		}

		private static void closeWriter() {
			try {
				if (writer != null) {
					writer.close();
					writer = null;
				}
			} catch (Exception e) {
				System.out.println("Can not close log file:" + logPath);
				e.printStackTrace();
				writer = null;
			}
		}
}
