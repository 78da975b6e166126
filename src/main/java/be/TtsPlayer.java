/*
 * Front end that owns one TtsEngine, its AudioBuffer and a PcmWriter, and initEngine must succeed
 * first. speakText queries the engine: state 4 pauses it, states 3 and 5 are refused as busy, and
 * anything else starts a new utterance. In multi-thread mode, speakText runs synthesis and
 * playback on two threads, blocks until both end, then broadcasts completion; in default mode, it
 * starts a PlaybackThread and returns at once. Most other calls forward to the engine and return 0
 * when it is null.
 */
package be;

import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.util.Log;

import com.sinovoice.ejtts.ITTSProgressProc;
import com.sinovoice.ejtts.LongInt;

public class TtsPlayer
{
	public static final int ERROR_CODE_50 = 50;
	public static final int ERROR_CODE_51 = 51;
	public static final int ERROR_CODE_52 = 52;
	public static final int ERROR_ENGINE_BUSY = 53;
	public static final int ERROR_CODE_54 = 54;

	private final String logTag = "TTSPlayer";
	
	public final int STATE_IDLE = 0;
	public final int STATE_INIT = 0;
	public final int STATE_PLAYING = 1;
	public final int STATE_PAUSED = 2;
	public final int STATE_STOPPING = 3;
	public final int STATE_RESUME = 4;
	public final int STATE_DONE = 5;
	
	private Context context;

	/**
	 * MODE_MULTI_THREAD equals MODE_SINGLE_THREAD (1), so setPlayMode(1) selects the two-thread
	 * path in speakText.
	 */
	public static final int MODE_SINGLE_THREAD = 1;
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_MULTI_THREAD = MODE_SINGLE_THREAD;
	AudioBuffer buffer = null;
	TtsEngine engine = null;
	PcmWriter writer = null;
	/**
	 * The volume used while volume is disabled; MAX_VOLUME is read from AudioTrack once, when the
	 * class loads.
	 */
	private static final float MIN_VOLUME = 0.00001f;
	private static final float MAX_VOLUME = AudioTrack.getMaxVolume();
	private float volume = MAX_VOLUME;
	private int playMode;
	private LongInt engineHandle;
	
	public TtsEngine getEngine()
	{
		return engine;
	}

	public PcmWriter getWriter()
	{
		return writer;
	}
	
	public LongInt getHandle()
	{
		return engineHandle;
	}
	
	public AudioBuffer getBuffer()
	{
		return buffer;
	}

	public TtsPlayer()
	{
		super();
	}

	public TtsPlayer(Context context)
	{
		super();
		this.context = context;
	}

	/**
	 * The handle is stored only when init returns 0. On failure the new engine object stays
	 * assigned, and getHandle keeps its previous value.
	 */
	public int initEngine(String config, String executableLib, String dataFile,
			LongInt handle)
	{
		volume = MAX_VOLUME; // initial volume is max.
		engine = new TtsEngine();
		int result = engine.init(config, executableLib, dataFile, handle);
		if (result != 0)
		{
			return result;
		}
		else
		{
			engineHandle = handle;
			return 0;
		}
		
		
	}
	
	public int setProgressCallback(ITTSProgressProc progressProc, long value)
	{
		if (engine == null)
		{
			return 5;
		}
		else
		{
			engine.setProgressCallback(progressProc, value);
			return 0;
		}
	}

	/**
	 * Busy engines are refused with ERROR_ENGINE_BUSY. After a release, engine, writer and handle
	 * are all cleared, so initEngine must run again before speaking.
	 */
	public int releaseEngine(long value)
	{
		int result;
		if (engine == null)
		{
			result = 5;
		}
		else if(engine.getState() == TtsEngine.STATE_BUSY)
		{
			
			result = ERROR_ENGINE_BUSY;
		}
		else
		{

			result = engine.release(value);
			
			engine = null;
			writer = null;
			engineHandle = null;
		}

		return result;
	}
	
