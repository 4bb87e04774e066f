/*
 * Builds the test images and the hex strings that both printer tests compare with. It also checks
 * whether a file was left open.
 */
package cn.jaltevex.wtandroidjar;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.IOException;

/** What both printers' tests share: the test image, and hex for the bytes expected. */
class Hex {

	/** 8 x 16 dots, white with one black dot at column 0, row 15 */
	static final String DOT_PNG = "src/test/resources/dot.png";

	/** the image of DOT_PNG as a Bitmap */
	static Bitmap dot()
	{
		return dot(8, 16);
	}

	/** an image of width x height dots, white with one black dot at column 0 of the last row */
	static Bitmap dot(int width, int height)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		// ARGB_8888 with an erased background leaves every other dot white.
		bitmap.setPixel(0, height - 1, Color.BLACK);
		return bitmap;
	}

	/** whether this process still holds the file at path open */
	static boolean isOpen(String path) throws IOException
	{
		String file = new File(path).getCanonicalPath();
		// This compares the resolved link of each of this process's descriptors under Linux /proc
		// with the file's canonical path.
		for(File fd : new File("/proc/self/fd").listFiles())
			if(file.equals(fd.getCanonicalPath()))
				return true;
		return false;
	}

	/** n zero bytes, each with the space before it */
	static String zeros(int n)
	{
		StringBuilder hex = new StringBuilder();
		for(int i=0;i<n;i++)
			hex.append(" 00");
		return hex.toString();
	}

	static String of(byte[] bytes)
	{
		StringBuilder hex = new StringBuilder();
		for(byte b : bytes)
			hex.append(String.format(" %02X", b));
		// trim removes the first leading space; an empty array gives "".
		return hex.toString().trim();
	}
}
