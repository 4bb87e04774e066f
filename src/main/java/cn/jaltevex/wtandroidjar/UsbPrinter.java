/*
 * Builds printer command sequences as int arrays and sends each one through UsbIO.sendDataPrn, the
 * only transport the class uses. Most public methods place a fixed two- or three-int prefix, plus
 * at most one converted argument, in a fresh array and report success through OutPutUsbPort. The
 * image methods turn Android Bitmaps into packed one-bit data: 24-row column bands, raster chunks,
 * or column-major images that are defined with PRN_DefineNVBmp and later printed with
 * PRN_PrintNVBitmap. Status and serial reads send a request and then read the reply back out of
 * the same array. Text goes out in a named charset, or through CharsetMap tables with inline
 * code-page switches for the two Vietnamese modes.
 */
package cn.jaltevex.wtandroidjar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;

public class UsbPrinter {

	/**
	 * The ids go to UsbIO through a static call. UsbPrinter declares no fields, so every method
	 * below reaches the device only through UsbIO's static send.
	 */
	public UsbPrinter(int vid, int pid)
	{
		UsbIO.setVidAndPidPrn(vid, pid);
	}
	/**
	 * Only a negative return from sendDataPrn counts as failure, so a return of 0 still gives
	 * true. PRN_GetStatus, PRN_GetPaperStatus and PRN_GetSN call sendDataPrn directly and need at
	 * least 1.
	 */
	private boolean OutPutUsbPort(int[] bytes)
	{
		int ret = UsbIO.sendDataPrn(bytes, bytes.length);
		if(ret < 0) return false;
		else return true;
	}
	