	public int speakText(String speech, PlaybackListener listener, long waitMilliseconds)
	{

		int result = 0;
		Log.d(logTag, "speech = " + speech);

		LongInt value = new LongInt();
		// Results 3 and 5 reject the call as busy. Result 4 pauses the engine and returns 0
		// without speaking, and any other value starts a new utterance.
		queryParam(value, waitMilliseconds);

		if (value.nValue == 4)
		{
			pauseEngine(waitMilliseconds);
		}
		else if (value.nValue == 3)
		{
			return ERROR_ENGINE_BUSY;
		}
		else if (value.nValue == 5)
		{
			return ERROR_ENGINE_BUSY;
		}
		else
		{
			buffer = new AudioBuffer();

			// set buffer size
			buffer.setSize(16384);
			
			buffer.open(); // turn on buffer scope.
			
			// Without an engine, the freshly opened buffer is cleared, closed and dropped, so
			// speakText returns 0 and plays nothing.
			if (engine == null)
			{
				buffer.clear(); // clear the buffer before turning it off.
				buffer.close(); // turn off buffer scope.
				buffer = null;
			}
			else
			{
				
				// bind audio buffer with tts engine
				engine.setBuffer(buffer);
				engine.setNotifier(new ProgressNotifier());
				
				// create a output stream writer, it will read audio data from buffer.
				// and do play job.
				writer = new PcmWriter(buffer, TtsPlayer.this);
				writer.prepare();
				writer.setVolume(volume);
				
				// bind audio with output stream
				writer.setListener(listener);
				
				if(playMode == MODE_MULTI_THREAD)	//边合边播
				{
					engine.setText(speech);
					Thread tPlayer = new Thread(engine);
					// set engine working
					engine.setState(TtsEngine.STATE_BUSY, waitMilliseconds);
					
					Thread tWriter = new Thread(writer);
					writer.setPlaying(true);
					tPlayer.start();
					tWriter.start();
					
					// waits for playing thread to stop.
					
					try
					{
					tPlayer.join();
					}
					catch(InterruptedException e)
					{
						
					}
					
					// This runs only after synthesis has ended: the buffer is finished, then the
					// writer's playing flag is cleared, and tWriter.join waits for the writer
					// thread to exit.
					buffer.finish();
					writer.setPlaying(false);

					//waits for writing thread to stop.
					try
					{
					tWriter.join();
					}
					catch(InterruptedException e)
					{
						
					}
					
					writer.stop();
					buffer.clear();		//clear the rest audio data of buffer
					
					//send broadcast
					if (context != null)
					{
						sendCompleteBroadcast();
					}
				}
				else if (playMode == MODE_DEFAULT)
				{
					// set text
					engine.setText(speech);
					// Nothing is joined here: the caller returns while PlaybackThread runs, and no
					// broadcast is sent from this path.
					PlaybackThread pThread = new PlaybackThread(TtsPlayer.this,
							context);
					
				
					// set engine working
					engine.setState(TtsEngine.STATE_BUSY, waitMilliseconds);
					// start output stream
					pThread.start();

				}
			}
			
		}
		return result;
	}

	/**
	 * A null speech returns 3; with no engine, the text is dropped and 0 is returned.
	 */
	public int addText(String speech, String filePath, long waitMilliseconds) {
		if(speech == null)
		{
			return 3;
		}
		else if(engine == null)
		{
			return 0;
		}
		else
		{
			return engine.addText(speech, filePath, waitMilliseconds);
		}
	}
	
	public int setParam(int type, long waitMilliseconds)
	{
		return (engine == null) ? 0 : engine.setParam(type, waitMilliseconds);
	}

	public int pauseEngine(long timeout)
	{
		return (engine == null) ? 0 : engine.pause(timeout);
	}
	
	public int resumeEngine(long timeout)
	{
		return (engine == null) ? 0 : engine.resume(timeout);
	}
	
	public int queryParam(LongInt value, long timeout)
	{
		return (engine == null) ? 0 : engine.queryParam(value,
				timeout);
	}

	public int setParamRange(int paramType, long minValue, long maxValue)
	{
		return (engine == null) ? 0 : engine.setParamRange(paramType, minValue,
				maxValue);
	}
	
	public int setStringParam(String string, long timeout)
	{
		return (engine == null) ? 0 : engine.setStringParam(string, timeout);
	}

	/**
	 * Unlike the other forwarders, this one has no null check, so it needs initEngine to have run
	 * first.
	 */
	public int getParamValue(int type, LongInt longInt, long timeout)
	{
		return engine.getParamValue(type, longInt, timeout);
	}

	public void setPlayMode(int mode)
	{
		playMode = mode;
	}
	
	private void sendCompleteBroadcast()
	{
		Intent intent = new Intent(ACTION_TTS_COMPLETE);
		context.sendBroadcast(intent);
	}
	
	private static final String ACTION_TTS_COMPLETE = "com.sinovoice.action.OnTTSCompleteBroadcast";
	
	/**
	 * Disabling sets MIN_VOLUME instead of zero. The value is applied to a writer already in use
	 * and kept for the next one speakText creates.
	 */
	public void setVolumeEnabled(boolean enabled)
	{
		if (enabled)
		{
			this.volume = AudioTrack.getMaxVolume();
		}
		else
		{
			this.volume = MIN_VOLUME;
		}
		if (this.writer != null)
		{
			this.writer.setVolume(this.volume);
		}
	}
}
