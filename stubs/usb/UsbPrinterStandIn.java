/*
 * Plays a USB printer for UsbPrinterTest, with static state that attach resets. Bytes go in
 * through the shadowed bulkTransfer, and its answers wait there for the next IN transfer.
 */
package usb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the USB receipt printer (a device), for the tests: a Robolectric shadow of
 * UsbDeviceConnection that plays the printer. It is not a printer: it keeps what it receives,
 * answers DLE EOT n (10 04 n) with its status byte, keeps the serial number sent by FS r
 * (1C 72 ... 00) and answers FS s (1C 73 0D) with it. An IN transfer with no answer waiting
 * returns -1 at once.
 */
@Implements(UsbDeviceConnection.class)
public class UsbPrinterStandIn {

	/** the status byte that answers DLE EOT n */
	public static int status;

	private static final ByteArrayOutputStream received = new ByteArrayOutputStream();
	private static ByteArrayOutputStream serial;
	private static byte[] serialNumber;
	private static byte[] answer;
	private static int last;

	/** Attaches a printer with these ids, with permission granted, in a fresh state. */
	public static void attach(int vid, int pid)
	{
		received.reset();
		serial = null;
		serialNumber = new byte[0];
		answer = null;
		last = 0;
		status = 0x12;
		UsbInterface usbInterface = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
		usbInterface.setEndpoints(new Parcelable[] {
				new UsbEndpoint(UsbConstants.USB_DIR_OUT | 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
				new UsbEndpoint(UsbConstants.USB_DIR_IN | 2, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
		UsbConfiguration configuration = new UsbConfiguration(1, "printer", 0, 0);
		configuration.setInterfaces(new Parcelable[] {usbInterface});
		UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", vid, pid, 0, 0, 0, "stand-in", "printer", "1.0",
				new UsbConfiguration[] {configuration}, "1", false, false, false, false, false)
				.build(new IUsbSerialReader.Stub() {
					@Override
					public String getSerial(String packageName)
					{
						return "1";
					}
				});
		UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
		shadowOf(manager).addOrUpdateUsbDevice(device, true);
	}

	/** every byte sent to the printer so far */
	public static byte[] received()
	{
		return received.toByteArray();
	}

	@Implementation
	protected boolean claimInterface(UsbInterface usbInterface, boolean force)
	{
		// Claiming always succeeds here, unlike Android, where claimInterface returns false when
		// the interface can't be claimed.
		return true;
	}

	@Implementation
	protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout)
	{
		if(endpoint.getDirection() == UsbConstants.USB_DIR_IN)
		{
			if(answer == null)
				return -1;
			int count = Math.min(length, answer.length);
			System.arraycopy(answer, 0, buffer, 0, count);
			answer = null;
			return count;
		}
		for(int i=0;i<length;i++)
		{
			int b = buffer[i] & 0xFF;
			if(serial != null)
			{
				if(b == 0)
				{
					serialNumber = serial.toByteArray();
					serial = null;
				}
				else
					serial.write(b);
			}
			else if(last == 0x1004)
				answer = new byte[] {(byte) status};
			else if((last & 0xFF) == 0x1C && b == 0x72)
				serial = new ByteArrayOutputStream();
			else if(last == 0x1C73 && b == 0x0D)
				answer = serialNumber;
			last = (last << 8 | b) & 0xFFFF;
			received.write(b);
		}
		// OUT transfers ignore the timeout and always report the whole length, unlike Android,
		// where bulkTransfer returns a negative value on failure.
		return length;
	}
}
