/*
 * Output callback that copies the first arg2 bytes of each engine chunk into the AudioBuffer given
 * to setAudioBuffer, which must be called before synthesis starts.
 */
package be;

import com.sinovoice.ejtts.ByteBuffer;
import com.sinovoice.ejtts.ITTSOutputVoiceProc;

class VoiceOutputDispatcher implements ITTSOutputVoiceProc {
	AudioBuffer audioBuffer = null;
	VoiceProc voiceProc = null;

	TtsEngine engine = null;

	public int setAudioBuffer(AudioBuffer buf) {
		audioBuffer = buf;
		return 0;
	}

	@Override
	public int callBackProc(long arg0, ByteBuffer arg1, long arg2) {
		audioBuffer.write(arg1.arrBytes, (int) arg2);
		return 0;
	}
}
