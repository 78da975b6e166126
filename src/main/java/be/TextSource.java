/*
 * Feeds one fixed string to the engine as input text. The first callback reports the string's
 * UTF-8 byte length, and every later callback reports 0.
 */
package be;

import com.sinovoice.ejtts.ByteBuffer;
import com.sinovoice.ejtts.ITTSInputTextProc;
import com.sinovoice.ejtts.LongInt;

import java.io.UnsupportedEncodingException;

class TextSource implements ITTSInputTextProc
{
	/**
	 * Counts callbacks; setting it back to 0 makes the next callback report the full length again.
	 */
	public int readCount = 0;
	
	private String text = "";

	public int setText(String text)
	{
		this.text = text;
		return 0;
	}
	
	public String getText()
	{
		return text;
	}

	@Override
	public int callBackProc(ByteBuffer arg0, LongInt arg1)
	{
		arg0.arrBytes = this.text.getBytes();
		try
		{
			byte[] bOutput = this.text
					.getBytes("UTF-8");

			int iNeedLen = bOutput.length;
			
			if (readCount < 1)
			{
				arg1.nValue = iNeedLen;
			}
			else
			{
				arg1.nValue = 0;
			}

			readCount++;
		}
		catch (UnsupportedEncodingException e)
		{
		}

		return 0;
	}
}
