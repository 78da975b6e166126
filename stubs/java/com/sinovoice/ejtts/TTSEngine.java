/*
 * Stand-in for the Sinovoice ejTTS SDK's com.sinovoice.ejtts.TTSEngine (not served by any
 * registry): a speech engine with no voice data. jtTTSSynthesize pulls the text through the input
 * callback until it reports length 0, decodes it by the text-format parameter (PARAM_CODEPAGE:
 * 65001 UTF-8, the default; 1200 UTF-16LE; 936 GBK) and pushes 8000 Hz mono 16-bit little-endian
 * PCM through the output callback, one chunk a character: a 0.2 s tone (pitch from the character)
 * for each letter, digit or ideograph, 0.1 s of silence for anything else. So the sound's length
 * follows the text.
 */
package com.sinovoice.ejtts;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TTSEngine {

	public static final int PARAM_CODEPAGE = 3;
	public static final int PARAM_OUTPUT_TYPE = 9;

	public static final int ERR_NONE = 0;
	public static final int ERR_INVALID_HANDLE = 1;
	public static final int ERR_INVALID_PARAM = 2;
	public static final int ERR_NO_INPUT = 4;

	public static final int SAMPLE_RATE = 8000;
	private static final int SOUND_SAMPLES = SAMPLE_RATE / 5;
	private static final int PAUSE_SAMPLES = SAMPLE_RATE / 10;

	private static final Map<Long, Engine> engines = new HashMap<Long, Engine>();
	private static long nextHandle = 1;

	private static class Engine {
		final Map<Integer, Long> params = new HashMap<Integer, Long>();
		ITTSInputTextProc input;
		ITTSOutputVoiceProc output;
		ITTSProgressProc progress;
		long progressUserData;
		volatile boolean stopped;
	}

	private static synchronized Engine engine(long handle) {
		return engines.get(handle);
	}

	/** Makes an engine; its handle goes to handle.nValue. No voice data is read. */
	public static synchronized int jtTTSInit(String dataFile, String libName1, String libName2, LongInt handle) {
		if (handle == null) {
			return ERR_INVALID_PARAM;
		}
		Engine engine = new Engine();
		engine.params.put(PARAM_CODEPAGE, 65001L);
		engine.params.put(PARAM_OUTPUT_TYPE, 1L);
		handle.nValue = nextHandle++;
		engines.put(handle.nValue, engine);
		return ERR_NONE;
	}

	public static int jtTTSSetParam(long handle, int type, long value) {
		Engine engine = engine(handle);
		if (engine == null) {
			return ERR_INVALID_HANDLE;
		}
		synchronized (engine.params) {
			engine.params.put(type, value);
		}
		return ERR_NONE;
	}

	public static int jtTTSGetParam(long handle, int type, LongInt value) {
		Engine engine = engine(handle);
		if (engine == null) {
			return ERR_INVALID_HANDLE;
		}
		Long v;
		synchronized (engine.params) {
			v = engine.params.get(type);
		}
		if (v == null || value == null) {
			return ERR_INVALID_PARAM;
		}
		value.nValue = v;
		return ERR_NONE;
	}

	public static int jtTTSSetInputTextCB(long handle, ITTSInputTextProc proc) {
		Engine engine = engine(handle);
		if (engine == null) {
			return ERR_INVALID_HANDLE;
		}
		engine.input = proc;
		return ERR_NONE;
	}

	public static int jtTTSSetOutputVoiceCB(long handle, ITTSOutputVoiceProc proc) {
		Engine engine = engine(handle);
		if (engine == null) {
			return ERR_INVALID_HANDLE;
		}
		engine.output = proc;
		return ERR_NONE;
	}

	public static int jtTTSSetProgressCB(long handle, ITTSProgressProc proc, long userData) {
		Engine engine = engine(handle);
		if (engine == null) {
			return ERR_INVALID_HANDLE;
		}
		engine.progress = proc;
		engine.progressUserData = userData;
		return ERR_NONE;
	}

	/** Makes a running jtTTSSynthesize return after the chunk it is on. */
	public static int jtTTSSynthStop(long handle) {
		Engine engine = engine(handle);
		if (engine == null) {
			return ERR_INVALID_HANDLE;
		}
		engine.stopped = true;
		return ERR_NONE;
	}

	/** Blocks until all the text is spoken, or a stop. */
	public static int jtTTSSynthesize(long handle) {
		Engine engine = engine(handle);
		if (engine == null) {
			return ERR_INVALID_HANDLE;
		}
		if (engine.input == null) {
			return ERR_NO_INPUT;
		}
		engine.stopped = false;
		LongInt codepage = new LongInt();
		jtTTSGetParam(handle, PARAM_CODEPAGE, codepage);
		Charset charset = charsetOf(codepage.nValue);
		long spoken = 0;
		while (!engine.stopped) {
			ByteBuffer text = new ByteBuffer();
			LongInt length = new LongInt();
			engine.input.callBackProc(text, length);
			if (length.nValue <= 0 || text.arrBytes == null) {
				break;
			}
			int n = (int) Math.min(length.nValue, text.arrBytes.length);
			String s = new String(text.arrBytes, 0, n, charset);
			for (int i = 0; i < s.length() && !engine.stopped; ) {
				int c = s.codePointAt(i);
				i += Character.charCount(c);
				byte[] pcm = voice(c);
				if (engine.output != null) {
					ByteBuffer data = new ByteBuffer();
					data.arrBytes = pcm;
					if (engine.output.callBackProc(handle, data, pcm.length) != 0) {
						engine.stopped = true;
					}
				}
				spoken++;
				if (engine.progress != null) {
					engine.progress.callBackProc(engine.progressUserData, spoken);
				}
			}
		}
		return ERR_NONE;
	}

	public static synchronized int jtTTSEnd(long handle) {
		Engine engine = engines.remove(handle);
		if (engine == null) {
			return ERR_INVALID_HANDLE;
		}
		engine.stopped = true;
		return ERR_NONE;
	}

	private static Charset charsetOf(long codepage) {
		if (codepage == 1200) {
			return StandardCharsets.UTF_16LE;
		}
		if (codepage == 936) {
			return Charset.forName("GBK");
		}
		return StandardCharsets.UTF_8;
	}

	/** The PCM of one character, 16-bit little-endian. */
	private static byte[] voice(int c) {
		boolean sounded = Character.isLetterOrDigit(c);
		int samples = sounded ? SOUND_SAMPLES : PAUSE_SAMPLES;
		byte[] pcm = new byte[samples * 2];
		if (sounded) {
			double frequency = 180 + (c % 24) * 15;
			for (int i = 0; i < samples; i++) {
				// Rises and falls over the character, so characters don't click into each other.
				double envelope = Math.sin(Math.PI * i / samples);
				short v = (short) (8000 * envelope * Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE));
				pcm[2 * i] = (byte) v;
				pcm[2 * i + 1] = (byte) (v >> 8);
			}
		}
		return pcm;
	}
}
