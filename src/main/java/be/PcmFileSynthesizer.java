/*
 * Synthesizes the text supplied by TextBufferProc into a PCM file. The engine is initialised and
 * configured, given the file-appending output callback and the text input callback, then run once
 * and released.
 */
package be;

import com.sinovoice.ejtts.LongInt;
import com.sinovoice.ejtts.TTSEngine;

/**
 * PCM 文件合成器
 */
public class PcmFileSynthesizer {

	public void synthesizeToFile() {
		LongInt result = new LongInt();

		// 注意这里输入类型
		TTSEngine.jtTTSInit(
				new String("/data/data/Xiaokun_8k_Basic_Unicode_LE_CNPackage.dat"),
				new String("ENLIB"), new String("EMLIB"), result);

		// 设置文本格式
		TTSEngine.jtTTSSetParam(result.nValue, 3, 65001);

		// 设置音频输出类型
		TTSEngine.jtTTSSetParam(result.nValue, 9, 1);

		// 设置音频输出回调
		PcmFileOutputProc textBufferProc = new PcmFileOutputProc();
		// Both callbacks have to be registered before jtTTSSynthesize, which is the call that
		// drives them.
		TTSEngine.jtTTSSetOutputVoiceCB(result.nValue, textBufferProc);
				

		// 设置文本输入回调
		TextBufferProc oBufferProc = new TextBufferProc();

		TTSEngine.jtTTSSetInputTextCB(result.nValue, oBufferProc);

		// 开始合成
		TTSEngine.jtTTSSynthesize(result.nValue);

		// 释放TTS引擎，并回收其所有资源
		TTSEngine.jtTTSEnd(result.nValue);
	}

}
