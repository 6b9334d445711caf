/*
 * Holds an empty main and a parse helper that reads a whole text file at a fixed path into a
 * String. It reads 1024 characters at a time using the platform default charset. Errors are
 * printed and whatever was read so far is returned, so a file that cannot be opened yields an
 * empty string.
 */
package com.evrorel.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class Test {
	
	public static void main(String[] args) {
	}

	private static String parse() {
		String filePath = "C:\\regions.txt";
		StringBuffer buffer = new StringBuffer();
		try {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(filePath));
			BufferedReader bufferedReader = null;
			try {
				bufferedReader = new BufferedReader(reader);
				char[] charData = new char[1024];
				int length;
				// read returns -1 at end of stream; only the first length characters of the array
				// are valid, so only those are appended.
				while ((length = bufferedReader.read(charData)) != -1) {
					buffer.append(charData, 0, length);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return buffer.toString();
	}
}
