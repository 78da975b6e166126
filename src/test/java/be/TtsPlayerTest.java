/*
 * Robolectric tests of TtsPlayer that check output length grows in step with text length. played()
 * counts the bytes written to any AudioTrack through a ShadowAudioTrack listener while a fresh
 * engine speaks in multi-thread mode, then releases the engine and removes the listener so later
 * calls count only their own audio. The PCM test writes each text straight to a file through
 * addText and compares file sizes. StandInServer is started once for the class, before any engine
 * is made.
 */
package be;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.sinovoice.ejtts.LongInt;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/** Speaking text and synthesizing it to a PCM file, through the Sinovoice stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TtsPlayerTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Each call builds its own engine, and initEngine must return 0 or the test fails before any
	 * speaking.
	 */
	private static TtsPlayer player() {
		TtsPlayer player = new TtsPlayer();
		assertEquals(0, player.initEngine("voice.dat", "ENLIB", "EMLIB", new LongInt()));
		return player;
	}

	private long played(String text) {
		final AtomicLong bytes = new AtomicLong();
		ShadowAudioTrack.OnAudioDataWrittenListener listener = new ShadowAudioTrack.OnAudioDataWrittenListener() {
			@Override
			public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
				bytes.addAndGet(data.length);
			}
		};
		// The listener is registered before the player is created, so no audio written during
		// start-up or speaking is missed.
		ShadowAudioTrack.addAudioDataListener(listener);
		TtsPlayer player = player();
		player.setPlayMode(TtsPlayer.MODE_MULTI_THREAD);
		assertEquals(0, player.speakText(text, null, 0));
		player.releaseEngine(0);
		ShadowAudioTrack.removeAudioDataListener(listener);
		return bytes.get();
	}

	@Test
	public void spokenSoundFollowsTheText() {
		// Subtracting the empty-text count removes any fixed per-call output, so equal steps show
		// sound proportional to text: if none were 100 bytes and two were 900, four must be 1700.
		long none = played("");
		long two = played("你好");
		long four = played("你好你好");
		assertTrue(two > none);
		assertEquals(two - none, four - two);
	}

	@Test
	public void textSynthesizedToAPcmFileGivesSamplesInProportionToIt() throws Exception {
		File one = dir.newFile("one.pcm");
		File three = dir.newFile("three.pcm");
		TtsPlayer player = player();
		assertEquals(0, player.addText("南昌", one.getPath(), 0));
		assertEquals(0, player.addText("南昌南昌南昌", three.getPath(), 0));
		assertTrue(one.length() > 0);
		assertEquals(3 * one.length(), three.length());
		// 16-bit samples.
		assertEquals(0, one.length() % 2);
	}
}
