/*
 * Keeps at most one dialog in a static field; every show method goes through open, which first
 * dismisses the previous dialog and cancels any pending auto-close. Spinner dialogs stay until
 * dismiss is called; message-only dialogs post dismissTask on the main-thread handler to close
 * after MESSAGE_DURATION.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evderen.cwb.R;

/**
 * One dialog shown at a time: a spinner with a message while work runs, or a short message
 * (plain, success, failure, warning) that closes by itself.
 */
public class LoadingDialog {

	/** How long a message without a spinner stays on screen. */
	private static final long MESSAGE_DURATION = 1500L;

	/**
	 * Only the newest dialog is tracked, and each show call replaces it.
	 */
	private static Dialog dialog = null;
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One shared Runnable, so removeCallbacks can cancel exactly the pending auto-close.
	 */
	private static final Runnable dismissTask = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};

	/** Shows the spinner with the message until {@link #dismiss()}. */
	public static void show(Context context, String message, boolean cancelable) {
		open(context, message, 0, true, cancelable);
	}

	/** Shows the message alone for a moment. */
	public static void show(Context context, String message) {
		open(context, message, 0, false, true);
	}

	public static void showSuccess(Context context, String message) {
		open(context, message, R.drawable.alert_success, false, true);
	}

	public static void showFailure(Context context, String message) {
		open(context, message, R.drawable.alert_error, false, true);
	}

	public static void showWarning(Context context, String message) {
		open(context, message, R.drawable.alert_warning, false, true);
	}

	public static void dismiss() {
		// Cancelling first keeps an earlier message's timer from closing a dialog that was opened
		// later.
		handler.removeCallbacks(dismissTask);
		if (dialog != null) {
			// The field is cleared before dismissing, so even if dismiss throws, it no longer
			// points at the old dialog.
			Dialog shown = dialog;
			dialog = null;
			try {
				// Dialog.dismiss posts itself to the dialog's own thread when called from another.
				shown.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void open(Context context, String message, int iconResId, boolean loading, boolean cancelable) {
		// Closing the old dialog first keeps a single dialog on screen.
		dismiss();
		Dialog d = new Dialog(context, R.style.Dialog);
		d.setContentView(R.layout.loading_dialog);
		ProgressBar progressBar = (ProgressBar) d.findViewById(R.id.loading_progress);
		ImageView iconView = (ImageView) d.findViewById(R.id.loading_icon);
		TextView messageView = (TextView) d.findViewById(R.id.loading_message);
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		if (iconResId != 0) {
			iconView.setImageResource(iconResId);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
		messageView.setText(message);
		d.setCancelable(cancelable);
		// Touches outside never close it; the back key does so only when cancelable is true.
		d.setCanceledOnTouchOutside(false);
		dialog = d;
		d.show();
		if (!loading) {
			// For example, showSuccess shows the icon and text and closes them after 1.5 seconds,
			// unless another show or a dismiss comes first.
			handler.postDelayed(dismissTask, MESSAGE_DURATION);
		}
	}
}
