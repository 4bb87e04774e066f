/*
 * Builds three lookup tables once, at class load, from a one-character String to the byte that a
 * printer code page uses for it. The Vietnamese pages are filled from a row of plain letters and
 * from every pairing of a toned letter with a tone mark, composed into one character. The code
 * page 866 table is filled by position.
 */
package cn.jaltevex.wtandroidjar;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;

/**
 * The printer's code pages for PRN_Print: each one-character String to its byte.
 */
public class CharsetMap {

	/** First Vietnamese page (TCVN-3): lowercase letters, and the capitals without a tone mark */
	public static final HashMap<String, Byte> vietnam_1 = new HashMap<String, Byte>();
	/** Second Vietnamese page (TCVN-3 capitals): capitals with a tone mark */
	public static final HashMap<String, Byte> vietnam_2 = new HashMap<String, Byte>();
	/** Code page 866: the characters above ASCII */
	public static final HashMap<String, Byte> cp866Map = new HashMap<String, Byte>();

	// letters at 0xA1 onwards on the first page
	private static final String VIETNAM_PLAIN = "ĂÂÊÔƠƯĐăâêôơưđ";
	// letters that take a tone mark, and the marks: grave, hook above, tilde, acute, dot below
	private static final String VIETNAM_TONED = "aăâeêioôơuưy";
	private static final String TONE_MARKS = "\u0300\u0309\u0303\u0301\u0323";
	private static final int[][] TONE_BYTES = {
		{0xB5, 0xB6, 0xB7, 0xB8, 0xB9}, {0xBB, 0xBC, 0xBD, 0xBE, 0xC6},
		{0xC7, 0xC8, 0xC9, 0xCA, 0xCB}, {0xCC, 0xCE, 0xCF, 0xD0, 0xD1},
		{0xD2, 0xD3, 0xD4, 0xD5, 0xD6}, {0xD7, 0xD8, 0xDC, 0xDD, 0xDE},
		{0xDF, 0xE1, 0xE2, 0xE3, 0xE4}, {0xE5, 0xE6, 0xE7, 0xE8, 0xE9},
		{0xEA, 0xEB, 0xEC, 0xED, 0xEE}, {0xEF, 0xF1, 0xF2, 0xF3, 0xF4},
		{0xF5, 0xF6, 0xF7, 0xF8, 0xF9}, {0xFA, 0xFB, 0xFC, 0xFD, 0xFE}};
	// bytes 0x80 to 0xFF of code page 866
	private static final String CP866 = "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдежзийклмноп"
			+ "░▒▓│┤╡╢╖╕╣║╗╝╜╛┐└┴┬├─┼╞╟╚╔╩╦╠═╬╧╨╤╥╙╘╒╓╫╪┘┌█▄▌▐▀рстуфхцчшщъыьэюяЁёЄєЇїЎў°∙·√№¤■\u00a0";

	static
	{
		// The position gives the byte: 'Ă' at index 0 is 0xA1, 'Đ' at index 6 is 0xA7 and 'ă' at
		// index 7 is 0xA8.
		for(int i=0;i<VIETNAM_PLAIN.length();i++)
			vietnam_1.put(VIETNAM_PLAIN.substring(i, i+1), (byte) (0xA1+i));
		for(int i=0;i<VIETNAM_TONED.length();i++)
		{
			for(int t=0;t<TONE_MARKS.length();t++)
			{
				// NFC folds the letter and the combining mark into one precomposed character, so
				// the key is a single char like the other keys. For example, 'ê' (row 4) with the
				// dot below (column 4) gives 'ệ', which is stored with TONE_BYTES[4][4], 0xD6.
				String letter = Normalizer.normalize(VIETNAM_TONED.charAt(i) + TONE_MARKS.substring(t, t+1), Normalizer.Form.NFC);
				vietnam_1.put(letter, (byte) TONE_BYTES[i][t]);
				// The capital keeps the same byte, but on the second page; Locale.ROOT keeps the
				// case change free of the default locale's rules.
				vietnam_2.put(letter.toUpperCase(Locale.ROOT), (byte) TONE_BYTES[i][t]);
			}
		}
		// 'А' at index 0 maps to 0x80, and 'Д' at index 4 maps to 0x84.
		for(int i=0;i<CP866.length();i++)
			cp866Map.put(CP866.substring(i, i+1), (byte) (0x80+i));
	}
}
