/*
 * Finds the printer by its vendor and product ids and opens it for a single exchange. One call
 * sends the data and then reads the reply back into the same array. The connection is closed again
 * before the method returns. The ids are static, so every caller shares them, and they must be set
 * before sendDataPrn; until then both are 0.
 */
package cn.jaltevex.wtandroidjar;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * USB link to the printer on Android's USB host API. The printer is found by its vendor and
 * product id among the devices attached to the app's UsbManager.
 */
public class UsbIO {

	private static int vidPrn;
	private static int pidPrn;

	public static void setVidAndPidPrn(int vid, int pid)
	{
		vidPrn = vid;
		pidPrn = pid;
	}

	/**
	 * Sends the low byte of each of data[0..len) to the printer's bulk OUT endpoint, then reads
	 * its reply, if any, into data from index 0, each byte as 0 to 255.
	 * @return the number of reply bytes, 0 when none came; -1 when the printer is not attached,
	 * can't be opened, or the send fails
	 */
	public static int sendDataPrn(int[] data, int len)
	{
		UsbDeviceConnection connection = null;
		try
		{
			// No Context is handed in, so the application is taken from the running ActivityThread.
			Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
			for(UsbDevice device : manager.getDeviceList().values())
			{
				if(device.getVendorId() != vidPrn || device.getProductId() != pidPrn)
					continue;
				// Only the first interface with a bulk OUT endpoint is used. The returns below
				// stop the search, so a second device with the same ids is never tried.
				for(int i=0;i<device.getInterfaceCount();i++)
				{
					UsbInterface usbInterface = device.getInterface(i);
					UsbEndpoint out = null;
					UsbEndpoint in = null;
					for(int e=0;e<usbInterface.getEndpointCount();e++)
					{
						UsbEndpoint endpoint = usbInterface.getEndpoint(e);
						// Endpoints that are not bulk are skipped; if an interface has several
						// bulk endpoints in one direction, the last one wins.
						if(endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
							continue;
						if(endpoint.getDirection() == UsbConstants.USB_DIR_OUT)
							out = endpoint;
						else
							in = endpoint;
					}
					if(out == null)
						continue;

					connection = manager.openDevice(device);
					// The finally block still closes a connection that opened but couldn't claim
					// the interface.
					if(connection == null || !connection.claimInterface(usbInterface, true))
						return -1;
					byte[] send = new byte[len];
					for(int k=0;k<len;k++)
						send[k] = (byte) data[k];
					// Data that isn't taken within 5000 ms counts as a failed send.
					if(connection.bulkTransfer(out, send, len, 5000) < 0)
						return -1;
					if(in == null)
						return 0;
					// An IN transfer that times out is no reply, not a failure.
					byte[] reply = new byte[data.length];
					int count = connection.bulkTransfer(in, reply, reply.length, 100);
					// A negative count skips this loop, and max then returns 0.
					for(int k=0;k<count;k++)
						data[k] = reply[k] & 0xFF;
					return Math.max(count, 0);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(connection != null)
				connection.close();
		}
		// This is reached when no attached device has both ids, or none has a bulk OUT endpoint,
		// or an exception was caught.
		return -1;
	}
}
