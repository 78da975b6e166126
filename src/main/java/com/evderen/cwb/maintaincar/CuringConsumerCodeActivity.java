/*
 * Screen for using a maintenance consumer code. It binds the header, QR code text, verification
 * status, a five-star rating, comment and maintenance-info inputs and a list, and routes every
 * click to one onClick. Tapping star N stores N in selectedStars and redraws all five stars
 * through setStarRating. Tapping the header closes the screen. Page start and end are reported to
 * Analytics on resume and pause.
 */
package com.evderen.cwb.maintaincar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evderen.cwb.R;

import analytics.Analytics;

public class CuringConsumerCodeActivity extends Activity implements
		View.OnClickListener {

	// 正文
	private RelativeLayout rootLayout;
	// 头部
	private LinearLayout headLayout;
	private TextView headTitle;

	// 二维码显示
	private TextView qrCodeText;

	// 验证状态图片
	private ImageView statusImage;
	// 验证状态
	private TextView statusText;
	// 评价
	private ImageView star1Image;
	private ImageView star2Image;
	private ImageView star3Image;
	private ImageView star4Image;
	private ImageView star5Image;
	// 评价意见内容
	private EditText commentEdit;
	// 评价按钮
	private Button commentButton;
	
	// 本次保养日期
	private EditText thisTimeEdit;
	// 当前里程
	private EditText mileageEdit;
	// 下次保养日期
	private EditText nextTimeEdit;
	// 消费信息确认按钮
	private Button addInfoButton;
	
	// 保养清单
	private ListView listView;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curing_consumer_code);
		// bindViews must run first, because setStarRating and onClick use the views it finds.
		bindViews();
		initData();
	}

	/**
	 * Holds the chosen rating, 1 to 5 after a star tap. It starts at 0 without calling
	 * setStarRating, so the stars first show whatever the layout sets.
	 */
	private int selectedStars = 0;

	/**
	 * 控件绑定
	 */
	private void bindViews() {
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		headTitle = (TextView) findViewById(R.id.head_name);
		qrCodeText = (TextView) findViewById(R.id.curing_consumer_QRCode_text);
		statusImage = (ImageView) findViewById(R.id.curing_consumer_status_img);
		statusText = (TextView) findViewById(R.id.curing_consumer_status_text);
		star1Image = (ImageView) findViewById(R.id.curing_consumer_star_image1);
		star2Image = (ImageView) findViewById(R.id.curing_consumer_star_image2);
		star3Image = (ImageView) findViewById(R.id.curing_consumer_star_image3);
		star4Image = (ImageView) findViewById(R.id.curing_consumer_star_image4);
		star5Image = (ImageView) findViewById(R.id.curing_consumer_star_image5);
		commentEdit = (EditText) findViewById(R.id.curing_consumer_comment_editText);
		commentButton = (Button) findViewById(R.id.curing_consumer_commentBtn);
		
		thisTimeEdit = (EditText) findViewById(R.id.curing_consumer_thisTime_text);
		mileageEdit = (EditText) findViewById(R.id.curing_consumer_mileage_text);
		nextTimeEdit = (EditText) findViewById(R.id.curing_consumer_nextTime_text);
		addInfoButton = (Button) findViewById(R.id.curing_consumer_imfor_addBtn);
		
		listView = (ListView) findViewById(R.id.curing_consumer_listview);
		
		// All five stars, both buttons and the header share this activity as listener, and onClick
		// dispatches on view id.
		star1Image.setOnClickListener(this);
		star2Image.setOnClickListener(this);
		star3Image.setOnClickListener(this);
		star4Image.setOnClickListener(this);
		star5Image.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		addInfoButton.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		headTitle.setText("使用消费码");
	}
	
	private void initData(){
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The page name matches the one passed to onPageStart in onResume.
		Analytics.onPageEnd("CuringConsumerCodeActivity");
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("CuringConsumerCodeActivity");
		Analytics.onResume(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Each star sets the rating to its own position, so tapping star 3 after star 5 lowers
			// the rating to 3.
			case R.id.curing_consumer_star_image1:
				selectedStars = 1;
				setStarRating(selectedStars);
				break;
			case R.id.curing_consumer_star_image2:
				selectedStars = 2;
				setStarRating(selectedStars);
				break;
			case R.id.curing_consumer_star_image3:
				selectedStars = 3;
				setStarRating(selectedStars);
				break;
			case R.id.curing_consumer_star_image4:
				selectedStars = 4;
				setStarRating(selectedStars);
				break;
			case R.id.curing_consumer_star_image5:
				selectedStars = 5;
				setStarRating(selectedStars);
				break;
			case R.id.head_linear:
				finish();
				break;
		}

	}

	/**
	 * Fills the first n stars with star_full and the rest with star_empty; e.g. 3 gives stars 1–3
	 * full and 4–5 empty. The parameter shadows the field and the field is not written here, so
	 * callers must store the rating themselves. A value outside 0–5 matches no case and leaves the
	 * stars unchanged.
	 */
	public void setStarRating(int selectedStars) {
		switch (selectedStars) {
			// Zero clears all five stars; onClick only passes 1 to 5, so this case is reached only
			// by other callers.
			case 0:
				star1Image.setBackgroundResource(R.drawable.star_empty);
				star2Image.setBackgroundResource(R.drawable.star_empty);
				star3Image.setBackgroundResource(R.drawable.star_empty);
				star4Image.setBackgroundResource(R.drawable.star_empty);
				star5Image.setBackgroundResource(R.drawable.star_empty);
				break;
			case 1:
				star1Image.setBackgroundResource(R.drawable.star_full);
				star2Image.setBackgroundResource(R.drawable.star_empty);
				star3Image.setBackgroundResource(R.drawable.star_empty);
				star4Image.setBackgroundResource(R.drawable.star_empty);
				star5Image.setBackgroundResource(R.drawable.star_empty);
				break;
			case 2:
				star1Image.setBackgroundResource(R.drawable.star_full);
				star2Image.setBackgroundResource(R.drawable.star_full);
				star3Image.setBackgroundResource(R.drawable.star_empty);
				star4Image.setBackgroundResource(R.drawable.star_empty);
				star5Image.setBackgroundResource(R.drawable.star_empty);
				break;
			case 3:
				star1Image.setBackgroundResource(R.drawable.star_full);
				star2Image.setBackgroundResource(R.drawable.star_full);
				star3Image.setBackgroundResource(R.drawable.star_full);
				star4Image.setBackgroundResource(R.drawable.star_empty);
				star5Image.setBackgroundResource(R.drawable.star_empty);
				break;
			case 4:
				star1Image.setBackgroundResource(R.drawable.star_full);
				star2Image.setBackgroundResource(R.drawable.star_full);
				star3Image.setBackgroundResource(R.drawable.star_full);
				star4Image.setBackgroundResource(R.drawable.star_full);
				star5Image.setBackgroundResource(R.drawable.star_empty);
				break;
			case 5:
				star1Image.setBackgroundResource(R.drawable.star_full);
				star2Image.setBackgroundResource(R.drawable.star_full);
				star3Image.setBackgroundResource(R.drawable.star_full);
				star4Image.setBackgroundResource(R.drawable.star_full);
				star5Image.setBackgroundResource(R.drawable.star_full);
				break;
		}

	}

}
