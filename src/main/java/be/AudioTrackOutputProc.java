/*
 * Plays synthesized speech straight to the device. createAudioTrack builds a streaming 8000 Hz
 * mono 16-bit AudioTrack, playTrack starts it, and each engine output callback passes its bytes
 * through writePcm. Calls must come in that order: until createAudioTrack runs, the track is null
 * and the other methods return 0 without doing anything.
 */
package be;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.sinovoice.ejtts.ByteBuffer;
import com.sinovoice.ejtts.ITTSOutputVoiceProc;

class AudioTrackOutputProc implements ITTSOutputVoiceProc {

	private AudioTrack audioTrack = null;

	public int createAudioTrack() {

		int iSampleRate = 8000;

		// The track buffer is set to the smallest size the platform reports for this same rate and
		// format.
		int iAudioBufferSize = AudioTrack.getMinBufferSize(iSampleRate,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, iSampleRate,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, iAudioBufferSize,
				AudioTrack.MODE_STREAM);

		return 0;
	}

	public int playTrack() {
		if (null != audioTrack) {
			audioTrack.play();
		}

		return 0;
	}

	public int writePcm(byte[] audioData, int offsetInBytes, int sizeInBytes) {
		if (null != audioTrack) {
			return audioTrack.write(audioData, offsetInBytes, sizeInBytes);
		}

		return 0;
	}

	public int stopTrack() {
		if (null != audioTrack) {
			audioTrack.stop();
		}

		return 0;
	}

	@Override
	public int callBackProc(long arg0, ByteBuffer arg1, long arg2) {
		// Only the first arg2 bytes of the engine's buffer are played, starting at offset 0.
		writePcm(arg1.arrBytes, 0, (int) arg2);
		return 0;
	}

}
