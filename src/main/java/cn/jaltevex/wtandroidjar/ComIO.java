/*
 * Wraps one jSerialComm port, opened at 9600 baud in the constructor and closed by readFinish. The
 * baud rate and RTS/CTS can be changed while it is open. Every method does nothing, or reads 0,
 * when no port was found, and write then throws. Both reads use the same port, but the timed read
 * also leaves its timeout set on the port.
 */
package cn.jaltevex.wtandroidjar;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.io.IOException;

/**
 * Serial port of the printer, 8 data bits, no parity, 1 stop bit, on jSerialComm.
 */
public class ComIO {

	public enum Baudrate
	{
		/**
		 * Only these five rates can be set; each constant carries the number handed to
		 * setBaudRate.
		 */
		BAUD_9600(9600), BAUD_19200(19200), BAUD_38400(38400), BAUD_57600(57600), BAUD_115200(115200);

		private final int rate;

		Baudrate(int rate)
		{
			this.rate = rate;
		}
	}

	private final String tty_dev;
	// null for a device that doesn't exist
	private SerialPort port;

	/**
	 * @param tty_dev     串口设备设备文件名        Serial port device file name
	 */
	public ComIO(String tty_dev)
	{
		this.tty_dev = tty_dev;
		try
		{
			port = SerialPort.getCommPort(tty_dev);
		}
		catch (SerialPortInvalidPortException e)
		{
			// A device that doesn't exist leaves no port, and every write then throws.
			return;
		}
		port.setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
		// Writes wait until every byte is handed on; reads wait only where a timeout is given.
		port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, 0, 0);
		// A device that can't be opened leaves the port closed, and every write then throws.
		port.openPort();
	}

	public void setSerialBaudrate(Baudrate baudrate)
	{
		if(port != null)
			port.setBaudRate(baudrate.rate);
	}

	public void enableRTS_CTS()
	{
		if(port != null)
			port.setFlowControl(SerialPort.FLOW_CONTROL_RTS_ENABLED | SerialPort.FLOW_CONTROL_CTS_ENABLED);
	}

	public void disableRTS_CTS()
	{
		if(port != null)
			port.setFlowControl(SerialPort.FLOW_CONTROL_DISABLED);
	}

	public void write(byte[] data) throws IOException
	{
		// writeBytes gives the count written, or a negative value on error, so a short or failed
		// write throws just as a missing port does.
		if(port == null || port.writeBytes(data, data.length) != data.length)
			throw new IOException("write to " + tty_dev + " failed");
	}

	/**
	 * Takes what is pending, without waiting. A null buf discards what is pending.
	 * @return the number of bytes read
	 */
	public int read(byte[] buf, int off, int len)
	{
		// The port is non-null whenever pending is above 0, so the readBytes calls below never run
		// on a missing port.
		int pending = port == null ? 0 : port.bytesAvailable();
		if(buf == null)
			return pending > 0 ? port.readBytes(new byte[pending], pending) : 0;
		// This reads no more than is pending, so the call never waits: with len 16 and 5 bytes
		// pending, it reads 5 bytes into buf from off.
		int n = Math.min(len, pending);
		return n > 0 ? port.readBytes(buf, n, off) : 0;
	}

	/**
	 * Waits up to timeout ms for data.
	 * @return the number of bytes read, 0 when none came
	 */
	public int read(byte[] buf, int off, int len, int timeout)
	{
		if(port == null)
			return 0;
		// In semi-blocking mode, readBytes returns once at least one byte has come or the timeout
		// ends. jSerialComm treats a timeout of 0 as no limit.
		port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, timeout, 0);
		// A read error comes back as -1, which max turns into the 0 of no data.
		return Math.max(port.readBytes(buf, len, off), 0);
	}

	public void readFinish()
	{
		// After this, write throws and the reads give 0, so the object can't be reopened.
		if(port != null)
			port.closePort();
	}
}
