/*
 * Collects free-text feedback. The back header finishes the activity. The submit button checks the
 * text, shows a loading dialog and starts FeedbackThread with it, then logs an analytics event.
 */
package com.evderen.cwb.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import analytics.Analytics;
import dialog.LoadingDialog;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;

public class MineFeedbackActivity extends BaseActivity implements View.OnClickListener {
	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_feedback);
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd("MineFeedbackActivity");
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("MineFeedbackActivity");
		Analytics.onResume(this);
	}
	
	private void initViews() {
		findViewById(R.id.head_linear).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		
		((TextView) findViewById(R.id.head_name)).setText("意见反馈");
		
		contentEdit = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_linear:
			finish();
			break;
		case R.id.btn_submit:
			submitFeedback();
			// Logged after submitFeedback returns, so the event is recorded even when the text was
			// blank and nothing was sent.
			Analytics.onEvent(getContext(), "WoDe_YiJianFanKui_TiJiao");
			break;
			
		default:
			break;
		}
	}
	
	private void submitFeedback() {
		String content = contentEdit.getText().toString();
		// Trimming only decides emptiness: all-space input is refused, but non-blank text is sent
		// with its spaces kept.
		if (content.trim().equals("")) {
			Toast.makeText(getApplicationContext(), "请输入您的意见！", Toast.LENGTH_LONG).show();
		} else {
			LoadingDialog.show(this, "正在提交数据，亲稍等~", true);
			new FeedbackThread(this, content).start();
		}
	}
}
