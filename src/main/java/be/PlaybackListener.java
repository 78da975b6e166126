/*
 * Playback event callbacks, each returning an int status to the caller.
 */
package be;

public interface PlaybackListener {

	public int onStart();
	public int onSeek(int progress);
	public int onComplete();
	public int onStop();
	public int onPause();
	public int onError(int code);
	public int onVolume(int progress);
}
