/*
 * Runs one playback on its own thread. It starts the engine and writer threads, and after the
 * engine ends it waits for the buffer to drain. It then stops the writer, resets the buffer and
 * broadcasts completion.
 */
package be;

import android.content.Context;
import android.content.Intent;

/**
 * Default-mode playback: runs the player's engine and writer as speakText's blocking mode does, on
 * its own thread, then sends the completion broadcast when a context is given.
 */
class PlaybackThread extends Thread {

	private final TtsPlayer player;
	private final Context context;

	PlaybackThread(TtsPlayer player, Context context) {
		this.player = player;
		this.context = context;
	}

	@Override
	public void run() {
		TtsEngine engine = player.getEngine();
		PcmWriter writer = player.getWriter();
		AudioBuffer buffer = player.getBuffer();
		Thread tEngine = new Thread(engine);
		Thread tWriter = new Thread(writer);
		writer.setPlaying(true);
		tEngine.start();
		tWriter.start();
		try {
			tEngine.join();
		} catch (InterruptedException e) {
		}
		// Playing is set to false only after finish returns, so the writer is told to stop only
		// once everything written has been read or the buffer has closed; clear then empties the
		// buffer for the next text.
		buffer.finish();
		writer.setPlaying(false);
		try {
			tWriter.join();
		} catch (InterruptedException e) {
		}
		writer.stop();
		buffer.clear();
		if (context != null) {
			context.sendBroadcast(new Intent("com.sinovoice.action.OnTTSCompleteBroadcast"));
		}
	}
}
