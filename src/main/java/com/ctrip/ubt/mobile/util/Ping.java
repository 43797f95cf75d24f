/*
 * Checks whether a host answers by running the system ping command and scanning its output.
 * connection wraps the host string in a PingTask, which trims it to the text between parentheses
 * when present. execPing runs ping on that host and gathers its standard output, and the host
 * counts as reachable when that output contains "time=". Each method first defers to a handler
 * from ASMUtils when one is returned.
 */
package com.ctrip.ubt.mobile.util;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ping {

	private static class PingTask {
		/**
		 * Lookbehind and lookahead match the shortest text after a "(" up to the next ")", without
		 * the parentheses themselves.
		 */
		private static final String MATCH_PING_HOST_IP = "(?<=\\().*?(?=\\))";

		private String host;

		String getHost() {
			if (ASMUtils.getInterface("3ba4a133fb870eb97c3c5d28affd6d5e", 1) != null) {
				return (String) ASMUtils.getInterface("3ba4a133fb870eb97c3c5d28affd6d5e", 1)
						.accessFunc(1, new Object[0], this);
			}
			return host;
		}

		PingTask(String host) {
			this.host = host;
			// use the text inside parentheses as host, if there is any
			Pattern pattern = Pattern.compile(MATCH_PING_HOST_IP);
			Matcher matcher = pattern.matcher(host);
			if (matcher.find()) {
				this.host = matcher.group();
			}
		}
	}

	private static String execPing(PingTask pingTask) {
		if (ASMUtils.getInterface("4a09d1e01dfd0d9ee9e777a4452a2df2", 1) != null) {
			return (String) ASMUtils.getInterface("4a09d1e01dfd0d9ee9e777a4452a2df2", 1)
					.accessFunc(1, new Object[]{pingTask}, null);
		}
		StringBuilder pingInfo = new StringBuilder();
		String line;
		Process process = null;
		BufferedReader successReader = null;
		try {
			// Sends four echo requests with a one-second reply wait; the array form passes the
			// host as a single argument with no shell parsing.
			process = Runtime.getRuntime().exec(
					new String[]{"ping", "-c", "4", "-W", "1", pingTask.getHost()});
			successReader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			// Lines are appended without separators, and only standard output is read.
			while ((line = successReader.readLine()) != null) {
				pingInfo.append(line);
			}
			successReader.close();
			// Waits only after the stream is drained; the finally block closes the reader again
			// and destroys the process, so both are released even after an error.
			process.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			try {
				if (successReader != null) {
					successReader.close();
				}
				if (process != null) {
					process.destroy();
				}
			} catch (Exception e1) {
			}
		}
		return pingInfo.toString();
	}

	public static boolean connection(String host) {
		if (ASMUtils.getInterface("4a09d1e01dfd0d9ee9e777a4452a2df2", 2) != null) {
			return (Boolean) ASMUtils.getInterface("4a09d1e01dfd0d9ee9e777a4452a2df2", 2)
					.accessFunc(2, new Object[]{host}, null);
		}
		// Reply lines report a round-trip "time=", so any one reply among the four counts as
		// reachable; an exec failure leaves the output empty and gives false.
		return execPing(new PingTask(host)).contains("time=");
	}
}
