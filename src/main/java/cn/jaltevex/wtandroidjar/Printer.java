package cn.jaltevex.wtandroidjar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class Printer {


	private ComIO comio;

	/**
	 *
	 * @param tty_dev     串口设备设备文件名        Serial port device file name
	 */
	public Printer(String tty_dev)
	{
		// This constructor fixes 38400 baud and does not touch RTS/CTS. The two-argument
		// constructor enables RTS/CTS.
		comio = new ComIO(tty_dev);
		comio.setSerialBaudrate(ComIO.Baudrate.BAUD_38400);
	}
	public Printer(String tty_dev,ComIO.Baudrate serial_baudrate)
	{
		comio = new ComIO(tty_dev);
		comio.setSerialBaudrate(serial_baudrate);
		comio.enableRTS_CTS();
	}

	/**
	 * Returns false only when comio.write throws IOException. The stack trace is printed and the
	 * exception is not passed on.
	 */
	private boolean OutPutSerialPort(byte[] send)
    {
        try {
            comio.write(send);
        	return true;
        } catch (IOException e) {
			e.printStackTrace();
		}

        return false;
    }
	/**
	 * 使能硬件流控
	 */
	public void EnableRTSCTS() {
		comio.enableRTS_CTS();
	}
	/**
	 *失能硬件流控
	 */
	public void DisableRTSCTS() {
		comio.disableRTS_CTS();
	}
	/**
	 * 关闭设备
	 */
	public void PRN_Close()
	{
		comio.readFinish();
	}

	/**
	 * 打印机初始化
	 * 	Printer initialization
	 * @return 成功返回true，失败返回false
	 */
	public  boolean PRN_Init()
	{
		byte[] send = new byte[2];
		send[0] = 0x1B;
		send[1] = 0x40;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}

	/**
	 * 设定水平制表位                Set horizontal tab position
	 * @return 成功返回true，失败返回false
	 */
	public  boolean PRN_SetHT(byte[] byNum)
	{
		int i;
		// byNum goes out unchanged after ESC D, so any terminator the tab list needs must already
		// be in it.
		byte[] send = new byte[2+byNum.length];
		send[0] = 0x1B;
		send[1] = 0x44;
		for(i=0;i<byNum.length;i++)
			send[i+2] = byNum[i];
		if(OutPutSerialPort(send))
			return true;
		return false;
	}

	/**
	 * Print buffer水平制表                                       Print buffer horizontal tab
	 * @return 成功返回true，失败返回false
	 */
	public  boolean PRN_HT()
	{
		byte[] send = new byte[1];
		send[0] = 0x09;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}


	/**
	 * 打印缓冲区中的数据并进行换行
	 * Print the data in the print buffer and feed a line
	 * @return 成功返回true，失败返回false
	 */
	public boolean PRN_PrintBuffer()
	{
		byte[] send = new byte[1];
		send[0] = 0x0A;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}


	/**
	 * 走纸指定的步数             Paper designated steps
	 * @return 成功返回true，失败返回false
	 */
	public boolean PRN_PrintAndFeedDot(int num)
	{
		// For non-negative num the hex round trip keeps the same low 8 bits as a plain byte cast,
		// so 300 becomes 44. A negative num gives 8 hex digits that parseInt cannot fit in an int,
		// so it throws NumberFormatException, which is not caught here. The other methods using
		// this conversion behave the same.
		byte send_byte = (byte) Integer.parseInt(Integer.toHexString(num),16);

		byte[] send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x4A;
		send[2] = send_byte;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}

	/**
	 * 走纸指定的行数                    Paper designated number
	 * @return 成功返回true，失败返回false
	 */
	public boolean PRN_PrintAndFeedLine(int num)
	{
		byte temp = (byte) Integer.parseInt(Integer.toHexString(num),16);

		byte[] send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x64;
		send[2] = temp;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}

	/**
	 * 走纸指定的行数                    Paper designated number
	 * @return 成功返回true，失败返回false
	 */
	public boolean PRN_PrintAndFeedLine2(int num)
	{
		byte[] send = new byte[1];
		send[0] = 0x0A;

		// Write results are ignored, so this returns true even when writes fail. A num of 0 or
		// less sends nothing.
		for(int i=0;i<num;i++)
			OutPutSerialPort(send);
		return true;
	}


	/**
	 * 设定字符右侧空格                             Set the character on the right side space
	 * @return 成功返回true，失败返回false
	 */
	public boolean PRN_SetCharRightSpace(int nDot)
	{
		byte temp = (byte) Integer.parseInt(Integer.toHexString(nDot),16);

		byte[] send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x20;
		send[2] = temp;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}

	/**
	 * 选择打印模式          Printing mode
	 * @return 成功返回true，失败返回false
	 */
	public boolean PRN_SelectPrintMode(int nMode)
	{
		byte temp = (byte) Integer.parseInt(Integer.toHexString(nMode),16);

		byte[] send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x21;
		send[2] = temp;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}

	/**
	 * Print bitmap print  0=align left,1=align center,2=align right
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_PrintDotBitmap(String sBmpPath,int iAlign)
	{
		byte[] send;

		//Setting Alignment
		send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x61;
		send[2] = (byte) iAlign;
		OutPutSerialPort(send);


		//Setting Line Spacing
		send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x33;
		send[2] = 0x00;
		// Line spacing 0 makes consecutive 24-dot bands touch. The finally block restores default
		// spacing with ESC 2 even when decoding throws.
		OutPutSerialPort(send);


		try
		{
			File myFile = new File(sBmpPath);
			BitmapFactory.Options outOptions = new BitmapFactory.Options();
			outOptions.inJustDecodeBounds = true;
			// The first decode reads only the size without allocating pixels. The second decode
			// builds the bitmap that is sampled.
			BitmapFactory.decodeFile(sBmpPath, outOptions);
			int bmpWidth = outOptions.outWidth;
			int bmpHeight = outOptions.outHeight;

			FileInputStream myInputStream = new FileInputStream(myFile);
			Bitmap myBitmap = BitmapFactory.decodeStream(myInputStream);
			myInputStream.close();
			myInputStream = null;

			int currentBmpHeight = 0;
			int offset = 0;
			int bmpRealWidth = bmpWidth;

			// Bands are 24 rows high and height/24+1 of them are sent. Height 50 gives 3 bands:
			// rows 0-23, 24-47 and 48-49. A height that is a multiple of 24 adds one band with no
			// dots, which still feeds paper.
			for(int j=0;j<(bmpHeight/24+1);j++)
			{
				offset = 0;
				currentBmpHeight = 24*j;
				// This is a 5-byte ESC * header, 3 bytes per column for 24 vertical dots, then LF
				// CR LF. Width 200 gives 608 bytes.
				byte[] bmpBuf = new byte[5 + 3*bmpRealWidth + 3];
				bmpBuf[offset++] = 0x1B;
				bmpBuf[offset++] = 0x2A;
				bmpBuf[offset++] = 33;
				// The column count goes out as a low and a high byte: 200 gives 200,0 and 300
				// gives 44,1.
				bmpBuf[offset++] = (byte) (bmpRealWidth % 256);
				bmpBuf[offset++] = (byte) (bmpRealWidth/256);

				for(int i=0;i<bmpRealWidth;i++)
				{//Bitmap read one column every time,24 bytes every time
					for(int k=0;k<24;k++)
					{//Support up to 24 dot matrix height
						if(currentBmpHeight+k >= bmpHeight)
							break;
						int color = myBitmap.getPixel(i, currentBmpHeight+k);
						// Only pixels exactly equal to Color.BLACK print. Grey, coloured or partly
						// transparent pixels stay blank. Row k of the band goes to byte k/8 of the
						// column, top row in the high bit: k=10 gives byte 1, mask 0x20.
						if (color == Color.BLACK)
							bmpBuf[offset+3*i+k/8] += (byte)(128 >> (k%8));
					}
				}

				offset += 3*bmpRealWidth;
				bmpBuf[offset++] = 0x0A;
				bmpBuf[offset++] = 0x0D;
				bmpBuf[offset++] = 0x0A;

				OutPutSerialPort(bmpBuf);
			}

			myBitmap.recycle();
			myBitmap = null;
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			//Recovery Line Spacing
			send = new byte[2];
			send[0] = 0x1B;
			send[1] = 0x32;
			OutPutSerialPort(send);
		}

		return true;
	}

	/**
	 * Print bitmap print  0=align left,1=align center,2=align right
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_PrintDotBitmap(Bitmap myBitmap,int iAlign)
	{
		byte[] send;

		//Setting Alignment
		send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x61;
		send[2] = (byte) iAlign;
		OutPutSerialPort(send);


		//Setting Line Spacing
		send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x33;
		send[2] = 0x00;
		OutPutSerialPort(send);


		try
		{
			// The caller's bitmap is only read and is not recycled here, unlike the bitmap decoded
			// in the path variant.
			int bmpWidth = myBitmap.getWidth();
			int bmpHeight = myBitmap.getHeight();

			int currentBmpHeight = 0;
			int offset = 0;
			int bmpRealWidth = bmpWidth;

			for(int j=0;j<(bmpHeight/24+1);j++)
			{
				offset = 0;
				currentBmpHeight = 24*j;
				byte[] bmpBuf = new byte[5 + 3*bmpRealWidth + 3];
				bmpBuf[offset++] = 0x1B;
				bmpBuf[offset++] = 0x2A;
				bmpBuf[offset++] = 33;
				bmpBuf[offset++] = (byte) (bmpRealWidth % 256);
				bmpBuf[offset++] = (byte) (bmpRealWidth/256);

				for(int i=0;i<bmpRealWidth;i++)
				{//Bitmap read one column every time,24 bytes every time
					for(int k=0;k<24;k++)
					{//Support up to 24 dot matrix height
						if(currentBmpHeight+k >= bmpHeight)
							break;
						int color = myBitmap.getPixel(i, currentBmpHeight+k);
						if (color == Color.BLACK)
							bmpBuf[offset+3*i+k/8] += (byte)(128 >> (k%8));
					}
				}

				offset += 3*bmpRealWidth;
				bmpBuf[offset++] = 0x0A;
				bmpBuf[offset++] = 0x0D;
				bmpBuf[offset++] = 0x0A;

				OutPutSerialPort(bmpBuf);
			}
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			//Recovery Line Spacing
			send = new byte[2];
			send[0] = 0x1B;
			send[1] = 0x32;
			OutPutSerialPort(send);
		}

		return true;
	}

	/**
	 * Print bitmap pass-win of paper print mode,only support the black-white picture.     0=align left,1=align center,2=align right
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_PrintDotBitmap1(String Path,int iAlign,int nMode)
	{

        byte[] send;

		//Setting Alignment
        send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x61;
		send[2] = (byte) iAlign;
		OutPutSerialPort(send);

		//Setting Line Spacing
		send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x33;
		send[2] = 0x00;
		OutPutSerialPort(send);


		byte[] rev = {0x0A,0x0D};
	    byte[] buf = null;


		try
		{
			File myFile = new File(Path);
			BitmapFactory.Options outOptions = new BitmapFactory.Options();
			outOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(Path, outOptions);
			int bmpWidth = outOptions.outWidth;
			int bmpHeight = outOptions.outHeight;

			FileInputStream myInputStream = new FileInputStream(myFile);
			Bitmap myBitmap = BitmapFactory.decodeStream(myInputStream);
			myInputStream.close();

			int xPos=0;
			int yPos=0;
			int offset = 0;
			// the image is sent in bands of 2303 rows
			int ipages = bmpHeight/2303;

			// Each raster row takes bmpWidth/8+1 bytes, one more than needed when the width is a
			// multiple of 8. Width 384 gives 49 bytes, so the row is 392 dots and its last byte
			// stays zero. The buffer holds the 8-byte header plus one full band of 2303 rows.
			buf = new byte[8+(bmpWidth/8+1)*2303];
			for(int k=0;k<ipages;k++)
			{
				buf[offset++] = 0x1D;     // GS
				buf[offset++] = 0x76;     // v
				buf[offset++] = 0x30;     // 0
				buf[offset++] = (byte) nMode;
				buf[offset++] = (byte) ((bmpWidth/8+1) % 256);  //x L
				buf[offset++] = (byte) ((bmpWidth/8+1) / 256);  //x H
				// 2303 is 0x8FF, so the byte cast gives a low byte of 0xFF and 2303/256 gives a
				// high byte of 8.
				buf[offset++] = (byte) (2303);     //y L
				buf[offset++] = (byte) (2303 / 256);  //y H
				for(yPos=0;yPos<2303;yPos++)
				{
					for(xPos=0;xPos<(bmpWidth/8+1);xPos++)
					{

						for(int t=0;t<8;t++)
						{
							if((xPos*8+t)>=(bmpWidth))
							{
								break;
							}


							int color = myBitmap.getPixel(xPos*8+t, k*2303+yPos);

							if (color == Color.BLACK)
							{
								// Bits are added rather than ORed. This gives the same result only
								// because each bit of a byte is touched once per band, which is
								// why the buffer must be zeroed before it is reused.
								buf[offset+yPos*(bmpWidth/8+1)+xPos]+=(byte)(128>>t);
							}
						}
					}
				}

				OutPutSerialPort(buf);

				// Clears the header and the pixel data so the next band's additions start from
				// zero.
				for(offset = 0;offset<8+(bmpWidth/8+1)*2303;offset++)
				{
					buf[offset] = 0;
				}
				offset = 0;

				Thread.sleep(50);
			}

			// These are the rows left after the full bands. Height 5000 gives ipages 2 and
			// lastLines 394. A height that is an exact multiple of 2303 gives 0 here, and a header
			// with y=0 is still sent.
			int lastLines = (bmpHeight-ipages*2303);
			buf = new byte[8+(bmpWidth/8+1)*lastLines];
			buf[offset++] = 0x1D;     // GS
			buf[offset++] = 0x76;     // v
			buf[offset++] = 0x30;     // 0
			buf[offset++] = (byte) nMode;
			buf[offset++] = (byte) ((bmpWidth/8+1) % 256);  //x L
			buf[offset++] = (byte) ((bmpWidth/8+1) / 256);  //x H
			buf[offset++] = (byte) (lastLines % 256);     //y L
			buf[offset++] = (byte) (lastLines / 256);  //y H
			for(yPos=0;yPos<lastLines;yPos++)
			{
				for(xPos=0;xPos<(bmpWidth/8+1);xPos++)
				{
					for(int t=0;t<8;t++)
					{
						if((xPos*8+t)>=bmpWidth)
						{
							break;
						}
						int color = myBitmap.getPixel(xPos*8+t, yPos+2303*ipages);

						if (color == Color.BLACK)
						{
							buf[offset+yPos*(bmpWidth/8+1)+xPos]+=(byte)(128>>t);
						}
					}
				}
			}

			OutPutSerialPort(buf);
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			OutPutSerialPort(rev);
		}

		// ESC @ resets the printer, which also drops the alignment and the zero line spacing set
		// at the start. This is reached only on success; after an exception only LF CR from the
		// finally block is sent.
		send = new byte[2];
		send[0] = 0x1b;
		send[1] = 0x40;
		OutPutSerialPort(send);

		return true;


	}

	/**
	 * Print bitmap pass-win of paper print mode,only support the black-white picture.     0=align left,1=align center,2=align right
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_PrintDotBitmap1(Bitmap myBitmap,int iAlign,int nMode)
	{

        byte[] send;

		//Setting Alignment
        send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x61;
		send[2] = (byte) iAlign;
		OutPutSerialPort(send);

		//Setting Line Spacing
		send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x33;
		send[2] = 0x00;
		OutPutSerialPort(send);


		byte[] rev = {0x0A,0x0D};
	    byte[] buf = null;


		try
		{
			int bmpWidth = myBitmap.getWidth();
			int bmpHeight = myBitmap.getHeight();


			int xPos=0;
			int yPos=0;
			int offset = 0;
			// the image is sent in bands of 2303 rows
			int ipages = bmpHeight/2303;

			buf = new byte[8+(bmpWidth/8+1)*2303];
			for(int k=0;k<ipages;k++)
			{
				buf[offset++] = 0x1D;     // GS
				buf[offset++] = 0x76;     // v
				buf[offset++] = 0x30;     // 0
				buf[offset++] = (byte) nMode;
				buf[offset++] = (byte) ((bmpWidth/8+1) % 256);  //x L
				buf[offset++] = (byte) ((bmpWidth/8+1) / 256);  //x H
				buf[offset++] = (byte) (2303);     //y L
				buf[offset++] = (byte) (2303 / 256);  //y H
				for(yPos=0;yPos<2303;yPos++)
				{
					for(xPos=0;xPos<(bmpWidth/8+1);xPos++)
					{

						for(int t=0;t<8;t++)
						{
							if((xPos*8+t)>=(bmpWidth))
							{
								break;
							}


							int color = myBitmap.getPixel(xPos*8+t, k*2303+yPos);

							if (color == Color.BLACK)
							{
								buf[offset+yPos*(bmpWidth/8+1)+xPos]+=(byte)(128>>t);
							}
						}
					}
				}

				OutPutSerialPort(buf);

				for(offset = 0;offset<8+(bmpWidth/8+1)*2303;offset++)
				{
					buf[offset] = 0;
				}
				offset = 0;

				Thread.sleep(50);
			}

			int lastLines = (bmpHeight-ipages*2303);
			buf = new byte[8+(bmpWidth/8+1)*lastLines];
			buf[offset++] = 0x1D;     // GS
			buf[offset++] = 0x76;     // v
			buf[offset++] = 0x30;     // 0
			buf[offset++] = (byte) nMode;
			buf[offset++] = (byte) ((bmpWidth/8+1) % 256);  //x L
			buf[offset++] = (byte) ((bmpWidth/8+1) / 256);  //x H
			buf[offset++] = (byte) (lastLines % 256);     //y L
			buf[offset++] = (byte) (lastLines / 256);  //y H
			for(yPos=0;yPos<lastLines;yPos++)
			{
				for(xPos=0;xPos<(bmpWidth/8+1);xPos++)
				{
					for(int t=0;t<8;t++)
					{
						if((xPos*8+t)>=bmpWidth)
						{
							break;
						}
						int color = myBitmap.getPixel(xPos*8+t, yPos+2303*ipages);

						if (color == Color.BLACK)
						{
							buf[offset+yPos*(bmpWidth/8+1)+xPos]+=(byte)(128>>t);
						}
					}
				}
			}

			OutPutSerialPort(buf);
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			OutPutSerialPort(rev);
		}

		send = new byte[2];
		send[0] = 0x1b;
		send[1] = 0x40;
		OutPutSerialPort(send);

		return true;


	}



	/**
	 * Define Non-Volatile bitmaps
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_DefineNVBmp(String[] fpath,int n)
	{
		// Nothing is sent for n of zero or less. Otherwise n goes out as a single byte, and fpath
		// must hold at least n paths.
		if(n<=0)
			return false;

		byte[] buf = null;
		buf = new byte[3];
		// FS q defines all NV images in one command, replacing those stored before, so every image
		// must go in this call. If image k fails, false is returned after the header and the
		// images before k were already sent.
		buf[0] = 0x1C;
		buf[1] = 0x71;
		buf[2] = (byte) n;
		OutPutSerialPort(buf);


		for(int k=0;k<n;k++)
		{

			try
			{
				File myFile = new File(fpath[k]);
				BitmapFactory.Options outOptions = new BitmapFactory.Options();
				outOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(fpath[k], outOptions);
				int bmpWidth = outOptions.outWidth;
				int bmpHeight = outOptions.outHeight;

				FileInputStream myInputStream = new FileInputStream(myFile);
				Bitmap myBitmap = BitmapFactory.decodeStream(myInputStream);
				myInputStream.close();

				byte[] bmpBuf;
                 int xPos=0;
                 int yPos=0;
				// The header is xL xH yL yH in units of 8 dots. Widths of 8 or less use x=1, and
				// wider ones round up to a multiple of 8: width 100 pads to 104, so x=13. Height
				// rounds up too: 50 gives y=7, so the data is 104*7 bytes.
				if(bmpWidth>8)
				{
					if(bmpWidth%8 == 0)
					{
						if(bmpHeight%8 == 0)
						{
							bmpBuf = new byte[4+(bmpWidth)*(bmpHeight/8)];
							for(int i=0;i<(bmpWidth)*(bmpHeight/8);i++)
								bmpBuf[4+i] = 0;

							bmpBuf[2] = (byte) ((bmpHeight/8)%256);
							bmpBuf[3] = (byte) ((bmpHeight/8)/256);
						}
						else
						{
							bmpBuf = new byte[4+(bmpWidth)*(bmpHeight/8+1)];
							for(int i=0;i<(bmpWidth)*(bmpHeight/8+1);i++)
								bmpBuf[4+i] = 0;

							bmpBuf[2] = (byte) ((bmpHeight/8+1)%256);
							bmpBuf[3] = (byte) ((bmpHeight/8+1)/256);
						}

						bmpBuf[0] = (byte) ((bmpWidth/8)%256);
						bmpBuf[1] = (byte) ((bmpWidth/8)/256);
					}
					else
					{
						// width is padded up to a multiple of 8
						if(bmpHeight%8 == 0)
						{
							bmpBuf = new byte[4+(bmpWidth+8-bmpWidth%8)*(bmpHeight/8)];
							for(int i=0;i<(bmpWidth+8-bmpWidth%8)*(bmpHeight/8);i++)
								bmpBuf[4+i] = 0;

							bmpBuf[2] = (byte) ((bmpHeight/8)%256);
							bmpBuf[3] = (byte) ((bmpHeight/8)/256);
						}
						else
						{
							bmpBuf = new byte[4+(bmpWidth+8-bmpWidth%8)*(bmpHeight/8+1)];
							for(int i=0;i<(bmpWidth+8-bmpWidth%8)*(bmpHeight/8+1);i++)
								bmpBuf[4+i] = 0;

							bmpBuf[2] = (byte) ((bmpHeight/8+1)%256);
							bmpBuf[3] = (byte) ((bmpHeight/8+1)/256);
						}

						bmpBuf[0] = (byte) ((bmpWidth+8-bmpWidth%8)/8%256);
						bmpBuf[1] = (byte) ((bmpWidth+8-bmpWidth%8)/8/256);
					}
				}
				else
				{
					if(bmpHeight%8 == 0)
					{
						bmpBuf = new byte[4+8*(bmpHeight/8)];
						for(int i=0;i<8*(bmpHeight/8);i++)
							bmpBuf[4+i] = 0;

						bmpBuf[2] = (byte) ((bmpHeight/8)%256);
						bmpBuf[3] = (byte) ((bmpHeight/8)/256);
					}
					else
					{
						bmpBuf = new byte[4+8*(bmpHeight/8+1)];
						for(int i=0;i<8*(bmpHeight/8+1);i++)
							bmpBuf[4+i] = 0;

						bmpBuf[2] = (byte) ((bmpHeight/8+1)%256);
						bmpBuf[3] = (byte) ((bmpHeight/8+1)/256);
					}

					bmpBuf[0] = 1;
					bmpBuf[1] = 0;
				}

				int xData = 0;
				int yData = 0;
				int nData = 0;

				// Pixels are packed column by column, 8 rows per byte, top dot in the high bit.
				for(xPos=0;xPos<bmpWidth;xPos++)
				{
					for(yPos=0;yPos<bmpHeight;yPos++)
					{
						int color = myBitmap.getPixel(xPos, yPos);
						if (color == Color.BLACK)
							yData+=(byte)(0x80>>xData);
						xData++;
						if(xData==8||yPos==bmpHeight-1)
						{
							bmpBuf[nData+4]=(byte)yData;
							nData++;
							xData=0;
							yData=0;
						}
					}
				}
				OutPutSerialPort(bmpBuf);
			}
			catch (Exception e)
			{
				return false;
			}
		}

		return true;
	}


	/**
	 * Define Non-Volatile bitmaps
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_DefineNVBmp(Bitmap myBitmap)
	{
		try
		{
			int bmpWidth = myBitmap.getWidth();
			int bmpHeight = myBitmap.getHeight();

			byte[] bmpBuf;
		    // number of 8-dot bytes per column
		    int tempH  = (bmpHeight+7)/8;

		    // number of 8-dot columns, the width padded up to a multiple of 8
		    int tempW = (bmpWidth+7)/8;

		    // There are 7 header bytes, then tempH bytes per column. A 64x48 image gives 6*64 =
		    // 384 data bytes.
		    bmpBuf = new byte[7+tempH*tempW*8];

			// A count of 1 means this call stores a single image in place of any NV images defined
			// before.
			bmpBuf[0] = 0x1C;
			bmpBuf[1] = 0x71;
			bmpBuf[2] = 0x01;
			// Width and height go out in units of 8 dots, rounded up.
			bmpBuf[3] = (byte)(tempW%256);
			bmpBuf[4] = (byte)(tempW/256);
			bmpBuf[5] = (byte)(tempH%256);
			bmpBuf[6] = (byte)(tempH/256);

			for(int x=0;x<bmpWidth;x++)
			{
				for(int idx=0;idx<tempH;idx++)
				{
					for(int b=0;b<8;b++)
					{
						if((idx*8+b)<bmpHeight)
						{
							int color = myBitmap.getPixel(x,idx*8+b);

							if (color == Color.BLACK)
							{
								// Column x starts at byte 7+x*tempH, and dot row idx*8+b sets bit
								// 7-b of byte idx.
								bmpBuf[7+x*tempH+idx]+=(byte)(128>>b);
							}
						}

					}
				}
			}

			OutPutSerialPort(bmpBuf);
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	/**
	 * Print the bitmaps of Non-Volatile
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_PrintNVBitmap(int n,int nMode)
	{
		byte[] buf = null;
		buf = new byte[4];
		buf[0] = 0x1C;
		buf[1] = 0x70;
		buf[2] = (byte) n;
		buf[3] = (byte) nMode;
		if(OutPutSerialPort(buf))
			return true;
		return false;
	}


	/**
	 * Set the default line spacing
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_SetDefaultSpace()
	{
		byte send[] = new byte[2];
		send[0] = 0x1B;
		send[1] = 0x32;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}

	/**
	 * The interval between rows
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_SetLineSpace(int num)
	{
		byte send_byte = (byte) Integer.parseInt(Integer.toHexString(num),16);


		byte send[] = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x33;
		send[2] = send_byte;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}

	/**
	 * Enable or disable bold font
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_EnableBoldFont(int nMode)
	{
		byte send_byte = (byte) Integer.parseInt(Integer.toHexString(nMode),16);


		byte send[] = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x45;
		send[2] = send_byte;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}

	/**
	 * Enable or disable double-strike printing
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_EnableOverlap(int nMode)
	{
		byte send_byte = (byte) Integer.parseInt(Integer.toHexString(nMode),16);


		byte send[] = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x47;
		send[2] = send_byte;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}


	/**
	 * Select the international character set
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_SelectUnicode(int sel)
	{
		byte send_byte = (byte) Integer.parseInt(Integer.toHexString(sel),16);


		byte send[] = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x52;
		send[2] = send_byte;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}





	/**
	 * Enables the feed paper on the press.
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_EnableFeedKey()
	{
		byte[] Send;
		// The fourth byte stays 0; PRN_DisableFeedKey sends the same command with 1.
		Send = new byte[4];
		Send[0] = 0x1B;
		Send[1] = 0x63;
		Send[2] = 0x35;
		if(OutPutSerialPort(Send))
			return true;
		return false;
	}

	/**
	 * Disables the feed paper on the press.
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_DisableFeedKey()
	{
		byte[] Send;
		Send = new byte[4];
		Send[0] = 0x1B;
		Send[1] = 0x63;
		Send[2] = 0x35;
		Send[3] = 1;
		if(OutPutSerialPort(Send))
			return true;
		return false;
	}


	/**
	 * Set the printing position of the bar code HRI characters
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_SetBarCodeHRI(int nMode)
	{
		byte send_byte = (byte) Integer.parseInt(Integer.toHexString(nMode),16);


		byte send[] = new byte[3];
		send[0] = 0x1D;
		send[1] = 0x48;
		send[2] = send_byte;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}




	/**
	 * Not supported
	 * @return always false
	 */
	public boolean PRN_SetBarCodeAera(byte nL,byte nH)
	{


		return false;
	}



	/**
	 * Set bar code height
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_SetBarCodeHeight(int nDot)
	{
		byte send_byte = (byte) Integer.parseInt(Integer.toHexString(nDot),16);


		byte send[] = new byte[3];
		send[0] = 0x1D;
		send[1] = 0x68;
		send[2] = send_byte;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}





	/**
	 * Set bar code width
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_SetBarCodeWidth(int nDot)
	{
		byte send_byte = (byte) Integer.parseInt(Integer.toHexString(nDot),16);


		byte send[] = new byte[3];
		send[0] = 0x1D;
		send[1] = 0x77;
		send[2] = send_byte;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}





	/**
	 * Print bar code
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_PrintBarCode(int m, String data)
	{
		byte[] send = null;
		boolean check = true;
		// The bytes use the platform default charset, so the length checks below count bytes, not
		// chars.
		byte[] temp = data.getBytes();
		int datalenth = temp.length;
		
		// m 0-6 take NUL-terminated data, and m 'A'..'I' (65-73) take a length byte before the
		// data. Any other m returns false without sending.
		if(m>=0 && m<=6)
		{
			send = new byte[temp.length+4];
			
			send[0] = 0x1D;
			send[1] = 0x6B;
			send[2] = (byte) Integer.parseInt(Integer.toHexString(m),16);
				
			for(int i = 0 ; i < temp.length; i++)
				send[3+i] = temp[i];
			// The 0 byte ends the data, so data must not contain a 0 byte.
			send[temp.length+3] = 0x00;
		}
		else if(m>='A' && m<='I')
		{
			send = new byte[temp.length+4];
			
			send[0] = 0x1D;
			send[1] = 0x6B;
			send[2] = (byte) Integer.parseInt(Integer.toHexString(m),16);
			// The length is a single byte, and the 1-255 checks below keep it in range for m
			// 69-73. For example, m=65 with "12345678901" sends 1D 6B 41 0B and then the 11 bytes.
			send[3] = (byte) temp.length;
				
			for(int i = 0 ; i < temp.length; i++)
				send[4+i] = temp[i];
		}
		else
			return false;
		

		
		
		// The length rules are checked only after send is built, and nothing is written when they
		// fail.
		switch(m)
		{
		case 0:
		case 1:
		case 65:
		case 66:
			if(datalenth>=11 && datalenth <=12)
				check = true;
			else
				check = false;
			break;
		case 2:
		case 7:
		case 67:
		case 74:
			if(datalenth>=12 && datalenth <=13)
				check = true;
			else
				check = false;
			break;
		case 3:
		case 8:
		case 68:
		case 75:
			if(datalenth>=7 && datalenth <=8)
				check = true;
			else
				check = false;
			break;
		case 5:
			if(datalenth>=1 && datalenth%2 == 0)
				check = true;
			else
				check = false;
			break;
		case 4:
		case 6:
			if(datalenth>=1)
				check = true;
			else
				check = false;
			break;
		case 69:
			if(datalenth>=1 && datalenth <=255)
				check = true;
			else
				check = false;
			break;
		case 70:
			if(datalenth>=1 && datalenth <=255 && datalenth%2 == 0)
				check = true;
			else
				check = false;
			break;
		case 71:
			if(datalenth>=1 && datalenth <=255)
				check = true;
			else
				check = false;
			break;
		case 73:
			if(datalenth>=1 && datalenth <=255)
				check = true;
			else
				check = false;
			break;	
		case 72:
			if(datalenth>=1 && datalenth <=255)
				check = true;
			else
				check = false;
			break;
		}
		
		if(check == false)
			return check;
		
		if(OutPutSerialPort(send))
			return true;
		return false;
	}





	/**
	 * Turn on doubled font height
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_EnableFontDoubleHeight()
	{

		// ESC ! and GS ! go out in one write. Each command sets every bit of its own mode byte, so
		// modes set earlier through ESC ! are cleared.
		byte Send[] = new byte[6];
		Send[0] = 0x1B;
		Send[1] = 0x21;
		Send[2] = 0x10;

		Send[3] = 0x1D;
		Send[4] = 0x21;
		Send[5] = 0x01;
		if(OutPutSerialPort(Send))
			return true;
		return false;
	}

	/**
	 * Turn off doubled font height
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_DisableFontDoubleHeight()
	{
		byte Send[] = new byte[6];
		Send[0] = 0x1B;
		Send[1] = 0x21;
		Send[2] = 0x00;

		Send[3] = 0x1D;
		Send[4] = 0x21;
		Send[5] = 0x00;

		if(OutPutSerialPort(Send))
			return true;
		return false;
	}

	/**
	 * Turn on doubled font width
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_EnableFontDoubleWidth()
	{
		byte Send[] = new byte[3];
		Send[0] = 0x1B;
		Send[1] = 0x21;
		Send[2] = 0x20;

		if(OutPutSerialPort(Send))
			return true;
		return false;
	}

	/**
	 * Turn off doubled font width
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_DisableFontDoubleWidth()
	{
		byte Send[] = new byte[3];
		Send[0] = 0x1B;
		Send[1] = 0x21;
		Send[2] = 0x00;

		if(OutPutSerialPort(Send))
			return true;
		return false;
	}

	/**
	 * Turn on doubled font width and Height
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_EnableDoubleWidthandHeight()
	{
		byte Send[] = new byte[3];
		Send[0] = 0x1D;
		Send[1] = 0x21;
		Send[2] = 0x11;

		if(OutPutSerialPort(Send))
			return true;
		return false;
	}

	/**
	 * Turn off doubled font width and Height
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_DisableDoubleWidthandHeight()
	{
		byte Send[] = new byte[3];
		Send[0] = 0x1D;
		Send[1] = 0x21;
		Send[2] = 0x00;

		if(OutPutSerialPort(Send))
			return true;
		return false;
	}

	/**
	 * Turn on font underline
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_EnableFontUnderline()
	{
		// ESC ! 0x80 replaces the whole print mode, so bold or double size set through ESC ! is
		// cleared. The Disable methods send 0, which clears them all.
		byte Send[] = new byte[3];
		Send[0] = 0x1B;
		Send[1] = 0x21;
		Send[2] = (byte) 0x80;

		if(OutPutSerialPort(Send))
			return true;
		return false;
	}

	/**
	 * Turn off font underline
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_DisableFontUnderline()
	{
		byte Send[] = new byte[3];
		Send[0] = 0x1B;
		Send[1] = 0x21;
		Send[2] = 0x00;

		if(OutPutSerialPort(Send))
			return true;
		return false;
	}

	/**
	 * Enable Chinese character mode
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_EnableChinese()
	{
		byte[] send = new byte[2];
		send[0] = 0x1C;
		send[1] = 0x26;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}

	/**
	 * Disable Chinese character mode
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_DisableChinese()
	{
		byte[] send = new byte[2];
		send[0] = 0x1C;
		send[1] = 0x2E;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}

	/**
	 * The text (vertical) and Left margin Settings between the words
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_SetChineseSpace(int nL,int nM)
	{
		byte nL_byte = (byte) Integer.parseInt(Integer.toHexString(nL),16);
		byte nM_byte = (byte) Integer.parseInt(Integer.toHexString(nM),16);

		byte[] send = new byte[4];
		send[0] = 0x1C;
		send[1] = 0x53;
		send[2] = nL_byte;
		send[3] = nM_byte;
		if(OutPutSerialPort(send))
			return true;
		return false;
	}


	/**
	 * Paper cutter
	 */
	public boolean PRN_CutPaper()
	{
		byte[] Buffer = null;
		Buffer = new byte[2];
		Buffer[0] = 0x1B;
		Buffer[1] = 0x69;
		if(OutPutSerialPort(Buffer))
			return true;
	  return false;
	}

	/**
	 * Half cut paper
	 */
	public boolean PRN_HalfCutPaper()
	{
		byte[] Buffer = null;
		Buffer = new byte[2];
		Buffer[0] = 0x1B;
		Buffer[1] = 0x6D;

		if(OutPutSerialPort(Buffer))
			return true;
		return false;
    }

	/**
	 * Query the paper status
	 * @return true if the status byte read back is 0x12
	 */
	public boolean PRN_GetPaperStatus()
	{
		comio.read(null, 0, 0);
		byte[] Buffer = null;
		Buffer = new byte[3];
		Buffer[0] = 0x10;
		Buffer[1] = 0x04;
		Buffer[2] = 0x02;
		try {
			comio.write(Buffer);
			
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Buffer = new byte[1];
			// If no byte arrives, Buffer[0] stays 0 and the result is false, the same as for any
			// status other than 0x12.
			comio.read(Buffer, 0, 1,100);
			if(Buffer[0] == 0x12)
				return true;
			else
				return false;
			 
		} catch (IOException e) {
		
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * 0=align left,1=align center,2=align right
	 *
	 */
	public boolean PRN_Alignment(int n)
	{
		byte[] send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x61;
		send[2] = (byte) n;

		if(OutPutSerialPort(send))
			return true;
		return false;
	}

    /**
     * Print data in the given charset followed by a line end
     */
	public boolean PRN_Print(String data,String charset)
	{
		return PRN_Print(data, charset, true);
	}

    /**
     * Print data in the given charset, with a line end when isEnd is true
     */
	public boolean PRN_Print(String data,String charset,boolean isEnd)
	{
		byte [] hexPrint=null;
		if(charset.equalsIgnoreCase("vietnam")) {
			int addr = 0;
			// pagecode starts at 0 on each call, so the first mapped char always sends ESC t. The
			// last page chosen stays selected on the printer after the call.
			int pagecode = 0;
			char oneChar;
			// Each char takes 1 byte, plus 3 when the code page switches, so up to 4 bytes per char,
			// plus the line feed.
			byte[] print = new byte[data.length()*4+1];

			for (int i = 0; i < data.length(); i++) {
				oneChar = data.charAt(i);
				if (CharsetMap.vietnam_1.containsKey(oneChar + "")) {
					if (pagecode != 0x5d) {
						pagecode = 0x5d;
						print[addr++] = 0x1b;
						print[addr++] = 0x74;
						print[addr++] = 0x5d;
					}
					print[addr++] = CharsetMap.vietnam_1.get(oneChar + "");
				} else if (CharsetMap.vietnam_2.containsKey(oneChar + "")) {
					if (pagecode != 0x5e) {
						pagecode = 0x5e;
						print[addr++] = 0x1b;
						print[addr++] = 0x74;
						print[addr++] = 0x5e;
					}
					print[addr++] = CharsetMap.vietnam_2.get(oneChar + "");
				} else {
					// A char in neither map sends only the first byte of its default-charset
					// encoding, and any further bytes are dropped.
					print[addr++] = (oneChar + "").getBytes()[0];
				}
			}
			if(isEnd)
			{
				print[addr++] = 0x0A;
			}
			hexPrint = new byte[addr];
			System.arraycopy(print, 0, hexPrint, 0,addr);
		}
		else if(charset.equalsIgnoreCase("vietnam-2")) {
			int addr = 0;
			int pagecode = 0;
			char oneChar;
			// up to 4 bytes per char, plus the line feed
			byte[] print = new byte[data.length()*4+1];

			for (int i = 0; i < data.length(); i++) {
				oneChar = data.charAt(i);
				if (CharsetMap.vietnam_1.containsKey(oneChar + "")) {
					if (pagecode != 0x1a) {
						pagecode = 0x1a;
						print[addr++] = 0x1b;
						print[addr++] = 0x74;
						print[addr++] = 0x1a;
					}
					print[addr++] = CharsetMap.vietnam_1.get(oneChar + "");
				} else if (CharsetMap.vietnam_2.containsKey(oneChar + "")) {
					if (pagecode != 0x1b) {
						pagecode = 0x1b;
						print[addr++] = 0x1b;
						print[addr++] = 0x74;
						print[addr++] = 0x1b;
					}
					print[addr++] = CharsetMap.vietnam_2.get(oneChar + "");
				} else {
					print[addr++] = (oneChar + "").getBytes()[0];
				}
			}
			if(isEnd)
			{
				print[addr++] = 0x0A;
			}
			hexPrint = new byte[addr];
			System.arraycopy(print, 0, hexPrint, 0,addr);
		}
		else if(charset.equalsIgnoreCase("cp866")) {
			// cp866 writes exactly one byte per char, so hexPrint[i] lines up with data.charAt(i).
			if(isEnd)
				hexPrint = new byte[data.length()+1];
			else
				hexPrint = new byte[data.length()];
			char oneChar;

			for (int i = 0; i < data.length(); i++) {
				oneChar = data.charAt(i);
				if (CharsetMap.cp866Map.containsKey(oneChar + "")) {
					hexPrint[i] = CharsetMap.cp866Map.get(oneChar + "");
				}
				else {
					hexPrint[i] = (oneChar + "").getBytes()[0];
				}
			}
			if(isEnd)
			{
				hexPrint[data.length()] = 0x0A;
			}
		}
		else {
			try {
				if(isEnd) {
					// This branch ends the line with CR LF; the other branches end with LF only.
					data +="\r\n";
					hexPrint = data.getBytes(charset);
				}
				else
					hexPrint = data.getBytes(charset);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}
		}
		if (OutPutSerialPort(hexPrint))
			return true;
		return false;
	}



	/**
	 * Set the size of the characters
	 *
	 */
	public boolean PRN_FontMultiple(int n)
	{
		// For n outside 1-8, send[2] stays 0 and GS ! 0 is sent.
		byte[] send = new byte[3];
		send[0] = 0x1D;
		send[1] = 0x21;
		// high nibble: width multiple, low nibble: height multiple
		switch(n)
		{
		case 1:
			send[2] = 0x11;
			break;
		case 2:
			send[2] = 0x22;
			break;
		case 3:
			send[2] = 0x33;
			break;
		case 4:
			send[2] = 0x44;
			break;
		case 5:
			send[2] = 0x55;
			break;
		case 6:
			send[2] = 0x66;
			break;
		case 7:
			send[2] = 0x77;
			break;
		case 8:
			send[2] = (byte) 0x88;
			break;
		}


		if(OutPutSerialPort(send))
			return true;
		return false;
	}




	/**
	 * Specify character code pages
	 */
	public boolean PRN_SetCodePage(int n)
	{
		byte[] send = new byte[3];
		send[0] = 0x1B;
		send[1] = 0x74;
		send[2] = (byte) n;

		if(OutPutSerialPort(send))
			return true;
		return false;
	}




	/**
	 * Set page width
	 *
	 */
	public boolean PRN_SetPageWidth(int n1,int n2)
	{
		byte[] send = new byte[4];
		send[0] = 0x1B;
		send[1] = 0x4E;
		send[2] = (byte) n1;
		send[3] = (byte) n2;

		if(OutPutSerialPort(send))
			return true;
		return false;
	}




	/**
	 * Print qrcode command
	 * @param QRcode     content of the QR code
	 * @param moduleSize module size
	 * @return Returns true on success,otherwise false
	 */
	public boolean PRN_PrintQRCode(String QRcode,int moduleSize)
	{
		byte[] type = {0x1D,0x28,0x6b,0x04,0x00,0x31,0x41,0x31,0x00};
		byte[] size = {0x1D,0x28,0x6b,0x03,0x00,0x31,0x43,0x03};
		byte[] level = {0x1D,0x28,0x6b,0x03,0x00,0x31,0x45,0x33};
		byte[] print = {0x1D,0x28,0x6b,0x03,0x00,0x31,0x51,0x30};
		byte[] data;

		byte[] send = {0x1D,0x28,0x6b,0x00,0x00,0x31,0x50,0x30};

		data = QRcode.getBytes();
		// The length counts the 3 bytes 31 50 30 plus the data, low byte then high byte: 20 data
		// bytes give 23, 0.
		send[3] = (byte) (data.length+3);
		send[4] = (byte) ((data.length+3)/256);

		// moduleSize goes out as one byte.
		size[7] = (byte) moduleSize;

		// The settings go before the store and print commands. The chain stops at the first failed
		// write and returns false.
		if(OutPutSerialPort(size))
			if(OutPutSerialPort(type))
				if(OutPutSerialPort(level))
					if(OutPutSerialPort(send))
						if(OutPutSerialPort(data))
							if(OutPutSerialPort(print))
								return true;
		return false;
	}







	/**
	 * Set the absolute position of print
	 *
	 */
	public boolean PRN_SetAbsPrnPos(int n1,int n2)
	{
		byte[] send = new byte[4];
		send[0] = 0x1B;
		send[1] = 0x24;
		// The position goes out as low byte n1 and high byte n2, so 300 gives n1=44 and n2=1.
		send[2] = (byte) n1;
		send[3] = (byte) n2;

		if(OutPutSerialPort(send))
			return true;
		return false;
	}



	/**
	 * Set SN   SN length at most 14 chars
	 *
	 */
	public boolean PRN_SetSN(String SN)
	{
		// The limit counts chars, and SN.getBytes() can give more bytes than that for non-ASCII
		// text.
		if(SN.length() > 14 )
			return false;

		byte[] send = new byte[2];
		send[0] = 0x1C;
		send[1] = 0x72;
		// The SN bytes are followed by a 0 byte and CR.
		byte[] rev = {0,0x0D};

		if(OutPutSerialPort(send))
			if(OutPutSerialPort(SN.getBytes()))
				if(OutPutSerialPort(rev))
					return true;
		return false;
	}


	public String PRN_GetSN()
	{
		String SN = null;
		byte[] send = new byte[3];
		send[0] = 0x1C;
		send[1] = 0x73;
		send[2] = 0x0D;

		try {
			comio.write(send);
			
			byte[] buf = new byte[14];
			int i = 0;
			int n;
			// wait for the reply, up to about 3 seconds
			while((n = comio.read(buf, 0, 14,100))<1 && i<30)
			{
				i++;
				Thread.sleep(100);
			}
			// This gives a 14-char string decoded with the default charset, a short reply padded with
			// NULs. SN stays null if no reply came, or the write or the wait throws.
			if(n > 0)
				SN = new String(buf);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return SN;
	}


}
