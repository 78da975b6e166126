/*
 * Shows one page in a WebView, either a remote URL or an HTML string taken from the Title, Content
 * and Url extras, under a header with a title and back button. onCreate reads the extras first
 * because initViews uses the title, and builds the views before loadPage, which needs the WebView.
 * Back steps through the WebView's history before closing the activity.
 */
package com.evderen.cwb.desktop;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener{
	
	private String pageTitle;
	private String pageContent;
	private String pageUrl;

	private ImageView headerImage;
	private TextView titleView;
	private TextView subtitleView;

	private WebView webView;
	
	private LinearLayout backButton;
	private LinearLayout moreButton;
	
	ProgressBar leftProgressBar;
	private ProgressBar rightProgressBar;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_info);

		readIntentExtras();
		initViews();
		loadPage();
	}
	
	/**
	 * Each extra is optional; a missing one leaves its field null, which later steps treat like
	 * empty.
	 */
	private void readIntentExtras() {
		if (getIntent().hasExtra("Title")) {
			pageTitle = getIntent().getStringExtra("Title");
		}

		if (getIntent().hasExtra("Content")) {
			pageContent = getIntent().getStringExtra("Content");
		} 

		if (getIntent().hasExtra("Url")) {
			pageUrl = getIntent().getStringExtra("Url");
		}
	}
	private void loadPage() {
		// A non-blank URL wins over content; when both are blank nothing is loaded.
		if (pageUrl != null && !pageUrl.trim().equals("")) {
			String url = normalizeUrl(pageUrl.trim());
			webView.loadUrl(url);
		} else if (pageContent != null && !pageContent.trim().equals("")) {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.loadDataWithBaseURL(null, pageContent, "text/html", "utf-8",null);
		} 
	}

	private String normalizeUrl(String url) {
		if (!url.contains("http://") && !url.contains("https://")) {
			url = "http://" + url;
		}
		return url;
	}
	
	private void initViews() {
		
		backButton = (LinearLayout) findViewById(R.id.llBack);
		backButton.setOnClickListener(backClickListener);
		
		leftProgressBar = (ProgressBar) findViewById(R.id.pbLoadingLeft);
		leftProgressBar.setVisibility(View.VISIBLE);
		
		titleView = (TextView) findViewById(R.id.tvTitle);
		// A missing or empty title falls back to the fixed header text.
		if (pageTitle != null && !pageTitle.equals("")) {
			titleView.setText(pageTitle);
		} else {
			titleView.setText("详情");
		}
		
		rightProgressBar = (ProgressBar) findViewById(R.id.pbLoadingRight);
		moreButton = (LinearLayout) findViewById(R.id.llMore);

		webView = (WebView) findViewById(R.id.adInfo_webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load fetch from the network rather than the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebViewClient(new WebProgressClient(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history; only when there is nothing to go back to does it
		// close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
