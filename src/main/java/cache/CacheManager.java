/*
 * Stores strings, JSON objects and serializable objects as files in a folder of the app cache
 * directory, each file named by a hash of its key and starting with an expiry time. Every put
 * turns its value into bytes and passes them to write. Every get takes bytes back from read and
 * decodes them the same way they were encoded. write and read are synchronized on the shared
 * instance, so one instance never lets two threads touch its files at once. Errors are printed and
 * swallowed, so callers only ever see null on a get.
 */
package cache;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;

/**
 * Keeps values in files under the app's cache directory, each for a given
 * number of seconds; a value read after its time is gone.
 */
public class CacheManager {
	private static final String CHARSET = "UTF-8";
	/**
	 * Shared instance; get replaces it whenever the cache directory path changes, so each
	 * instance's dir matches the Context last passed in.
	 */
	private static CacheManager instance;

	/**
	 * Folder holding one file per key; write creates it again if it was removed after
	 * construction.
	 */
	private final File dir;

	private CacheManager(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static synchronized CacheManager get(Context context) {
		File dir = new File(context.getCacheDir(), "CacheManager");
		// A new instance is built only when none exists or the cache path differs; otherwise every
		// caller shares the same object and its lock.
		if (instance == null || !instance.dir.equals(dir)) {
			instance = new CacheManager(dir);
		}
		return instance;
	}

	public void put(String key, String value, int saveTime) {
		try {
			write(key, value.getBytes(CHARSET), saveTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void put(String key, JSONObject value, int saveTime) {
		put(key, value.toString(), saveTime);
	}

	/**
	 * The object is serialized with Java serialization, so every object it reaches must be
	 * Serializable or writeObject throws, and nothing is stored.
	 */
	public void put(String key, Serializable value, int saveTime) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			// Closing flushes the object stream's buffer into bytes; toByteArray before this could
			// miss the tail.
			out.close();
			write(key, bytes.toByteArray(), saveTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The string kept under the key, or null when there is none or its time is over.
	 */
	public String getAsString(String key) {
		try {
			byte[] data = read(key);
			return data == null ? null : new String(data, CHARSET);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public JSONObject getJsonObject(String key) {
		String json = getAsString(key);
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads bytes stored by the Serializable put; bytes stored by the string put are not an object
	 * stream, so readObject throws and null comes back.
	 */
	public Object getObject(String key) {
		try {
			byte[] data = read(key);
			if (data == null) {
				return null;
			}
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes the time the value ends (milliseconds) followed by the value.
	 */
	private synchronized void write(String key, byte[] data, int saveTime) throws Exception {
		// Recreated on each write in case the system cleared the cache directory while the app
		// ran.
		dir.mkdirs();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(fileOf(key)));
		try {
			// saveTime is seconds; multiplying by 1000L works in long, so large values do not
			// overflow int. Saving with 60 at time T gives T + 60000; 0 or a negative value gives
			// a file that is already expired or soon will be.
			out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * The value under the key; null when absent, or when its time is over (the file is then removed).
	 */
	private synchronized byte[] read(String key) throws Exception {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			// A file shorter than eight bytes makes readLong throw, and the public getters then
			// return null.
			long endTime = in.readLong();
			// Strictly greater, so a value still reads back in the very millisecond it ends.
			if (System.currentTimeMillis() > endTime) {
				// Closed before delete; the finally block closes it again, which a closed stream
				// allows.
				in.close();
				file.delete();
				return null;
			}
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				data.write(buffer, 0, n);
			}
			return data.toByteArray();
		} finally {
			in.close();
		}
	}

	private File fileOf(String key) throws Exception {
		// The key is hashed with MD5 so any key, including one with slashes or spaces, gives a
		// valid file name of fixed length.
		byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(CHARSET));
		StringBuilder name = new StringBuilder();
		for (byte b : digest) {
			// Each of the 16 digest bytes becomes two lowercase hex digits, so every name has 32
			// characters; masking keeps negative bytes from printing as long values.
			name.append(String.format("%02x", b & 0xff));
		}
		return new File(dir, name.toString());
	}
}
