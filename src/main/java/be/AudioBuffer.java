/*
 * Ring buffer of bytes guarded by the object lock. write loops until all bytes fit, waiting 100 ms
 * at a time while the buffer is full; read pauses at most 20 ms and then answers. head marks the
 * oldest byte and count the bytes held, so free space starts at (head + count) % length. open must
 * come before use, because writes and reads on a closed buffer stop at once.
 */
package be;

/**
 * Byte ring buffer between the synthesis thread (write) and the playing thread (read). write waits
 * while the buffer is full; read answers at once with the count of bytes copied, -3 when nothing is
 * there yet, -1 when nothing is there and the end is marked, -4 when the buffer is closed.
 */
public class AudioBuffer
{
	public static final int READ_END = -1;
	public static final int READ_EMPTY = -3;
	public static final int READ_CLOSED = -4;

	private byte[] data = new byte[16384];
	private int head = 0;
	private int count = 0;
	private boolean opened = false;
	private boolean ended = false;

	public synchronized void setSize(int size)
	{
		// Drops any held bytes and wakes no waiter, so call it only while no transfer is running.
		data = new byte[size];
		head = 0;
		count = 0;
	}

	public synchronized void open()
	{
		opened = true;
		ended = false;
	}

	public synchronized void close()
	{
		opened = false;
		notifyAll();
	}

	public synchronized void clear()
	{
		head = 0;
		count = 0;
		notifyAll();
	}

	/**
	 * Marks that no more data comes. Readers get -1 once the rest is read.
	 */
	public synchronized void markEnd()
	{
		ended = true;
		notifyAll();
	}

	/**
	 * Marks the end and waits until the reader has taken the rest, or the buffer is closed.
	 */
	public synchronized void finish()
	{
		markEnd();
		// wait releases the lock so the reader can drain the buffer; an interrupt returns at once,
		// possibly with data left.
		while (opened && count > 0)
		{
			try
			{
				wait(100);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	/**
	 * Copies length bytes in, waiting for room. Returns the count written, less when the buffer is
	 * closed meanwhile.
	 */
	public synchronized int write(byte[] b, int length)
	{
		int written = 0;
		while (written < length)
		{
			if (!opened)
			{
				break;
			}
			if (count == data.length)
			{
				try
				{
					wait(100);
				}
				catch (InterruptedException e)
				{
					break;
				}
				continue;
			}
			int tail = (head + count) % data.length;
			// Copies only up to the array's end at a time: with 16384 bytes, head 16000, count 300
			// and 500 bytes to write, the first pass writes 84 bytes at 16300 and the next pass
			// 416 bytes at 0.
			int n = Math.min(length - written, Math.min(data.length - count, data.length - tail));
			System.arraycopy(b, written, data, tail, n);
			count += n;
			written += n;
			notifyAll();
		}
		return written;
	}

	public synchronized int read(byte[] b, int length)
	{
		if (!opened)
		{
			return READ_CLOSED;
		}
		if (count == 0)
		{
			// A short wait, so a reader that retries at once does not spin.
			try
			{
				wait(20);
			}
			catch (InterruptedException e)
			{
			}
			if (!opened)
			{
				return READ_CLOSED;
			}
			if (count == 0)
			{
				return ended ? READ_END : READ_EMPTY;
			}
		}
		int n = Math.min(length, count);
		int first = Math.min(n, data.length - head);
		System.arraycopy(data, head, b, 0, first);
		// The second copy takes the wrapped part from the start: with head 16000, count 1000 and
		// length 2048, it copies 384 bytes then 616 bytes and leaves head at 616.
		System.arraycopy(data, 0, b, first, n - first);
		head = (head + n) % data.length;
		count -= n;
		notifyAll();
		return n;
	}
}
