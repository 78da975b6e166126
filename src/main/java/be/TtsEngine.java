/*
 * Wraps one native engine handle, obtained in init and ended in release, and tracks playback state
 * under the object's lock. Both synthesis paths install a text source, an output callback and a
 * ProgressNotifier on the handle, then call jtTTSSynthesize, which blocks the calling thread until
 * the text is spoken. run feeds the shared AudioBuffer, and addText feeds a file. pause and resume
 * only change the state; the notifier's polling is what makes the engine hold.
 */
package be;

import com.sinovoice.ejtts.ITTSProgressProc;
import com.sinovoice.ejtts.LongInt;
import com.sinovoice.ejtts.TTSEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * One Sinovoice engine and its state: 0 not started, 1 idle, 3 synthesizing, 4 paused, 5
 * synthesized (the rest of the sound still playing). As a Runnable it speaks the text set into the
 * audio buffer; addText speaks text into a PCM file.
 */
public class TtsEngine implements Runnable
{
	public static final int STATE_NONE = 0;
	public static final int STATE_IDLE = 1;
	public static final int STATE_BUSY = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_DONE = 5;

	private static final int PARAM_CODEPAGE = 3;
	private static final int PARAM_OUTPUT_TYPE = 9;
	private static final int CODEPAGE_UTF8 = 65001;

	private long handle;
	/**
	 * Read and changed under the object lock, since the synthesis thread polls it while other
	 * threads pause or resume.
	 */
	private int state = STATE_NONE;
	private String text = "";
	private String stringParam = null;
	private AudioBuffer buffer = null;
	private ProgressNotifier notifier = null;
	private ITTSProgressProc progressProc = null;
	private long progressValue = 0;
	/**
	 * Per-parameter [min, max] limits used by setParam; a later setParamRange for the same type
	 * replaces the earlier one.
	 */
	private final Map<Integer, long[]> paramRanges = new HashMap<Integer, long[]>();

	public int init(String config, String executableLib, String dataFile, LongInt handle)
	{
		int result = TTSEngine.jtTTSInit(config, executableLib, dataFile, handle);
		if (result != 0)
		{
			// On failure the engine's code is returned and the state stays 0, so the handle must
			// not be used.
			return result;
		}
		this.handle = handle.nValue;
		// The text callbacks hand over UTF-8; the sound is PCM.
		TTSEngine.jtTTSSetParam(this.handle, PARAM_CODEPAGE, CODEPAGE_UTF8);
		TTSEngine.jtTTSSetParam(this.handle, PARAM_OUTPUT_TYPE, 1);
		setState(STATE_IDLE, 0);
		return 0;
	}

	public int release(long value)
	{
		int result = TTSEngine.jtTTSEnd(handle);
		setState(STATE_NONE, 0);
		return result;
	}

	public synchronized int getState()
	{
		return state;
	}

	public synchronized int setState(int state, long waitMilliseconds)
	{
		this.state = state;
		return 0;
	}

	public void setProgressCallback(ITTSProgressProc progressProc, long value)
	{
		this.progressProc = progressProc;
		this.progressValue = value;
	}

	public void setBuffer(AudioBuffer buffer)
	{
		this.buffer = buffer;
	}

	public void setNotifier(ProgressNotifier notifier)
	{
		this.notifier = notifier;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	private ProgressNotifier notifier()
	{
		// Refreshed before each synthesis, so a callback set with setProgressCallback applies from
		// the next synthesis on.
		ProgressNotifier n = notifier != null ? notifier : new ProgressNotifier();
		n.engine = this;
		n.progressProc = progressProc;
		n.userData = progressValue;
		return n;
	}

	/**
	 * Speaks the text into the audio buffer, waits until the player has read it all, and leaves
	 * the engine in state 5.
	 */
	@Override
	public void run()
	{
		TextSource source = new TextSource();
		source.setText(text);
		VoiceOutputDispatcher output = new VoiceOutputDispatcher();
		output.setAudioBuffer(buffer);
		output.engine = this;
		TTSEngine.jtTTSSetInputTextCB(handle, source);
		TTSEngine.jtTTSSetOutputVoiceCB(handle, output);
		// The buffer must be set before run is called; the native call returns only when all text
		// has gone through the output callback.
		TTSEngine.jtTTSSetProgressCB(handle, notifier(), progressValue);
		TTSEngine.jtTTSSynthesize(handle);
		buffer.finish();
		setState(STATE_DONE, 0);
	}

	/**
	 * Speaks text into the PCM file at filePath (made new), on the caller's thread. Returns 53
	 * while the engine is speaking, 3 when the file cannot be made.
	 */
	public int addText(String speech, String filePath, long waitMilliseconds)
	{
		int s = getState();
		// States 3, 4 and 5 mean a synthesis or its playback is still in progress.
		if (s == STATE_BUSY || s == STATE_PAUSED || s == STATE_DONE)
		{
			return TtsPlayer.ERROR_ENGINE_BUSY;
		}
		VoiceProc output = new VoiceProc();
		if (filePath == null || output.open(filePath) != 0)
		{
			// This path makes no state change, so the engine stays usable.
			return 3;
		}
		TextSource source = new TextSource();
		source.setText(speech);
		setState(STATE_BUSY, waitMilliseconds);
		TTSEngine.jtTTSSetInputTextCB(handle, source);
		TTSEngine.jtTTSSetOutputVoiceCB(handle, output);
		TTSEngine.jtTTSSetProgressCB(handle, notifier(), progressValue);
		int result = TTSEngine.jtTTSSynthesize(handle);
		// The file is closed and the state set back to 1 whatever the synthesis returned.
		output.close();
		setState(STATE_IDLE, 0);
		return result;
	}

	/**
	 * Sets engine parameter type to value, kept within the range setParamRange gave it.
	 */
	public int setParam(int type, long value)
	{
		long[] range = paramRanges.get(type);
		if (range != null)
		{
			// With range [0, 9], 12 becomes 9 and -3 becomes 0; types without a range pass through
			// unchanged.
			value = Math.max(range[0], Math.min(range[1], value));
		}
		return TTSEngine.jtTTSSetParam(handle, type, value);
	}

	public int setParamRange(int paramType, long minValue, long maxValue)
	{
		if (minValue > maxValue)
		{
			// A reversed range is refused with 3 and leaves any earlier range in place.
			return 3;
		}
		paramRanges.put(paramType, new long[] { minValue, maxValue });
		return 0;
	}

	public int getParamValue(int type, LongInt value, long timeout)
	{
		return TTSEngine.jtTTSGetParam(handle, type, value);
	}

	public synchronized int setStringParam(String string, long timeout)
	{
		stringParam = string;
		return 0;
	}

	/**
	 * Pauses a running synthesis: the engine holds at its next character and the player waits.
	 */
	public synchronized int pause(long timeout)
	{
		if (state == STATE_BUSY)
		{
			// Only a running synthesis can be paused; in any other state the call does nothing and
			// still returns 0.
			state = STATE_PAUSED;
		}
		return 0;
	}

	public synchronized int resume(long timeout)
	{
		if (state == STATE_PAUSED)
		{
			state = STATE_BUSY;
		}
		return 0;
	}

	/**
	 * Puts the engine state into value.
	 */
	public int queryParam(LongInt value, long timeout)
	{
		value.nValue = getState();
		return 0;
	}
}
