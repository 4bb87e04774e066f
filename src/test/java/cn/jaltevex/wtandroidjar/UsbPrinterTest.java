/*
 * Runs UsbPrinter against a Robolectric shadow of UsbDeviceConnection that records every byte
 * sent. The shadow answers status and serial-number requests. printer() attaches a fresh device
 * for each test, and assertSent compares only the bytes received since its last call. The expected
 * bytes mostly match the serial tests, and the places where they differ are marked.
 */
package cn.jaltevex.wtandroidjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import usb.UsbPrinterStandIn;

/** UsbPrinter on the USB printer stand-in, usb.UsbPrinterStandIn, checking the bytes that it receives. */
@RunWith(RobolectricTestRunner.class)
public class UsbPrinterTest {

	private int seen;

	private UsbPrinter printer()
	{
		UsbPrinterStandIn.attach(0x0483, 0x5720);
		return new UsbPrinter(0x0483, 0x5720);
	}

	/** Checks the bytes that the stand-in received since the last check against hex. */
	private void assertSent(String hex)
	{
		byte[] received = UsbPrinterStandIn.received();
		assertEquals(hex, Hex.of(Arrays.copyOfRange(received, seen, received.length)));
		seen = received.length;
	}

	@Test
	public void initializes()
	{
		assertTrue(printer().PRN_Init());
		assertSent("1B 40");
	}

	@Test
	public void failsWhenNoPrinterHasTheIds()
	{
		printer();
		assertFalse(new UsbPrinter(0x0483, 0x5721).PRN_Init());
		assertSent("");
	}

	@Test
	public void printsTextWithAndWithoutFeed()
	{
		UsbPrinter printer = printer();
		assertTrue(printer.PRN_Print("A中", "GBK"));
		assertTrue(printer.PRN_Print("A中", "UTF-8", false));
		assertSent("41 D6 D0 0D 0A 41 E4 B8 AD");
	}

	@Test
	public void printsVietnameseOnBothPagePairs()
	{
		UsbPrinter printer = printer();
		assertTrue(printer.PRN_Print("Việt ĐẤă€", "vietnam"));
		assertSent("56 69 1B 74 5D D6 74 20 A7 1B 74 5E CA 1B 74 5D A8 E2 0A");
		assertTrue(printer.PRN_Print("Việt ĐẤă€", "vietnam-2", false));
		assertSent("56 69 1B 74 1A D6 74 20 A7 1B 74 1B CA 1B 74 1A A8 E2");
	}

	@Test
	public void sendsTheStyleCommands()
	{
		UsbPrinter printer = printer();
		assertTrue(printer.PRN_SelectPrintMode(1) && printer.PRN_EnableFontDoubleWidth() && printer.PRN_DisableFontDoubleWidth()
				&& printer.PRN_EnableFontDoubleHeight() && printer.PRN_DisableFontDoubleHeight()
				&& printer.PRN_EnableDoubleWidthandHeight() && printer.PRN_DisableDoubleWidthandHeight()
				&& printer.PRN_EnableFontUnderline() && printer.PRN_DisableFontUnderline()
				&& printer.PRN_EnableBoldFont(1) && printer.PRN_EnableOverlap(1) && printer.PRN_FontMultiple(11)
				&& printer.PRN_SetCharRightSpace(300));
		// Here PRN_FontMultiple(11) is the call that sends 1D 21 11.
		assertSent("1B 21 01 1B 21 20 1B 21 00 1B 21 10 1D 21 01 1B 21 00 1D 21 00 1D 21 11 1D 21 00"
				+ " 1B 21 80 1B 21 00 1B 45 01 1B 47 01 1D 21 11 1B 20 2C");
		assertTrue(printer.PRN_EnableChinese() && printer.PRN_DisableChinese() && printer.PRN_SetChineseSpace(1, 2)
				&& printer.PRN_SetCodePage(17) && printer.PRN_SelectUnicode(3) && printer.PRN_Alignment(1)
				&& printer.PRN_SetPageWidth(44, 1) && printer.PRN_SetLineSpace(30) && printer.PRN_SetDefaultSpace()
				&& printer.PRN_SetHT(new int[] {8, 16, 0}) && printer.PRN_HT());
		// Unlike serial, this test has no PRN_SetAbsPrnPos, and PRN_SetHT takes an int[].
		assertSent("1C 26 1C 2E 1C 53 01 02 1B 74 11 1B 52 03 1B 61 01 1B 4E 2C 01 1B 33 1E 1B 32 1B 44 08 10 00 09");
	}

	@Test
	public void feedsPaper()
	{
		UsbPrinter printer = printer();
		assertTrue(printer.PRN_PrintBuffer() && printer.PRN_PrintAndFeedDot(300) && printer.PRN_PrintAndFeedLine(3));
		// There is no PRN_PrintAndFeedLine2 call on USB.
		assertSent("0A 1B 4A 2C 1B 64 03");
	}

	@Test
	public void printsBitmapsByEscStar()
	{
		UsbPrinter printer = printer();
		// Over USB the band ends with an extra 00 after 1B 32.
		String band = "1B 61 01 1B 33 00 1B 2A 21 08 00 00 01" + Hex.zeros(22) + " 0A 0D 0A 1B 32 00";
		assertTrue(printer.PRN_PrintDotBitmap(Hex.DOT_PNG, 1));
		assertSent(band);
		assertTrue(printer.PRN_PrintDotBitmap(Hex.dot(), 1));
		assertSent(band);
	}

