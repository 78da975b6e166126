/*
 * Runs one synthesis pass that plays audio as it is produced. The engine is initialised from a
 * fixed data package, and the audio track is started before the output callback is registered, so
 * every chunk can be written straight into it. Text is read through FileTextSource at a fixed
 * path, and the track is stopped and the engine ended after jtTTSSynthesize returns.
 */
package be;

import com.sinovoice.ejtts.LongInt;
import com.sinovoice.ejtts.TTSEngine;

public  class FileSynthesisDemo
{	
	public void runDemo()
	{		
		// Holds the engine handle that jtTTSInit fills in; every later call passes result.nValue.
		LongInt result = new LongInt();		

		// 注意这里输入类型
		TTSEngine.jtTTSInit(new String("/data/data/Xiaokun_8k_Basic_Unicode_LE_CNPackage.dat"), new String("ENLIB"),
				new String("EMLIB"), result);
		
		// 设置文本格式
		TTSEngine.jtTTSSetParam(result.nValue, 3, 65001);
		// 设置音频输出类型
		TTSEngine.jtTTSSetParam(result.nValue, 9, 1);
		
		AudioTrackOutputProc oTrack = new AudioTrackOutputProc();
		oTrack.createAudioTrack();
		oTrack.playTrack();
		
		// 设置音频输出回调
		TTSEngine.jtTTSSetOutputVoiceCB(result.nValue, oTrack);
		
		FileTextSource oFileTextSrc = new FileTextSource();
		oFileTextSrc.setFilePath("/data/TTSDemo.txt");
		TTSEngine.jtTTSSetInputTextCB(result.nValue, oFileTextSrc);

		// 开始合成
		TTSEngine.jtTTSSynthesize(result.nValue);
		
		oTrack.stopTrack();

		// 释放TTS引擎，并回收其所有资源
		TTSEngine.jtTTSEnd(result.nValue);

	}

}