	/**初始化打印机
	 * @return  true false
	 */
	public boolean PRN_Init(){
		int[] coding = new int[2];
		coding[0] = 0x1b;
		coding[1] = 0x40;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	
	/**设置打印机的跳格间距 长度为个字节单位(点)
	 * @param bytes 设置跳格间距组
	 * @return true false
	 */

	public boolean PRN_SetHT(int[] bytes){
		// The tab positions are copied after the two-int prefix with no value appended. An empty
		// array sends only the prefix, and a null array throws before anything is sent.
		int[] coding = new int[bytes.length + 2];
		coding[0] = 0x1b;
		coding[1] = 0x44;
		for(int i = 0; i < bytes.length; i++)
		coding[2+i] = bytes[i];
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**跳格到下一个跳格位置
	 * @return
	 */
	public boolean PRN_HT(){
		int[] coding = new int[1];
		coding[0] = 0x09;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**打印并换行
	 * @return
	 */
	public boolean PRN_PrintBuffer(){
		int[] coding = new int[1];
		coding[0] = 0x0a;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**获取打印机状态
	 * @param status 打印机状态
	 * @return int 返回打印机状态字节，失败返回 -1
	 */
	public int PRN_GetStatus(int status){
		byte related_data = 0;
		// The hex round trip returns status unchanged when it is zero or more, and the byte cast
		// then keeps the low 8 bits (300 becomes 44). A negative status gives eight hex digits,
		// which parseInt rejects with an uncaught NumberFormatException. Several setters below use
		// the same conversion.
		String str = Integer.toHexString(status);
		related_data = (byte) Integer.parseInt(str, 16);
		int[] coding = new int[3];
		coding[0] = 0x10;
		coding[1] = 0x04;
		coding[2] = related_data;
		// The reply is read back from coding itself. The method returns coding[0] after the send,
		// so it holds the status byte only if the send writes the reply into the array; otherwise
		// 0x10 comes back. A return below 1 counts as failure here, which is stricter than in
		// OutPutUsbPort.
		int ret = UsbIO.sendDataPrn(coding, coding.length);
		if(ret < 1) return -1;
		
		return coding[0];
	}
	/**打印并且走纸n点行
	 * @param num 走纸
	 * @return true false
	 */
	public boolean PRN_PrintAndFeedDot(int num){
		// Same conversion as PRN_GetStatus: 260 is sent as 4, and a negative num throws before
		// anything is sent.
		String str = Integer.toHexString(num);
		byte related_data = 0;
		related_data = (byte) Integer.parseInt(str, 16);
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x4a;
		coding[2] = related_data;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**打印机走纸n行
	 * @param num 行数
	 * @return
	 */
	public boolean PRN_PrintAndFeedLine(int num){
		String str = Integer.toHexString(num);
		byte m = (byte) Integer.parseInt(str, 16);
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x64;
		coding[2] = m;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}	
	/**设置打印机字符右间距
	 * @param num 右间距
	 * @return
	 */
	public boolean PRN_SetCharRightSpace(int num){
		String str = Integer.toHexString(num);
		byte related_data = 0;
		related_data = (byte) Integer.parseInt(str, 16);
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x20;
		coding[2] = related_data;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**打印机字符模式
	 * @param num 字符模式
	 * @return 
	 */
	public boolean PRN_SelectPrintMode(int num){
		String str = Integer.toHexString(num);
		byte related_data = 0;
		related_data = (byte) Integer.parseInt(str, 16);
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x21;
		coding[2] = related_data;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**打印一张点阵图片
	 * @param filename 图片路径 
	 * @param num 图片位置 0左对齐 1居中 2右对齐 (Initialization left) 
	 * @return
	 */
	public boolean PRN_PrintDotBitmap(String filename,int num){
		// These three ints match what PRN_Alignment sends, so num picks the alignment. The send
		// result is ignored.
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x61;
		coding[2] = (byte)num;
		OutPutUsbPort(coding);
		// The same prefix as PRN_SetLineSpace with a third value of 0, so consecutive 24-row bands
		// print with no gap. The finally block restores spacing with the bytes of
		// PRN_SetDefaultSpace.
		coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x33;
		OutPutUsbPort(coding);
		
		try {
				File file = new File(filename);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first decode only fills opts.outWidth and opts.outHeight without building
				// pixels. The image is then decoded again from a stream to get the Bitmap itself.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filename, opts);
				int photoW = opts.outWidth;  // 获取图片的原始宽度
	            int photoH = opts.outHeight; // 获取图片原始高度
	            FileInputStream f = new FileInputStream(file);
	            // If the stream cannot be decoded, decodeStream yields null, and the first
	            // getPixel call throws into the catch below.
	            Bitmap bitmap = BitmapFactory.decodeStream(f);
	            f.close();f =null;
	            int[] escBmp;
	            int color = 0xffffffff;
	            // One band covers 24 rows, and photoH/24+1 bands are sent. For photoH = 50 that is
	            // 3 bands covering rows 0–71, and rows at or past photoH leave their bits zero.
	            // When photoH is a multiple of 24, the last band has no rows in range and sends
	            // all-zero columns.
	            for(int i = 0; i < photoH / 24 + 1; i++)
	            {
	            	// Layout: 5 header ints, then 3 ints per column (24 rows, 8 per int), then 3
	            	// trailing ints. For photoW = 300 that is 5+900+3 = 908.
	            	escBmp = new int[5 + photoW*3 + 3];
	            	escBmp[0] = 0x1b;
	            	escBmp[1] = 0x2a;
	            	escBmp[2] = 0x21;
	            	// The width is split into low and high bytes: 300 gives 44 and 1.
	            	escBmp[3] = (byte) (photoW % 256);
	            	escBmp[4] = (byte) (photoW / 256);
	            	for(int m = 0; m < photoW; m++)
	            	{
	            		for(int n = 0; n < 24; n++)
	            		{
	            			if((i*24 + n) < (photoH))
	            			{
	            				color = bitmap.getPixel(m, (i*24 + n));
	            				// Only a pixel exactly equal to opaque Color.BLACK sets a bit.
	            				// Dark grey or partly transparent pixels print blank.
	            				if(color == Color.BLACK)
	            				{
	            					// Row n of the band goes into the (n/8)-th int of column m,
	            					// with the top row in the highest bit. For n = 10 that is int
	            					// 5+3m+1, bit 0x20. The cast makes bit 0x80 add -128, but the
	            					// bits are distinct, so the low 8 bits still hold the column
	            					// byte.
	            					escBmp[5 + 3*m + (n)/8] += (byte)(0x80>>((n)%8));
	            				}
	            			}
	            		}
	            	}
	            	// Each band ends with the ints 0x0a, 0x0D, 0x0a, sent together with the band.
	            	escBmp[5+photoW*3]=0x0a;
                    escBmp[5+photoW*3+1]=0x0D;
                    escBmp[5+photoW*3+2]=0x0a;
                    OutPutUsbPort(escBmp);
                    escBmp = null;
	            }
	            bitmap.recycle();bitmap=null;opts=null;file=null;
		} catch (Exception e) {
			// Any exception, such as a missing file or an undecodable image, returns false. The
			// finally block still runs, and any bands already sent stay sent.
			return false;
		}
		finally
		{
			// Runs on both the success and the failure path, restoring the spacing that was zeroed
			// before the try.
			coding = new int[3];
			coding[0] = 0x1b;
			coding[1] = 0x32;
			OutPutUsbPort(coding);
		}
		return true;
	}
	/**打印位图
	 * @param bitmap 一张位图
	 * @param num 位图位置 0左对齐 1居中 2右对齐 (Initialization left) 
	 * @return
	 */
	public boolean PRN_PrintDotBitmap(Bitmap bitmap,int num){
		// Same sequence as the file overload, but it uses the given Bitmap directly and does not
		// recycle it. A null bitmap throws inside the try, so the method returns false after the
		// finally block restores spacing.
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x61;
		coding[2] = (byte)num;
		OutPutUsbPort(coding);
		coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x33;
		OutPutUsbPort(coding);
		try{
			int photoW = bitmap.getWidth();  // 获取图片的原始宽度
           	int photoH = bitmap.getHeight(); // 获取图片原始高度
            int[] escBmp;
            int color = 0xffffffff;
            // Band count, layout and bit packing match the file overload; see the example above.
            for(int i = 0; i < photoH / 24 + 1; i++)
            {
                escBmp = new int[5 + photoW*3 + 3];
                escBmp[0] = 0x1b;
                escBmp[1] = 0x2a;
                escBmp[2] = 0x21;
                escBmp[3] = (byte) (photoW % 256);
            	escBmp[4] = (byte) (photoW / 256);
                for(int m = 0; m < photoW; m++)
                {
                     for(int n = 0; n < 24; n++)
                    {
                            if((i*24 + n) < (photoH))
                            {
                            	color = bitmap.getPixel(m, (i*24 + n));
                                if(color == Color.BLACK)
                                {
                                   escBmp[5 + 3*m + (n)/8] += (byte)(0x80>>((n)%8));
                                }
                            }
                    }
                 }
                 escBmp[5+photoW*3]=0x0a;
                 escBmp[5+photoW*3+1]=0x0D;
                 escBmp[5+photoW*3+2]=0x0a;
                 OutPutUsbPort(escBmp);
            }
		} catch (Exception e) {
			return false;
		}
		finally
		{
			coding = new int[3];
			coding[0] = 0x1b;
			coding[1] = 0x32;
			OutPutUsbPort(coding);
		}
		return true;
	}	
	/**
	 * Sends the image as raster data in chunks of at most 1024 rows. Each row is photoW/8+1 bytes,
	 * one more than photoW/8 even when photoW is a multiple of 8, and that extra byte stays zero.
	 * Here num is sent without the byte cast that the other overloads apply.
	 */
	public boolean PRN_PrintDotBitmap1(String filename,int num,int flag){
		int[] coding = null; 
		int[] coding2 = null;
		coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x61;
		coding[2] = num;
		OutPutUsbPort(coding);
		coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x33;
		OutPutUsbPort(coding);
		
	

	 
		try {
			      File file = new File(filename);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filename, opts);
					int photoW = opts.outWidth;  // 获取图片的原始宽度
		            int photoH = opts.outHeight; // 获取图片原始高度
		            FileInputStream f = new FileInputStream(file);
		            Bitmap bitmap = BitmapFactory.decodeStream(f);
		            f.close();
		            
		            int color = 0xffffffff;
		            
		            // 每次发送1024行
		            int ipages = (photoH/1024);
            		int lastpage = photoH % 1024;
		     
            		for(int page = 0;page < ipages;page++)
            		{
            			// Eight header ints followed by bytesPerRow*1024 data ints, with the data
            			// starting at index 8. For photoW = 300, bytesPerRow = 38.
            			coding2  = new int[3+3+(photoW/8+1)*1024+2];

            			coding2[0] = 0x1d;
            			coding2[1] = 0x76;
            			coding2[2] = 0x30;
            			coding2[3] = flag;
            			// Header ints 4 and 5 hold the bytes per row and ints 6 and 7 hold the row
            			// count, each as low then high. 1024 is sent as 0 and 4.
            			coding2[4] = (photoW/8+1)%256;
            			coding2[5] = (photoW/8+1)/256;
            			coding2[6] = 1024%256;
            			coding2[7] = 1024/256;
            			for(int k = 0;k<(photoW/8+1)*1024;k++)
            			{
            				coding2[8+k] = 0;
            			}
            			for(int y=0;y<1024;y++)
            			{
            				for(int x = 0;x < (photoW/8)+1;x++)
            				{
            					for(int tmp = 0;tmp<8;tmp++)
            					{
            						if((x*8+tmp)<photoW) 
            						{
            							// Pixel column x*8+tmp sets bit 0x80>>tmp of row byte x.
            							// Column 13 lands in byte 1 at bit 0x04. Columns at or
            							// past photoW are skipped.
            							color = bitmap.getPixel(x*8+tmp,page*1024+y);
            							if(color == Color.BLACK)
            								coding2[8+y*(photoW/8+1)+x] = coding2[8+y*(photoW/8+1)+x] + (0x80>>tmp);
            						}
            					}
            				}
            			}
            			OutPutUsbPort(coding2);
            			// The 50 ms pause comes after every full chunk. An interrupt during it
            			// throws into the catch, which returns false.
            			Thread.sleep(50);
				    }
            		// The last chunk is always sent. When photoH is a multiple of 1024, lastpage
            		// is 0 and a header with a zero row count and no data still goes out.
            		coding = new int[3+3+(photoW/8+1)*lastpage+2];

            		coding[0] = 0x1d;
        			coding[1] = 0x76;
        			coding[2] = 0x30;
        			coding[3] = flag;
        			coding[4] = (photoW/8+1)%256;
        			coding[5] = (photoW/8+1)/256;
        			coding[6] = lastpage%256;
        			coding[7] = lastpage/256;
        			for(int y=0;y<lastpage;y++)
        			{
        				for(int x = 0;x < (photoW/8)+1;x++)
        				{
        					for(int tmp = 0;tmp<8;tmp++)
        					{
        						if((x*8+tmp)<photoW) 
        						{
        							color = bitmap.getPixel(x*8+tmp,ipages*1024+y);
        							if(color == Color.BLACK)
        								coding[8+y*(photoW/8+1)+x] = coding[8+y*(photoW/8+1)+x] + (0x80>>tmp);
        						}
        					}
        				}
        			}
        			OutPutUsbPort(coding);
		} catch (Exception e) {
			return false;
		}
		finally
		{
			// Unlike PRN_PrintDotBitmap, this finally block sends 0x0a, 0x0d rather than the
			// default-spacing bytes, so the zero line spacing set before the try is still in force
			// afterwards.
			int[] coding1 = new int[2];
			coding1[0] = 0x0a;
			coding1[1] = 0x0d;
			OutPutUsbPort(coding1);//打印并换行
		}
		return true;
	}	
	/**
	 * Same raster scheme as the file overload, but in chunks of up to 2303 rows, and each header
	 * and data value passes through a byte cast.
	 */
	public boolean PRN_PrintDotBitmap1(Bitmap bitmap,int num,int flag){
		int[] coding = null; 
		int[] coding2 = null;
		coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x61;
		coding[2] = (byte)num;
		OutPutUsbPort(coding);
		coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x33;
		OutPutUsbPort(coding);
		
	

	 
		try {
         	int photoW = bitmap.getWidth();  // 获取图片的原始宽度
		    int photoH = bitmap.getHeight(); // 获取图片原始高度
		    
            int color = 0xffffffff;
            
            // 每次发送2303行
            int ipages = (photoH/2303);
    		int lastpage = photoH % 2303;
     
    		for(int page = 0;page < ipages;page++)
    		{
    			coding2  = new int[3+3+(photoW/8+1)*2303+2];

    			coding2[0] = 0x1d;
    			coding2[1] = 0x76;
    			coding2[2] = 0x30;
    			coding2[3] = (byte)flag;
    			coding2[4] = (byte)((photoW/8+1)%256);
    			coding2[5] = (byte)((photoW/8+1)/256);
    			// 2303 is 8*256+255, so the low count byte is 255 (stored as -1 by the cast) and
    			// the high byte is 8.
    			coding2[6] = (byte)(2303%256);
    			coding2[7] = (byte)(2303/256);
    			for(int k = 0;k<(photoW/8+1)*2303;k++)
    			{
    				coding2[8+k] = 0;
    			}
    			for(int y=0;y<2303;y++)
    			{
    				for(int x = 0;x < (photoW/8)+1;x++)
    				{
    					for(int tmp = 0;tmp<8;tmp++)
    					{
    						if((x*8+tmp)<photoW) 
    						{
    							color = bitmap.getPixel(x*8+tmp,page*2303+y);
    							if(color == Color.BLACK)
    								coding2[8+y*(photoW/8+1)+x] = (byte) (coding2[8+y*(photoW/8+1)+x] + (0x80>>tmp));
    						}
    					}
    				}
    			}
    			OutPutUsbPort(coding2);
    			Thread.sleep(50);
		    }
    		coding = new int[3+3+(photoW/8+1)*lastpage+2];

    		coding[0] = 0x1d;
			coding[1] = 0x76;
			coding[2] = 0x30;
			coding[3] = (byte)flag;
			coding[4] = (byte)((photoW/8+1)%256);
			coding[5] = (byte)((photoW/8+1)/256);
			coding[6] = (byte)(lastpage%256);
			coding[7] = (byte)(lastpage/256);
			for(int y=0;y<lastpage;y++)
			{
				for(int x = 0;x < (photoW/8)+1;x++)
				{
					for(int tmp = 0;tmp<8;tmp++)
					{
						if((x*8+tmp)<photoW) 
						{
							color = bitmap.getPixel(x*8+tmp,ipages*2303+y);
							if(color == Color.BLACK)
								coding[8+y*(photoW/8+1)+x] = (byte) (coding[8+y*(photoW/8+1)+x] + (0x80>>tmp));
						}
					}
				}
			}
			OutPutUsbPort(coding);
				
		} catch (Exception e) {
			return false;
		}
		finally
		{
			int[] coding1 = new int[2];
			coding1[0] = 0x0a;
			coding1[1] = 0x0d;
			OutPutUsbPort(coding1);
		}
		return true;
	}	
	/**定义点阵图列阵列
	 * @param filename[] 图片路径
	 * @param num 图片数量 
	 * @return
	 */
	public boolean PRN_DefineNVBmp(String [] filename,int num){//定义列阵列
		// First sends the three-int define prefix with the image count, then one header-plus-data
		// array per file. There is no command prefix in each image array, unlike the Bitmap
		// overload, which carries it in its own array.
		int[] coding = null; 
		
		coding = new int[3];
		coding[0] = 0x1c;
		coding[1] = 0x71;
		// A count of zero or less returns false before anything is sent.
		if(num > 0) coding[2] = num;
		else
			return false;
		OutPutUsbPort(coding);
				
		try{
			for(int l = 0;l<num;l++)
			{
				File file = new File(filename[l]);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filename[l], opts);
				int photoW = opts.outWidth;  // 获取图片的原始宽度
	            int photoH = opts.outHeight; // 获取图片原始高度
				FileInputStream f = new FileInputStream(file);
				Bitmap bitmap = BitmapFactory.decodeStream(f);
				f.close();
				int color = 0xffffffff;
				int[] escBmp;
				// The width is padded up to a multiple of 8 columns, and a width of 8 or less uses
				// exactly 8. The height in bytes rounds up: photoH = 20 gives 3. For 20×20 the
				// array is 4+24*3 = 76 ints.
				if(photoW>8)
				{
					if(photoW%8==0)
	            	{
						if(photoH%8==0)
	            		{
	            			escBmp = new int[4+(photoW*(photoH/8))];//2+2, 列数*高度
	            			for(int i = 0;i < photoW*(photoH/8);i++)
	                			escBmp[4+i] = 0x00; 
	            			
	            			escBmp[2] = (photoH/8)%256;
		            		escBmp[3] = (photoH/8)/256;
	            		}
	            		else
	            		{
	            			escBmp = new int[4+(photoW*(photoH/8+1))];//2+2, 列数*高度
	            			for(int i = 0;i < photoW*(photoH/8+1);i++)
	                			escBmp[4+i] = 0x00; 
	            			
	            			escBmp[2] = (photoH/8+1)%256;
		            		escBmp[3] = (photoH/8+1)/256;
	            		}
	            		// Header ints 0 and 1 hold the padded width in units of 8 columns (low,
	            		// high), and ints 2 and 3 hold the height in bytes.
	            		escBmp[0] = (photoW/8)%256;
		            	escBmp[1] = (photoW/8)/256;
	            	}
	            	else
	            	{
	            		if(photoH%8==0)
	            		{
	            			escBmp = new int[4+((photoW+(8 - photoW%8))*(photoH/8))];//2+2, 列数*高度
	                		for(int i = 0;i < (photoW+(8 - photoW%8))*(photoH/8);i++)
	                			escBmp[4+i] = 0x00;
	                	
	                		escBmp[2] = (photoH/8)%256;
		            		escBmp[3] = (photoH/8)/256;
	            		}
	            		else
	            		{
	            			escBmp = new int[4+((photoW+(8 - photoW%8))*(photoH/8+1))];//2+2, 列数*高度
	                		for(int i = 0;i < (photoW+(8 - photoW%8))*(photoH/8+1);i++)
	                			escBmp[4+i] = 0x00;
	                	
	                		escBmp[2] = (photoH/8+1)%256;
		            		escBmp[3] = (photoH/8+1)/256;
	            		}
	            		escBmp[0] = ((photoW+(8 - photoW%8))/8)%256;
		            	escBmp[1] = ((photoW+(8 - photoW%8))/8)/256;
	            	}
				}
				else
				{
					if(photoH%8==0)
					{
						escBmp = new int[4+(8*(photoH/8))];//2+2, 列数*高度
	            		for(int i = 0;i < 8*(photoH/8);i++)
	            			escBmp[4+i] = 0x00;
	            	
	            		escBmp[2] = (photoH/8)%256;
		            	escBmp[3] = (photoH/8)/256;
					}
					else
					{
						escBmp = new int[4+(8*(photoH/8+1))];//2+2, 列数*高度
                		for(int i = 0;i < 8*(photoH/8+1);i++)
                			escBmp[4+i] = 0x00;
                	
                		escBmp[2] = (photoH/8+1)%256;
                		escBmp[3] = (photoH/8+1)/256;
					}
					escBmp[0] = 1;
		            escBmp[1] = 0;
				}
            
	            // Packs each column top to bottom: k counts bits within the byte and index counts
	            // bytes written. Each column ends on a byte boundary, so photoH = 20 gives three
	            // bytes per column, the third holding rows 16–19 in its upper four bits.
	            byte tmp = 0;
	            int k = 0;     // 当前字节内的位序号
	            int index = 0; // 当前写入的字节序号
	            for(int i = 0;i < photoW;i++)//列
	            {
	            	for(int j = 0;j < photoH;j++)//行
	            	{	
	            		color = bitmap.getPixel(i,j);
	            		if(color == Color.BLACK)
	            		{
	            			tmp= (byte) (tmp + (0x80>>(k%8)));
	            			
	            		}
	            		k++;
	            		// A byte is flushed after 8 rows or at the column's last row, and k is
	            		// reset so the next column starts at bit 0x80. Padded columns beyond
	            		// photoW are never written and stay zero.
	            		if((k==8)||(j == photoH-1))//每个字节每8次保存一次
	            		{ 
	            			escBmp[index+4] = tmp;
	            			index++;
	            			tmp = 0;
	            			
	            			k = 0;
	            		}
	            	}
	            }
				// One send per image, with its result ignored.
				OutPutUsbPort(escBmp);
				
			}		
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	/**
	 * Defines exactly one image and includes the define prefix and a count of 1 in the same array
	 * as the data.
	 */
	public boolean PRN_DefineNVBmp(Bitmap bitmap){//定义列阵列
		try{
			int photoW = bitmap.getWidth();  // 获取图片的原始宽度
	        int photoH = bitmap.getHeight(); // 获取图片原始高度
	        
	        int h = (photoH+7)/8;//向上取整，保证字节数取整
	        int color = 0xffffffff;
	        int w = (photoW+7)/8;
			// 7 header ints, then h bytes per column, the width padded to w*8 columns; 20×30
			// gives 7+24*4 = 103 ints.
			int[] escBmp = new int[7 + w*8*h];
			escBmp[0] = 0x1c;
	        escBmp[1] = 0x71; 
	        escBmp[2] = 1;
	        // Header sizes round up: a 20×30 image puts 3 and 4 here.
	        escBmp[3] = (byte)(w%256);
            escBmp[4] = (byte)(w/256);
            escBmp[5] = (byte)(h%256);
            escBmp[6] = (byte)(h/256);
            // Column m's h bytes start at 7+m*h. Row 13 of column 2 in a 20×30 image goes to byte
            // 7+2*4+1 = 16, bit 0x80>>5 = 0x04. Rows at or past photoH and columns past photoW
            // leave zeros.
            for(int m = 0; m < photoW; m++)
            {
            	 for(int n = 0; n < h; n++)
                {
            		 for(int i = 0;i < 8;i++)
            		 {
            			 if((n*8+i)<photoH)
            			 {
            				 color = bitmap.getPixel(m,(n*8+i));
            				 if(color == Color.BLACK)
            				 {
            					 escBmp[7+m*h+n] += (byte)(0x80>>i);
            				 }
            			 }
            		 }
                 }
             }
             
			OutPutUsbPort(escBmp);
			return true;
		}
		catch (Exception e) 
		{
			return false;
		}
		
	}	
	/**
	 * num and m are each cast to a byte and sent after the two-int prefix. A matching image must
	 * already have been defined with PRN_DefineNVBmp.
	 */
	public boolean PRN_PrintNVBitmap(int num,int m){//调用列阵列
		int[] coding = new int[4];
		coding[0] = 0x1c;
		coding[1] = 0x70;
		coding[2] = (byte)(num);
		coding[3] = (byte)(m);
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**
	 * These are the two ints that the finally block in PRN_PrintDotBitmap sends to undo its zero
	 * spacing.
	 */
	public boolean PRN_SetDefaultSpace(){//设置默认行间距
		int[] coding = null; 
		coding = new int[2];
		coding[0] = 0x1b;
		coding[1] = 0x32;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
		
	}
	/**设置行间距
	 * @param num 行间距
	 * @return
	 */
	public boolean PRN_SetLineSpace(int num){//设置行间距
		// Same prefix that the bitmap methods send with 0 before printing bands.
		String str = Integer.toHexString(num);
		byte related_data = 0;
		related_data = (byte) Integer.parseInt(str, 16);
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x33;
		coding[2] = related_data;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
		
	}
	/**允许或禁止粗体字模式
	 * @param num
	 * @return
	 */
	public boolean PRN_EnableBoldFont(int num){//允许或禁止粗体字模式
		String str = Integer.toHexString(num);
		byte related_data = 0;
		related_data = (byte) Integer.parseInt(str, 16);
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x45;
		coding[2] = related_data;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**允许或禁止重叠打印模式
	 * @param num
	 * @return
	 */
	public boolean PRN_EnableOverlap(int num){//允许或禁止重叠打印模式
		String str = Integer.toHexString(num);
		byte related_data = 0;
		related_data = (byte) Integer.parseInt(str, 16);
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x47;
		coding[2] = related_data;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**选择或取消UNICODE打印
	 * @param num
	 * @return
	 */
	public boolean PRN_SelectUnicode(int num){//选择或取消UNICODE打印
		String str = Integer.toHexString(num);
		byte related_data = 0;
		related_data = (byte) Integer.parseInt(str, 16);
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x52;
		coding[2] = related_data;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	
	/**使能打印机的走纸键
	 * @return
	 */
	public boolean PRN_EnableFeedKey(){
		// PRN_EnableFeedKey and PRN_DisableFeedKey send the same first three ints and differ only
		// in the last: 0x00 to enable, 0x01 to disable.
		int[] coding = new int[4];
		coding[0] = 0x1b;
		coding[1] = 0x63;
		coding[2] = 0x35;
		coding[3] = 0x00;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}	
	/**禁止打印机的走纸键
	 * @return
	 */
	public boolean PRN_DisableFeedKey(){
		int[] coding = new int[4];
		coding[0] = 0x1b;
		coding[1] = 0x63;
		coding[2] = 0x35;
		coding[3] = 0x01;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}	
	
	/**设置BarCodeHRI	
	 * @param num 
	 * @return
	 */
	public boolean PRN_SetBarCodeHRI(int num){//设置BarCodeHRI
		String str = Integer.toHexString(num);
		byte related_data = 0;
		related_data = (byte) Integer.parseInt(str, 16);
		int[] coding = new int[3];
		coding[0] = 0x1d;
		coding[1] = 0x48;
		coding[2] = related_data;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	
	/**设置BarCodeArea
	 * @param NL 
	 * @param nH 
	 * @return
	 */
	public boolean PRN_SetBarCodeAera(byte NL,byte nH){//设置打印机条形码打印区域

		return false;
	}
	
	/**设置BarCodeHeight	
	 * @param height 
	 * @return
	 */
	public boolean PRN_SetBarCodeHeight(int height){
		String str = Integer.toHexString(height);
		byte related_data = 0;
		related_data = (byte) Integer.parseInt(str, 16);
		int[] coding = new int[3];
		coding[0] = 0x1d;
		coding[1] = 0x68;
		coding[2] = related_data;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**设置BarCodeWidth	
	 * @param width 
	 * @return
	 */
	public boolean PRN_SetBarCodeWidth(int width){
		String str = Integer.toHexString(width);
		byte related_data = 0;
		related_data = (byte) Integer.parseInt(str, 16);
		int[] coding = new int[3];
		coding[0] = 0x1d;
		coding[1] = 0x77;
		coding[2] = related_data;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**打印BarCode
	 * @param codetype 
	 * @param codeData 
	 * @return
	 */
	public boolean PRN_PrintBarCode(int codetype,String codeData){//打印条码	
		// codeData is encoded in the platform default charset. m counts bytes, not characters, and
		// the length rules below apply to that count.
		int [] coding = null;
		byte[] barcode_temp = codeData.getBytes();
		int barcode_arry[] = new int[barcode_temp.length];
		for(int i = 0;i<barcode_temp.length;i++)
			barcode_arry[i] = barcode_temp[i];
		int m = barcode_arry.length;
		// Two forms are built. Types 0–6 get the three-int prefix, the data and a trailing 0x00.
		// Types 65–73 get the prefix, a length byte and then the data. Both arrays are data length
		// + 4. Any other type returns false without sending.
		if((codetype<0)||(codetype>6))
			if((codetype<65)||(codetype>73)) return false;
			else
			{
				coding = new int[barcode_arry.length + 4];
				coding[0] = 0x1d;
				coding[1] = 0x6b;
				coding[2] = (byte)Integer.parseInt(Integer.toHexString(codetype), 16);
				coding[3] = (byte)barcode_arry.length;
				for(int i = 0;i<barcode_arry.length;i++)
					coding[4+i] = barcode_arry[i];
			}
		else
		{
			coding = new int[barcode_arry.length + 4];
			coding[0] = 0x1d;
			coding[1] = 0x6b;
			coding[2] = (byte)Integer.parseInt(Integer.toHexString(codetype), 16);
			for(int i = 0;i<barcode_arry.length;i++)
				coding[3+i] = barcode_arry[i];
			coding[barcode_arry.length+3] = 0x00;
		}
		// Lengths are checked after the array is built but before it is sent, so a rejected length
		// sends nothing. For example, type 67 accepts 12 or 13 bytes, and 11 returns false.
		switch (codetype)
	    {
			case 0:
	        case 65:
	        case 1:
	        case 66:
	            if ((m < 11) || (m > 12))
	            {
	                return false;
	            }
	            break;
	        case 2:
	        case 67:
	        case 7:
	        case 74:
	            if ((m < 12) || (m > 13))
	            {
	                return false;
	            }
	            break;
	        case 3:
	        case 68:
	        case 8:
	        case 75:
	            if ((m < 7) || (m > 8))
	            {
	                return false;
	            }
	            break;
	        case 4:
	        case 6:
	            if (m < 1)
	            {
	                return false;
	            }
	            break;
	        case 5:
	            // Types 5 and 70 also need an even byte count: "1234" passes and "123" fails.
	            if ((m < 1)||(0 !=(m%2)))
	            {
	                return false;
	            }
	            break;
	        case 69:
	        case 71:
	        case 72:
	        case 73:	       	
	        	if ((m < 1)||(m > 255))
	        	{
	        		return false;
	        	}
	        	break;
	        case 70:
	        	if ((m < 1)||(m > 255)||(0 !=(m%2)))
	        	{
	        		return false;
	        	}
	        	break;
	        default:
	            break;
	     }
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	
	/**设置倍高模式
	 * @return
	 */
	public boolean PRN_EnableFontDoubleHeight(){//设置倍高模式
		// Sends two commands in one transfer: the PRN_SelectPrintMode prefix with 0x10, and the
		// PRN_FontMultiple prefix with 0x01. The Disable counterpart sends both with 0x00.
		int[] coding = new int[6];
		coding[0] = 0x1b;
		coding[1] = 0x21;
		coding[2] = 0x10;
		coding[3] = 0x1d;
		coding[4] = 0x21;
		coding[5] = 0x01;
		
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	
	/**设置倍高模式消除
	 * @return
	 */
	public boolean PRN_DisableFontDoubleHeight(){//设置倍高模式消除
		int[] coding = new int[6];
		coding[0] = 0x1b;
		coding[1] = 0x21;
		coding[2] = 0x00;
		coding[3] = 0x1d;
		coding[4] = 0x21;
		coding[5] = 0x00;
		
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**设置倍宽模式
	 * @return
	 */
	public boolean PRN_EnableFontDoubleWidth(){//设置倍宽模式
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x21;
		coding[2] = 0x20;
		
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**消除倍宽模式
	 * @return
	 */
	public boolean PRN_DisableFontDoubleWidth(){//消除倍宽模式
		// The same three ints as PRN_DisableFontUnderline, so either call clears whatever
		// PRN_SelectPrintMode value was last sent.
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x21;
		coding[2] = 0x00;
		
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**设置倍宽倍高模式
	 * @return
	 */
	public boolean PRN_EnableDoubleWidthandHeight(){//设置倍宽倍高模式（1D）

		int[] coding = new int[3];
		coding[0] = 0x1d;
		coding[1] = 0x21;
		coding[2] = 0x11;
		
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	/**消除倍宽倍高模式
	 * @return
	 */
	public boolean PRN_DisableDoubleWidthandHeight(){//消除倍宽倍高模式（1D）
		int[] coding = new int[3];
		coding[0] = 0x1d;
		coding[1] = 0x21;
		coding[2] = 0x00;
		
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
				
	}
	/**设置下划线模式
	 * @return
	 */
	public boolean PRN_EnableFontUnderline(){//设置下划线
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x21;
		// The cast stores 0x80 as -128 in the int array.
		coding[2] = (byte)0x80;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	
	/**消除下划线模式
	 * @return
	 */
	public boolean PRN_DisableFontUnderline(){//消除下划线
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x21;
		coding[2] = 0x00;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	
	/**使能汉字模式*/
	public boolean PRN_EnableChinese() {
		int[] data = new int[2];
		data[0] = 0x1C;
		data[1] = 0x26;
		if(OutPutUsbPort(data))
			return true;
		else 
			return false;
	}
	/**取消汉字模式*/
	public boolean PRN_DisableChinese() {
		int[] data = new int[2];
		data[0] = 0x1C;
		data[1] = 0x2E;
		if(OutPutUsbPort(data))
			return true;
		else 
			return false;
	}
	/**设置汉字左右间距
	 * @param num1设置左间距
	 * @param num2设置右间距
	 */
	public boolean PRN_SetChineseSpace(int num1,int num2)
	{
		// Both spacings use the hex round trip and byte cast from PRN_GetStatus: 300 becomes 44,
		// and a negative value throws.
		int m1 = (byte)Integer.parseInt(Integer.toHexString(num1), 16);
		int m2 = (byte)Integer.parseInt(Integer.toHexString(num2), 16);
		int[] data = new int[4];
		data[0] = 0x1C;
		data[1] = 0x53;
		data[2] = m1;//左间距
		data[3] = m2;//右间距
		if(OutPutUsbPort(data))
			return true;
		else 
			return false;
	}
	/**打印机切纸*/
	public boolean PRN_CutPaper()
	{
		int[] data = new int[2];
		data[0] = 0x1b;
		data[1] = 0x69;
		if(OutPutUsbPort(data))
			return true;
		else 
			return false;
	}
	public boolean PRN_HalfCutPaper()
	{
		int[] data = new int[2];
		data[0] = 0x1b;
		data[1] = 0x6d;
		if(OutPutUsbPort(data))
			return true;
		else 
			return false;
	}
	
	/**获取打印机纸标准状态
	 * @return 打印机 有无纸状态(true缺纸，false有纸)
	 */
	public boolean PRN_GetPaperStatus(){//获取纸标准状态
	
	
		// The reply is read from coding[0], as in PRN_GetStatus. Only the exact value 18 reports
		// paper out (true). Any other value, including an unchanged 0x10, and any send returning
		// below 1 give false.
		int[] coding = new int[3];
		boolean ret=false;
		coding[0] = 0x10;
		coding[1] = 0x04;
		coding[2] = 2;
		int r = UsbIO.sendDataPrn(coding, coding.length);
		Log.e("13",coding[0]+"");
		if(r < 1) return ret;
		if(coding[0]==18)
		{
			ret = true;//缺纸
		}
		return ret;
	}
	
	/**设置字体靠右、居中或左对齐<br>
	 * @param num:
	 * &nbsp;&nbsp;&nbsp;  0: 居左对齐&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;1: 居中对齐&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  2: 居右对齐<br>
	 * @return 
	 */
	public boolean PRN_Alignment(int num)
	{
		int[] coding = new int[3];
		coding[0] = 0x1b;
		coding[1] = 0x61;
		// The same three ints the bitmap methods send before printing, so the alignment chosen
		// here is replaced by their num.
		coding[2] = (byte)num;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	
	/**
	 * @param data
	 * @return
	 */
	public boolean PRN_Print(String data, String charset) {
		// This overload always feeds after printing.
		return PRN_Print(data, charset, true);
	}
	/**以指定的编码格式打印文字<br>
	 * @param data 要打印的文件内容
	 * @param charset 编码格式，如GBK,ISO-8859-1等，  特别地，如果指定vietnam,则使用默认编码方式打印越南文<br>
	 * @param isPrintAndFeed : true:打印后走纸,  false：打印后不走纸
	 * @return
	 */
	public boolean PRN_Print(String data, String charset, boolean isPrintAndFeed) {
		byte[] hex_print_temp = null;
		// Builds the bytes by hand from the two CharsetMap tables. Before the first character from
		// a table, and each time the source table changes, it inserts 27, 116 and the page (the
		// same bytes as PRN_SetCodePage). Characters X, Y, X, taken from tables 1, 2, 1, produce
		// 3+1+3+1+3+1 = 12 bytes.
		if(charset.equalsIgnoreCase("vietnam")) {
			int position = 0;
			// 每个字符最多4字节，另加结尾换行
			byte [] buf = new byte[data.length() * 4 + 1];
			int currentVNCodePage = 0;
			for(int i = 0; i < data.length(); i++) {
				char c = data.charAt(i);
				if(CharsetMap.vietnam_1.containsKey("" + c)) {
					if(currentVNCodePage != 93) {
						currentVNCodePage = 93;
						buf[position++] = 27;
						buf[position++] = 116;
						buf[position++] = 93;
					}
					buf[position++] = CharsetMap.vietnam_1.get("" + c);
				} else if(CharsetMap.vietnam_2.containsKey("" + c)) {
					if(currentVNCodePage != 94) {
						currentVNCodePage = 94;
						buf[position++] = 27;
						buf[position++] = 116;
						buf[position++] = 94;
					}
					buf[position++] = CharsetMap.vietnam_2.get("" + c);
				} else {
					// Any other character keeps only the first byte of its default-charset
					// encoding, so a character that encodes to several bytes contributes one.
					buf[position++] = ("" + c).getBytes()[0];
				}
			}
			if(isPrintAndFeed) {
				buf[position++] = 10;
			}
			hex_print_temp = new byte[position];
			System.arraycopy(buf, 0, hex_print_temp, 0, position);
		} else if(charset.equalsIgnoreCase("vietnam-2")) {
			int position = 0;
			// 每个字符最多4字节，另加结尾换行
			byte [] buf = new byte[data.length() * 4 + 1];
			int currentVNCodePage = 0;
			for(int i = 0; i < data.length(); i++) {
				char c = data.charAt(i);
				if(CharsetMap.vietnam_1.containsKey("" + c)) {
					if(currentVNCodePage != 26) {
						currentVNCodePage = 26;
						buf[position++] = 27;
						buf[position++] = 116;
						buf[position++] = 26;
					}
					buf[position++] = CharsetMap.vietnam_1.get("" + c);
				} else if(CharsetMap.vietnam_2.containsKey("" + c)) {
					if(currentVNCodePage != 27) {
						currentVNCodePage = 27;
						buf[position++] = 27;
						buf[position++] = 116;
						buf[position++] = 27;
					}
					buf[position++] = CharsetMap.vietnam_2.get("" + c);
				} else {
					buf[position++] = ("" + c).getBytes()[0];
				}
			}
			if(isPrintAndFeed){
				buf[position++] = 10;
			}
			hex_print_temp = new byte[position];
			System.arraycopy(buf, 0, hex_print_temp, 0, position);
		} else {
			try {
				if(isPrintAndFeed) {
					// Feeding here appends "\r\n", whereas the Vietnamese paths append only byte
					// 10. An unknown charset name prints the stack trace and returns false without
					// sending.
					hex_print_temp = (data + "\r\n").getBytes(charset);
				} else {
					hex_print_temp = (data).getBytes(charset);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}
		}
		// Each byte widens to an int with sign extension, so 0xC3 becomes -61. The low 8 bits are
		// unchanged.
		int hex_print[] = new int[hex_print_temp.length];
		for(int i = 0; i < hex_print_temp.length; i++) {
			hex_print[i] = hex_print_temp[i];
		}
		if(OutPutUsbPort(hex_print))
			return true;
		else 
			return false;
	}
	
	/**设置字体的放大倍数<br>
	 * @param num:
	 * &nbsp;&nbsp;&nbsp;&nbsp;0x00: 放大1倍 &nbsp;&nbsp;&nbsp; 0x01: 放大2倍&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  0x02: 放大3倍<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp; 0x03: 放大4倍&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 0x04: 放大5倍&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 0x05: 放大6倍<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp; 0x06: 放大7倍&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 0x07: 放大8倍<br>
	 * @return
	 */
	public boolean PRN_FontMultiple(int num)
	{
		int[] coding = new int[3];
		coding[0] = 0x1d;
		coding[1] = 0x21;
		// num's decimal digits are read as hex: 0–7 pass through unchanged, but 10 is sent as 16.
		coding[2] = (byte)Integer.parseInt(num+"", 16);
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	
	
	/**打印机设置使用的代码页<br>
	 * @param num 代码页编号
	 * @return
	 */
	public boolean PRN_SetCodePage(int num)
	{
		int[] coding = new int[3];
		coding[0] = 0x1B;
		coding[1] = 0x74;
		// num is cast to a byte, so 256 sends 0. The Vietnamese modes of PRN_Print send this same
		// prefix inline.
		coding[2] = (byte)num;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
	}
	
	/**
	 * The caller splits the width itself: 576 is passed as lower 64 and high 2.
	 */
	public boolean PRN_SetPageWidth(int lower,int high)
	{
		int[] coding = new int[4];
		coding[0] = 0x1B;
		coding[1] = 0x4E;
		coding[2] = (byte)lower;
		coding[3] = (byte)high;
		if(OutPutUsbPort(coding))
			return true;
		else 
			return false;
		
	}
	/**@param str
	* @param size
	* @return
	*/
	public boolean PRN_PrintQRCode(String str,int size)
	{
		// Five commands are sent in order: cmd_qrtype, coding (size in its last slot), coding2
		// (level), coding3 (data) and coding4 (print). The first failed send returns false, and
		// commands already sent stay sent. cmd_qrtype is 9 ints long, and its last slot stays 0.
		int[] cmd_qrtype=new int[9];
		cmd_qrtype[0]=0x1d;
		cmd_qrtype[1]=0x28;
		cmd_qrtype[2]=0x6b;
		cmd_qrtype[3]=0x04;
		cmd_qrtype[4]=0x00;
		cmd_qrtype[5]=0x31;
		cmd_qrtype[6]=0x41;
		cmd_qrtype[7]=0x31;
		int[]coding=new int[8];
		coding[0]=0x1d;
		coding[1]=0x28;
		coding[2]=0x6b;
		coding[3]=0x03;
		coding[4]=0x00;
		coding[5]=0x31;
		coding[6]=0x43;
		coding[7]=0x03;
		//纠错等级
		int[]coding2=new int[8];
		coding2[0]=0x1d;
		coding2[1]=0x28;
		coding2[2]=0x6b;
		coding2[3]=0x03;
		coding2[4]=0x00;
		coding2[5]=0x31;
		coding2[6]=0x45;
		// The character '3' is stored as the int 51.
		coding2[7]='3';//纠错等级
		//存储数据
		int []coding3=null;
		byte[] data=null;
		data=str.getBytes();
		// Overwrites the 0x03 set earlier; size is cast to a byte.
		coding[7]= (byte)size;
		// The length is the data's byte count +3, low byte then high byte: "ABC" gives 6, 0.
		coding3=new int[8+data.length];
		coding3[0]=0x1d;
		coding3[1]=0x28;
		coding3[2]=0x6B;
		coding3[3]= (byte) (data.length+3);  //pl
		coding3[4]= (byte) ((data.length+3)/256);  //ph
		coding3[5]=0x31;
		coding3[6]=0x50;
		coding3[7]=0x30;
		for(int i=0;i<data.length;i++)
			coding3[8+i]=data[i];
		
		//print
		int[]coding4=new int[8];
		coding4[0]=0x1d;
		coding4[1]=0x28;
		coding4[2]=0x6b;
		coding4[3]=0x03;
		coding4[4]=0x00;
		coding4[5]=0x31;
		coding4[6]=0x51;
		coding4[7]=0x30;
		boolean ret=false;
		if(!OutPutUsbPort(cmd_qrtype))
			return ret;
		if(!OutPutUsbPort(coding))
			return ret;
		if(!OutPutUsbPort(coding2))
			return ret;
		if(!OutPutUsbPort(coding3))
			return ret;
		if(!OutPutUsbPort(coding4))
			return ret;
		return true;
	}
	
	/**设置打印机序号
	 * @param SN 设置序号
	 * @return true false
	 */
	public boolean PRN_SetSN(String SN)
	{
		// The limit counts chars, not bytes. A 14-char serial whose characters encode to several
		// bytes sends more than 14 bytes.
		if(SN.length()>14)
			return false;
		boolean ret=false;
		int[]coding=null;
		int[]coding1=null;
		int[]ISN=null;
		coding=new int[2];
		coding[0]=0x1c;
		coding[1]=0x72;
		coding1=new int[2];
		// Only slot 1 is assigned, so coding1 is sent as 0 followed by 0x0A.
		coding1[1]=0x0A;
		byte []BSN= SN.getBytes();
		ISN= new int[BSN.length];
		for(int i=0;i<BSN.length;i++)
		{
			ISN[i]=BSN[i];
		}
		
		if(!OutPutUsbPort(coding))
			return ret;
		if(!OutPutUsbPort(ISN))
			return ret;
		if(!OutPutUsbPort(coding1))
			return ret;
		return true;
	}
	
	/**读取打印机序号
	 * @return 序号
	 */
	public String PRN_GetSN()
	{
		String SN=null;
		// Only the first 3 ints are sent, but the array holds 14 so that the reply can be read
		// back from it. If nothing is written back, the string is built from the three command
		// ints followed by 11 zeros.
		int coding[]=new int[14];
		coding[0]=0x1c;
		coding[1]=0x73;
		coding[2]=0x0d;
		int count=0;
		int n;
		// Retries up to 30 times, 100 ms apart, about 3 s in all. With no reply after the last
		// try, null is returned.
		while(((n = UsbIO.sendDataPrn(coding, 3)) <1)&&(count!=30))
		{
			count++;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(n < 1)
			return SN;
		// Each int is narrowed to a byte and decoded in the default charset. All 14 bytes are
		// used, so trailing zeros remain in the String.
		byte BSN[]=new byte[14];
		for(int i=0;i<14;i++)
		{
			BSN[i]= (byte) coding[i];
			Log.e("13",coding[i]+"  test1");
		}
		SN=new String(BSN);
		return SN;
	}
	
	/**打印机自检
	 * @return true false
	 */
	public boolean PRN_Selftest()
	{
		boolean ret=false;
		int[]coding=new int[2];
		coding[0]=0x12;
		coding[1]=0x54;
		if(!OutPutUsbPort(coding))
			return ret;
		return true;
	}
	

}
