/*
 * Shows the about page in a WebView under a header that closes the screen. The hardware back key
 * first steps back through the page history and finishes the activity only once there is no
 * earlier page.
 */
package com.evderen.cwb.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderen.cwb.R;

public class MineAboutUsActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout backLayout;
	private TextView titleView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initViews();
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.head_linear);
		backLayout.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.head_name);
		titleView.setText("关于我们");
		
		webView = (WebView) findViewById(R.id.about_us_webView);
		loadPage("http://api.service.example:11000/html/about.htm");
	}
	
	private void loadPage(String url) {
		webView.loadUrl(url);
		// JavaScript and a plain WebViewClient are set right after the load call. The plain client
		// keeps followed links inside this WebView instead of handing them to another app.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// Back with no history left finishes directly and consumes the key, so the default
		// handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_linear:
			finish();
			break;
		}
	}
}