	@Test
	public void printsBitmapsByRaster() throws Exception
	{
		UsbPrinter printer = printer();
		// Unlike serial, the raster ends without 1B 40.
		String raster = "1B 61 00 1B 33 00 1D 76 30 00 02 00 10 00" + Hex.zeros(30) + " 80 00 0A 0D";
		assertTrue(printer.PRN_PrintDotBitmap1(Hex.DOT_PNG, 0, 0));
		assertSent(raster);
		// Decoding the file must leave no descriptor open.
		assertFalse(Hex.isOpen(Hex.DOT_PNG));
		assertTrue(printer.PRN_PrintDotBitmap1(Hex.dot(), 0, 0));
		assertSent(raster);
	}

	@Test
	public void definesNvBitmapsAndPrintsThem() throws Exception
	{
		UsbPrinter printer = printer();
		// 8 x 16 dots, one black dot at column 0, row 15: 00 01 for column 0
		assertTrue(printer.PRN_DefineNVBmp(new String[] {Hex.DOT_PNG}, 1));
		assertSent("1C 71 01 01 00 02 00 00 01" + Hex.zeros(14));
		assertFalse(Hex.isOpen(Hex.DOT_PNG));
		assertTrue(printer.PRN_DefineNVBmp(Hex.dot()));
		assertSent("1C 71 01 01 00 02 00 00 01" + Hex.zeros(14));
		// 9 x 9 dots take 2 x 2 bytes, the width padded to 16 columns
		assertTrue(printer.PRN_DefineNVBmp(Hex.dot(9, 9)));
		assertSent("1C 71 01 02 00 02 00 00 80" + Hex.zeros(30));
		assertTrue(printer.PRN_PrintNVBitmap(1, 0));
		assertSent("1C 70 01 00");
	}

	@Test
	public void printsBarcodesWithinTheLengthRules()
	{
		UsbPrinter printer = printer();
		assertTrue(printer.PRN_SetBarCodeHRI(2) && printer.PRN_SetBarCodeHeight(80) && printer.PRN_SetBarCodeWidth(2));
		assertTrue(printer.PRN_PrintBarCode(4, "AB"));
		assertTrue(printer.PRN_PrintBarCode(65, "12345678901"));
		assertFalse(printer.PRN_PrintBarCode(0, "123"));
		assertSent("1D 48 02 1D 68 50 1D 77 02 1D 6B 04 41 42 00 1D 6B 41 0B 31 32 33 34 35 36 37 38 39 30 31");
	}

	@Test
	public void printsAQrCode()
	{
		UsbPrinter printer = printer();
		assertTrue(printer.PRN_PrintQRCode("AB", 4));
		// Over USB the error level (31 41 31 00) is sent before the size (31 43 04), the reverse
		// of the serial order.
		assertSent("1D 28 6B 04 00 31 41 31 00 1D 28 6B 03 00 31 43 04 1D 28 6B 03 00 31 45 33"
				+ " 1D 28 6B 05 00 31 50 30 41 42 1D 28 6B 03 00 31 51 30");
		// 301 bytes in UTF-8 give the length 304, 30 01
		assertTrue(printer.PRN_PrintQRCode("é" + new String(new char[299]).replace('\0', 'A'), 4));
		// é takes the two bytes C3 A9; 304 is 0x130, sent low byte first.
		assertSent("1D 28 6B 04 00 31 41 31 00 1D 28 6B 03 00 31 43 04 1D 28 6B 03 00 31 45 33"
				+ " 1D 28 6B 30 01 31 50 30 C3 A9" + Hex.zeros(299).replace("00", "41") + " 1D 28 6B 03 00 31 51 30");
	}

	@Test
	public void cutsSetsTheFeedKeyAndTestsItself()
	{
		UsbPrinter printer = printer();
		assertTrue(printer.PRN_CutPaper() && printer.PRN_HalfCutPaper() && printer.PRN_EnableFeedKey()
				&& printer.PRN_DisableFeedKey() && printer.PRN_Selftest());
		// PRN_Selftest adds 12 54.
		assertSent("1B 69 1B 6D 1B 63 35 00 1B 63 35 01 12 54");
	}

	@Test
	public void readsTheStatusAndThePaperStatus()
	{
		UsbPrinter printer = printer();
		assertEquals(0x12, printer.PRN_GetStatus(1));
		assertTrue(printer.PRN_GetPaperStatus());
		// Changing the static status changes every later answer, and with 0x08 the paper status
		// reads false.
		UsbPrinterStandIn.status = 0x08;
		assertEquals(0x08, printer.PRN_GetStatus(4));
		assertFalse(printer.PRN_GetPaperStatus());
		assertSent("10 04 01 10 04 02 10 04 04 10 04 02");
	}

	@Test
	public void setsTheSerialNumberAndReadsItBack()
	{
		UsbPrinter printer = printer();
		assertFalse(printer.PRN_SetSN("123456789012345"));
		assertTrue(printer.PRN_SetSN("WT123"));
		assertEquals("WT123", printer.PRN_GetSN().trim());
		// Over USB the serial number is followed by 0A, where the serial printer gets 0D.
		assertSent("1C 72 57 54 31 32 33 00 0A 1C 73 0D");
	}
}
