package cn.jaltevex.wtandroidjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Scanner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Printer on the serial printer stand-in, stubs/printer.py, checking the bytes that it receives. */
@RunWith(RobolectricTestRunner.class)
public class PrinterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * This is filled by the reader thread and read by the test thread, so it uses the synchronized
	 * StringBuffer.
	 */
	private final StringBuffer received = new StringBuffer();
	private Process standIn;
	private String path;

	/** Starts the stand-in, answering DLE EOT with the given status, and returns its path. */
	private String standIn(String... status) throws Exception
	{
		path = folder.getRoot() + "/ttyPRN";
		// The status defaults to "12"; readsThePaperStatus passes "08" to get a negative answer.
		String[] command = {"python3", "stubs/printer.py", path, status.length > 0 ? status[0] : "12"};
		standIn = new ProcessBuilder(command).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
		// Waiting for "ready" makes sure the device exists before Printer tries to open it.
		assertEquals("ready", out.readLine());
		Thread reader = new Thread(() -> {
			try
			{
				// Each line goes in with a trailing space, so a complete record is one character
				// longer than the expected hex.
				for(String line; (line = out.readLine()) != null;)
					received.append(line).append(' ');
			}
			catch (Exception e)
			{
				// the stand-in was stopped
			}
		});
		// As a daemon, the thread can't keep the JVM alive once the tests end.
		reader.setDaemon(true);
		reader.start();
		return path;
	}

	private Printer printer() throws Exception
	{
		return new Printer(standIn());
	}

	/** Waits for the bytes that the stand-in receives, and checks them against hex. */
	private void assertSent(String hex) throws InterruptedException
	{
		// This polls for at most 500 × 10 ms = 5 s. It stops once received is longer than hex; for
		// example, "1B 40 " has 6 characters against 5 in "1B 40".
		for(int i=0;i<500 && received.length() <= hex.length();i++)
			Thread.sleep(10);
		assertEquals(hex, received.toString().trim());
		received.setLength(0);
	}

	private String stty() throws Exception
	{
		Process stty = new ProcessBuilder("stty", "-a", "-F", path).start();
		// The delimiter \A makes next() return the whole output of stty.
		return new Scanner(stty.getInputStream()).useDelimiter("\\A").next();
	}

	@After
	public void stopStandIn()
	{
		if(standIn != null)
			standIn.destroy();
	}

	@Test
	public void opensAtABaudRateWithAndWithoutRtsCtsAndCloses() throws Exception
	{
		// With the given rate, the port comes up with RTS/CTS on, and the two calls below turn it
		// off and on again.
		Printer printer = new Printer(standIn(), ComIO.Baudrate.BAUD_115200);
		assertTrue(stty().contains("speed 115200 baud"));
		assertTrue(stty().contains(" crtscts"));
		printer.DisableRTSCTS();
		assertTrue(stty().contains(" -crtscts"));
		printer.EnableRTSCTS();
		assertTrue(stty().contains(" crtscts"));
		assertTrue(printer.PRN_Init());
		assertSent("1B 40");
		printer.PRN_Close();
		// After PRN_Close the port is closed, so the init bytes can't be written.
		assertFalse(printer.PRN_Init());

		// Without a rate, the same device comes up at 38400 baud with RTS/CTS off.
		printer = new Printer(path);
		assertTrue(stty().contains("speed 38400 baud"));
		assertTrue(stty().contains(" -crtscts"));
		printer.PRN_Close();

		// A path with no device behind it fails on the first command instead of in the
		// constructor.
		assertFalse(new Printer(folder.getRoot() + "/ttyNone").PRN_Init());
	}

	@Test
	public void printsTextInAJavaCharsetWithAndWithoutLineEnd() throws Exception
	{
		Printer printer = printer();
		assertTrue(printer.PRN_Print("A中", "GBK"));
		assertTrue(printer.PRN_Print("A中", "UTF-8", false));
		// GBK gives D6 D0 for 中 and UTF-8 gives E4 B8 AD. The 0D 0A line end comes only after the
		// first call.
		assertSent("41 D6 D0 0D 0A 41 E4 B8 AD");
	}

	@Test
	public void printsVietnameseOnBothPagePairsAndCyrillic() throws Exception
	{
		Printer printer = printer();
		assertTrue(printer.PRN_Print("Việt ĐẤă€", "vietnam"));
		// Switching to 1B 74 5E happens only for Ấ, which is on the second page, and 1B 74 5D
		// switches back for ă. The line end here is 0A alone, and €, which is in neither map,
		// comes out as E2.
		assertSent("56 69 1B 74 5D D6 74 20 A7 1B 74 5E CA 1B 74 5D A8 E2 0A");
		assertTrue(printer.PRN_Print("Việt ĐẤă€", "vietnam-2", false));
		// With "vietnam-2", the same text switches between 1B 74 1A and 1B 74 1B instead.
		assertSent("56 69 1B 74 1A D6 74 20 A7 1B 74 1B CA 1B 74 1A A8 E2");
		assertTrue(printer.PRN_Print("OK Да░€", "cp866"));
		// Д and а map to 84 and A0 through code page 866, while O, K and the space pass through as
		// ASCII.
		assertSent("4F 4B 20 84 A0 B0 E2 0A");
		// longer than 1024 bytes
		assertTrue(printer.PRN_Print(new String(new char[1100]).replace('\0', 'a'), "vietnam"));
		assertSent(Hex.zeros(1100).replace("00", "61").trim() + " 0A");
	}

	@Test
	public void sendsTheStyleCommands() throws Exception
	{
		Printer printer = printer();
		assertTrue(printer.PRN_SelectPrintMode(1) && printer.PRN_EnableFontDoubleWidth() && printer.PRN_DisableFontDoubleWidth()
				&& printer.PRN_EnableFontDoubleHeight() && printer.PRN_DisableFontDoubleHeight()
				&& printer.PRN_EnableDoubleWidthandHeight() && printer.PRN_DisableDoubleWidthandHeight()
				&& printer.PRN_EnableFontUnderline() && printer.PRN_DisableFontUnderline()
				&& printer.PRN_EnableBoldFont(1) && printer.PRN_EnableOverlap(1) && printer.PRN_FontMultiple(2)
				&& printer.PRN_SetCharRightSpace(300));
		// PRN_FontMultiple(2) sends 1D 21 22, and PRN_SetCharRightSpace(300) sends only the low
		// byte: 300 - 256 = 44, which is 2C.
		assertSent("1B 21 01 1B 21 20 1B 21 00 1B 21 10 1D 21 01 1B 21 00 1D 21 00 1D 21 11 1D 21 00"
				+ " 1B 21 80 1B 21 00 1B 45 01 1B 47 01 1D 21 22 1B 20 2C");
		assertTrue(printer.PRN_EnableChinese() && printer.PRN_DisableChinese() && printer.PRN_SetChineseSpace(1, 2)
				&& printer.PRN_SetCodePage(17) && printer.PRN_SelectUnicode(3) && printer.PRN_Alignment(1)
				&& printer.PRN_SetPageWidth(44, 1) && printer.PRN_SetAbsPrnPos(44, 1) && printer.PRN_SetLineSpace(30)
				&& printer.PRN_SetDefaultSpace() && printer.PRN_SetHT(new byte[] {8, 16, 0}) && printer.PRN_HT());
		// PRN_SetPageWidth(44, 1) and PRN_SetAbsPrnPos(44, 1) each send 2C then 01. The tab stops
		// go out as given, with the 0 included.
		assertSent("1C 26 1C 2E 1C 53 01 02 1B 74 11 1B 52 03 1B 61 01 1B 4E 2C 01 1B 24 2C 01 1B 33 1E 1B 32"
				+ " 1B 44 08 10 00 09");
	}

	@Test
	public void feedsPaper() throws Exception
	{
		Printer printer = printer();
		assertTrue(printer.PRN_PrintBuffer() && printer.PRN_PrintAndFeedDot(300) && printer.PRN_PrintAndFeedLine(3)
				&& printer.PRN_PrintAndFeedLine2(2));
		// PRN_PrintAndFeedDot(300) sends 2C, and PRN_PrintAndFeedLine2(2) sends two 0A bytes.
		assertSent("0A 1B 4A 2C 1B 64 03 0A 0A");
	}

	@Test
	public void printsBitmapsByEscStar() throws Exception
	{
		Printer printer = printer();
		// The header 1B 2A 21 08 00 is followed by 8 columns of 3 bytes. The dot at row 15 is the
		// low bit of the middle byte of column 0, which gives 00 01 00, and the other 21 bytes are
		// zero.
		String band = "1B 61 01 1B 33 00 1B 2A 21 08 00 00 01" + Hex.zeros(22) + " 0A 0D 0A 1B 32";
		assertTrue(printer.PRN_PrintDotBitmap(Hex.DOT_PNG, 1));
		assertSent(band);
		assertTrue(printer.PRN_PrintDotBitmap(Hex.dot(), 1));
		assertSent(band);
	}

	@Test
	public void printsBitmapsByRaster() throws Exception
	{
		Printer printer = printer();
		// The width is 2 bytes per row (02 00) and the height 16 rows (10 00), so 32 bytes follow.
		// The dot at column 0 of the last row is the high bit of that row's first byte, 80. The
		// serial printer's raster ends with 1B 40.
		String raster = "1B 61 00 1B 33 00 1D 76 30 00 02 00 10 00" + Hex.zeros(30) + " 80 00 0A 0D 1B 40";
		assertTrue(printer.PRN_PrintDotBitmap1(Hex.DOT_PNG, 0, 0));
		assertSent(raster);
		assertTrue(printer.PRN_PrintDotBitmap1(Hex.dot(), 0, 0));
		assertSent(raster);
	}

	@Test
	public void definesNvBitmapsAndPrintsThem() throws Exception
	{
		Printer printer = printer();
		// 8 x 16 dots, one black dot at column 0, row 15: 00 01 for column 0
		assertTrue(printer.PRN_DefineNVBmp(new String[] {Hex.DOT_PNG}, 1));
		assertSent("1C 71 01 01 00 02 00 00 01" + Hex.zeros(14));
		assertTrue(printer.PRN_DefineNVBmp(Hex.dot()));
		assertSent("1C 71 01 01 00 02 00 00 01" + Hex.zeros(14));
		// 9 x 9 dots take 2 x 2 bytes, the width padded to 16 columns
		assertTrue(printer.PRN_DefineNVBmp(Hex.dot(9, 9)));
		// Row 8 falls in column 0's second byte as its high bit, which gives 00 80.
		assertSent("1C 71 01 02 00 02 00 00 80" + Hex.zeros(30));
		assertTrue(printer.PRN_PrintNVBitmap(1, 0));
		assertSent("1C 70 01 00");
	}

	@Test
	public void printsBarcodesWithinTheLengthRules() throws Exception
	{
		Printer printer = printer();
		assertTrue(printer.PRN_SetBarCodeHRI(2) && printer.PRN_SetBarCodeHeight(80) && printer.PRN_SetBarCodeWidth(2));
		assertTrue(printer.PRN_PrintBarCode(4, "AB"));
		assertTrue(printer.PRN_PrintBarCode(65, "12345678901"));
		assertFalse(printer.PRN_PrintBarCode(0, "123"));
		// Type 4 ends its data with 00. Type 65 puts the length, 0B for 11 digits, before the
		// data. Type 0 with "123" is refused and adds nothing.
		assertSent("1D 48 02 1D 68 50 1D 77 02 1D 6B 04 41 42 00 1D 6B 41 0B 31 32 33 34 35 36 37 38 39 30 31");
	}

	@Test
	public void printsAQrCode() throws Exception
	{
		assertTrue(printer().PRN_PrintQRCode("AB", 4));
		// On serial, the size command (31 43 04) comes before the error level (31 41 31 00). The
		// store command's length 05 00 is the 2 data bytes plus 3.
		assertSent("1D 28 6B 03 00 31 43 04 1D 28 6B 04 00 31 41 31 00 1D 28 6B 03 00 31 45 33"
				+ " 1D 28 6B 05 00 31 50 30 41 42 1D 28 6B 03 00 31 51 30");
	}

	@Test
	public void cutsAndSetsTheFeedKey() throws Exception
	{
		Printer printer = printer();
		assertTrue(printer.PRN_CutPaper() && printer.PRN_HalfCutPaper() && printer.PRN_EnableFeedKey()
				&& printer.PRN_DisableFeedKey());
		assertSent("1B 69 1B 6D 1B 63 35 00 1B 63 35 01");
	}

	@Test
	public void readsThePaperStatus() throws Exception
	{
		assertTrue(printer().PRN_GetPaperStatus());
		assertSent("10 04 02");
		standIn.destroy();
		received.setLength(0);
		assertFalse(new Printer(standIn("08")).PRN_GetPaperStatus());
		assertSent("10 04 02");
	}

	@Test
	public void setsTheSerialNumberAndReadsItBack() throws Exception
	{
		Printer printer = printer();
		// The 15-character number is refused and sends nothing. The accepted one ends with 00 then
		// 0D, and trim allows padding on the number that is read back.
		assertFalse(printer.PRN_SetSN("123456789012345"));
		assertTrue(printer.PRN_SetSN("WT123"));
		assertEquals("WT123", printer.PRN_GetSN().trim());
		assertSent("1C 72 57 54 31 32 33 00 0D 1C 73 0D");
	}
}
