/*
 * Feeds the engine a text file: the first callback after setFilePath loads the whole file into the
 * byte buffer, and every later callback reports length 0.
 */
package be;

import com.sinovoice.ejtts.ByteBuffer;
import com.sinovoice.ejtts.ITTSInputTextProc;
import com.sinovoice.ejtts.LongInt;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Input-text callback that hands the engine the whole text file on its first call and a zero length
 * after that. A file that cannot be read gives no text.
 */
class FileTextSource implements ITTSInputTextProc
{
	private String filePath;
	private boolean read = false;

	public int setFilePath(String filePath)
	{
		this.filePath = filePath;
		// Clearing the flag lets the same source hand over a file again for the next synthesis.
		read = false;
		return 0;
	}

	@Override
	public int callBackProc(ByteBuffer arg0, LongInt arg1)
	{
		arg1.nValue = 0;
		if (!read && filePath != null)
		{
			read = true;
			try
			{
				// A read failure leaves the length at 0, the same answer the engine gets at the
				// end of the text.
				arg0.arrBytes = Files.readAllBytes(new File(filePath).toPath());
				arg1.nValue = arg0.arrBytes.length;
			}
			catch (IOException e)
			{
			}
		}
		return 0;
	}
}
