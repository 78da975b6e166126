/*
 * Stores the title, content and confirm texts in fields and copies them to the views only once
 * onCreate has inflated the layout, so the chained setters work both before and after show. The
 * type given to the constructor picks the icon in onCreate. A click on the confirm button goes to
 * the listener if one is set and otherwise dismisses the dialog.
 */
package com.evderen.cwb.widget.sweetalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderen.cwb.R;

/**
 * Alert with an icon for its type, a title, an optional content text and one confirm button.
 * The confirm button closes the dialog unless a confirm listener is set, which then decides.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

	// ERROR_TYPE matches desktop.DialogType's TYPE_ERROR. WARNING_TYPE is for notices, SUCCESS_TYPE
	// for "开通成功", ERROR_TYPE for errors such as "网络错误".
	public static final int NORMAL_TYPE = 0;
	public static final int WARNING_TYPE = 1;
	public static final int SUCCESS_TYPE = 2;
	public static final int ERROR_TYPE = 3;

	public static interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private int alertType;
	private String titleText;
	private String contentText;
	private String confirmText;
	private OnSweetClickListener confirmClickListener;

	private ImageView iconView;
	private TextView titleView;
	private TextView contentView;
	private Button confirmButton;

	public SweetAlertDialog(Context context) {
		this(context, NORMAL_TYPE);
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context, R.style.Dialog);
		// The back key cancels the dialog, but a touch outside it does not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		this.alertType = alertType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		iconView = (ImageView) findViewById(R.id.alert_icon);
		titleView = (TextView) findViewById(R.id.alert_title);
		contentView = (TextView) findViewById(R.id.alert_content);
		confirmButton = (Button) findViewById(R.id.alert_confirm);
		confirmButton.setOnClickListener(this);
		// Setters called before this point ran while the views were null, so their stored values
		// are applied here.
		showAlertType();
		setTitleText(titleText);
		setContentText(contentText);
		setConfirmText(confirmText);
	}

	private void showAlertType() {
		switch (alertType) {
		case WARNING_TYPE:
			iconView.setImageResource(R.drawable.alert_warning);
			iconView.setVisibility(View.VISIBLE);
			break;
		case SUCCESS_TYPE:
			iconView.setImageResource(R.drawable.alert_success);
			iconView.setVisibility(View.VISIBLE);
			break;
		case ERROR_TYPE:
			iconView.setImageResource(R.drawable.alert_error);
			iconView.setVisibility(View.VISIBLE);
			break;
		default:
			// NORMAL_TYPE and any unknown number show no icon.
			iconView.setVisibility(View.GONE);
			break;
		}
	}

	public SweetAlertDialog setTitleText(String text) {
		titleText = text;
		// A null title leaves whatever text the view already shows.
		if (titleView != null && titleText != null) {
			titleView.setText(titleText);
		}
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		contentText = text;
		if (contentView != null) {
			// Null content hides the text view instead of showing an empty line.
			if (contentText != null) {
				contentView.setText(contentText);
				contentView.setVisibility(View.VISIBLE);
			} else {
				contentView.setVisibility(View.GONE);
			}
		}
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		confirmText = text;
		// A null text keeps the button's existing label.
		if (confirmButton != null && confirmText != null) {
			confirmButton.setText(confirmText);
		}
		return this;
	}

	/**
	 * The listener is read only at click time, so it can be set before or after show.
	 */
	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmClickListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			// A listener takes over closing, so it must call dismiss itself if the dialog should
			// go away.
			if (confirmClickListener != null) {
				confirmClickListener.onClick(this);
			} else {
				dismiss();
			}
		}
	}
}
