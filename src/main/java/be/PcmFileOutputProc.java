/*
 * Output callback that appends each chunk of synthesized PCM to a fixed file, opening and closing
 * the file on every call.
 */
package be;

import com.sinovoice.ejtts.ByteBuffer;
import com.sinovoice.ejtts.ITTSOutputVoiceProc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PcmFileOutputProc implements ITTSOutputVoiceProc {

	@Override
	public int callBackProc(long arg0, ByteBuffer arg1, long arg2) {
		// createNewFile leaves an existing file alone, so audio from earlier runs is kept and new
		// audio is appended after it.
		File file = new File("/sdcard/TTSDemo.pcm");
		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		FileOutputStream fileOutputStream;
		try {
			fileOutputStream = new FileOutputStream(file,true);
			fileOutputStream.write(arg1.arrBytes, 0, (int)arg2);
			fileOutputStream.close();
				
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		
		return 0;
	}
}
