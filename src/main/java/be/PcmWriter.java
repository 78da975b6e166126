/*
 * Plays PCM on an AudioTrack in stream mode: prepare builds the track, play, pause and stop drive
 * it, and writeData hands bytes over. A volume set before prepare is kept in a field and applied
 * when the track is made. Every method other than prepare does nothing until prepare has run.
 */
package be;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the PCM read from the buffer on an AudioTrack: 8000 Hz, mono, 16-bit, as the engine makes
 * it.
 */
public class PcmWriter extends TtsCommonPlayer
{
	private static final int SAMPLE_RATE = 8000;

	private AudioTrack audioTrack = null;
	private float volume = AudioTrack.getMaxVolume();

	public PcmWriter(AudioBuffer stream, TtsPlayer player)
	{
		super(stream, player);
	}

	@Override
	public int prepare()
	{
		// At 8000 Hz, 16-bit mono, one second of sound is 16000 bytes; the track buffer is the
		// larger of the device minimum and bufferSize.
		int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
				Math.max(minSize, bufferSize), AudioTrack.MODE_STREAM);
		audioTrack.setStereoVolume(volume, volume);
		return 0;
	}

	public int setVolume(float volume)
	{
		this.volume = volume;
		if (audioTrack != null)
		{
			audioTrack.setStereoVolume(volume, volume);
		}
		return 0;
	}

	@Override
	protected int play()
	{
		if (audioTrack != null)
		{
			audioTrack.play();
		}
		return 0;
	}

	@Override
	protected int pause()
	{
		if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
		{
			audioTrack.pause();
		}
		return 0;
	}

	@Override
	protected int stop()
	{
		if (audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
		{
			audioTrack.stop();
		}
		return 0;
	}

	@Override
	protected int writeData(byte[] b, int offset, int length)
	{
		if (audioTrack == null)
		{
			return 0;
		}
		// Returns the number of bytes taken or AudioTrack's negative error code; in stream mode
		// the call blocks until the data fits.
		return audioTrack.write(b, offset, length);
	}
}
