package cn.jaltevex.wtandroidjar;

import android.graphics.Bitmap;
import android.graphics.Color;

/** What both printers' tests share: the test image, and hex for the bytes expected. */
class Hex {

	/** 8 x 16 dots, white with one black dot at column 0, row 15 */
	static final String DOT_PNG = "src/test/resources/dot.png";

	/** the image of DOT_PNG as a Bitmap */
	static Bitmap dot()
	{
		Bitmap bitmap = Bitmap.createBitmap(8, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		bitmap.setPixel(0, 15, Color.BLACK);
		return bitmap;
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
		return hex.toString().trim();
	}
}
