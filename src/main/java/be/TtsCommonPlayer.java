/*
 * Base playback loop that runs on its own thread. It marks the engine busy, then keeps reading PCM
 * from the shared AudioBuffer and passing it to the subclass's writeData until playing is cleared,
 * the buffer reports READ_CLOSED, or synthesis is done. While the engine state equals
 * STATE_RESUME, the loop pauses output and polls every 300 ms, then calls play again. isPlaying
 * and setPlaying are synchronized, so another thread can stop the loop.
 */
package be;

import java.util.Arrays;

public abstract class TtsCommonPlayer implements Runnable
{
	final String tag = "TTSCommonPlayer";
	
	public int bufferSize = 1024;
	protected byte buffer[];
	
	protected PlaybackListener listener;
	
	protected boolean playing;
	protected TtsPlayer player;
	protected AudioBuffer stream;
	
	public TtsCommonPlayer(AudioBuffer stream)
	{
		this.stream = stream;
		playing = true;
	}
	
	public TtsCommonPlayer(AudioBuffer stream, TtsPlayer player)
	{
		this.stream = stream;
		playing = true;
		this.player = player;
		// Only this constructor allocates buffer and sets player, and run uses both. An instance
		// built with the one-argument constructor needs them supplied before it is run.
		buffer = new byte[bufferSize];
	}

	protected abstract int play();
	protected abstract int pause();
	protected abstract int stop();
	
	protected abstract int writeData(byte[] b, int offset, int length);
	
	public synchronized boolean isPlaying()
	{
		return playing;
	}
	
	public synchronized int setPlaying(boolean playing)
	{
		this.playing = playing;
		return 0;
	}
	
	public int setListener(PlaybackListener l)
	{
		this.listener = l;
		return 0;
	}
	
	@Override
	public void run()
	{
		int c = 0;
		boolean paused = false;

		player.engine.setState(TtsEngine.STATE_BUSY, 0);
		play();
		while(isPlaying())
		{
			
			paused = false;
			while(player.getEngine().getState()== player.STATE_RESUME)//引擎暂停,播放线程也要暂停,等待引擎再次执行
			{
				pause();
				if(!isPlaying())
				{
					break;
				}
				else
				{
					try
					{
						Thread.sleep(300);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					paused = true;
				}
			}

			if(paused)
			{
				play();
			}
			
			Arrays.fill( buffer, 0, buffer.length, (byte)0 );   
			
			// At STATE_DONE the buffer is marked ended and read and written until it returns
			// READ_END, waiting 500 ms after any read that returns no data.
			if (player.getEngine().getState() == player.STATE_DONE) //合成完成
			{
				stream.markEnd();
				while ((c = stream.read(buffer, buffer.length)) != AudioBuffer.READ_END)
				{
					if (c > 0)
					{
						writeData(buffer, 0, c);
						continue;
					}
					try
					{
						Thread.sleep(500);
					}
					catch (InterruptedException e)
					{
					}
				}
				setPlaying(false);
				break;
			}
			else
			{
				c = stream.read(buffer, buffer.length);
				
				// READ_CLOSED ends playback. READ_EMPTY and READ_END are retried at once with no delay.
				if (c == AudioBuffer.READ_CLOSED)
				{
					break;
				}
				else if(c == AudioBuffer.READ_EMPTY || c == AudioBuffer.READ_END)
				{
					continue;
				}
				else
				{
					writeData(buffer, 0, c);
				}		
				
			}

		}
		
		// After a pass that did not pause, four full buffers of zeros are written. With the
		// default size that adds 4 × 1024 = 4096 bytes of trailing silence before stop, the state
		// reset and onComplete.
		Arrays.fill( buffer, 0, buffer.length, (byte)0 );
		if (!paused)
		{
			for (int i = 0; i < 4; i++)
			{
				writeData(buffer, 0, buffer.length);
			}
		}
		stop();
		player.getEngine().setState(TtsEngine.STATE_IDLE, 0);
		if (listener != null)
		{
			listener.onComplete();
		}
		
		
	}
	
	public int prepare()
	{
		return 0;
	}
}
