/*
 * Writes engine output to a file: open creates or truncates it, callBackProc writes each chunk in
 * turn, and close does nothing once the stream is gone.
 */
package be;

import com.sinovoice.ejtts.ByteBuffer;
import com.sinovoice.ejtts.ITTSOutputVoiceProc;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Output callback that writes each audio chunk to one PCM file, made new when it opens.
 */
class VoiceProc implements ITTSOutputVoiceProc {

	private FileOutputStream out;

	public int open(String filePath) {
		try {
			out = new FileOutputStream(filePath, false);
			return 0;
		} catch (IOException e) {
			return 3;
		}
	}

	public int close() {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
			}
			out = null;
		}
		return 0;
	}

	@Override
	public int callBackProc(long arg0, ByteBuffer arg1, long arg2) {
		try {
			// arg2 is this chunk's byte count, taken from the start of arg1's array.
			out.write(arg1.arrBytes, 0, (int) arg2);
			return 0;
		} catch (IOException e) {
			// A failed write stops the synthesis.
			return 1;
		}
	}
}
