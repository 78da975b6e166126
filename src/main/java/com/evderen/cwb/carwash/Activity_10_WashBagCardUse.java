/*
 * Screen for using a wash-bag card: it sets the header title, wires the back icon to finish, and
 * gives the confirm button to a UseCardClickListener. The confirm listener is created in the
 * constructor, so it exists before onCreate binds it to the button. onClick handles the back icon
 * and shows short toasts for two other view ids.
 */
package com.evderen.cwb.carwash;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;

public class Activity_10_WashBagCardUse extends BaseActivity implements View.OnClickListener {
    private static final String TAG_FILE_NAME = "Activity_10_WashBagCardUse.java";
    private static final boolean DEBUG = false;
    private LinearLayout storeLayout, serviceLayout;
    private Button confirmButton;
    private ImageView backButton;
    private TextView titleText, nameText, phoneText, addressText, cardText, priceText, countText, totalText;
    private TextView timeText, dateText, codeText, remarkText, infoText, statusText;
    private RelativeLayout contentLayout;
    private View.OnClickListener confirmClickListener;

    public Activity_10_WashBagCardUse() {
		super();
		// Built once for each activity instance, before any view exists, and given only this
		// activity.
		confirmClickListener = new UseCardClickListener(this);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wash_10_wash_bag_card_use);
        initViews();
        initListeners();
    }

    private void initViews() {
    	backButton = (ImageView) findViewById(R.id.head_back);
		titleText = (TextView) findViewById(R.id.head_name);
		// This activity is the back icon's listener, so taps on it reach the head_back case in
		// onClick.
		backButton.setOnClickListener(this);

		titleText.setText("洗车卡使用订单");
    	
    	confirmButton = (Button) findViewById(R.id.btnConfirmUse);
    	confirmButton.setOnClickListener(confirmClickListener);
    }
    
    private void initListeners() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, and ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.head_back:
                this.finish();
                break;
            case R.id.curing_order_details_see_btn:
                Toast.makeText(this, "查看消费码", 1000).show();
                break;
            case R.id.curing_order_details_servierBus_linear:
                Toast.makeText(this, "服务商家", 1000).show();
                break;
        }
    }
}
