/*
 * Order-comment screen that inflates its layout, sets the title text and closes when the back
 * image is tapped. onCreate runs initViews to find the back image and title and wire the click,
 * then runs initData, which does nothing.
 */
package com.evderen.cwb.carwash;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;

/**
 * 订单评论
 */
public class Activity_08_OrderComments extends BaseActivity implements OnClickListener {

	private static final String TAG = "Activity_08_OrderComments.java";
	private static final boolean DEBUG = false;

	/* 控件初始化 */
	// 通用标题栏
	private ImageView backButton;
	private TextView titleView;

	private RelativeLayout headLayout;
	private TextView headRightTextView;
	private ImageView headRightImage;

	private TextView commentCountView;
	private ImageView starOneImage;
	private ImageView starTwoImage;
	private ImageView starThreeImage;
	private ImageView starFourImage;
	private ImageView starFiveImage;
	private EditText commentInput;
	private Button submitButton;
	private EditText nameInput;
	private EditText phoneInput;
	private EditText contactInput;
	private Button uploadButton;

	private ListView commentListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_wash_08_order_comments);

		initViews();
		initData();

	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.head_back);
		titleView = (TextView) findViewById(R.id.head_name);

		// Back-image clicks go to this activity's onClick.
		backButton.setOnClickListener(this);

		titleView.setText("使用消费码");
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View view) {
		// Dispatches on the clicked view's id; only head_back is handled, and it ends this
		// activity with finish.
		switch (view.getId()) {
		// 返回上一界面
		case R.id.head_back:
			finish();
			break;
		}
	}

}
