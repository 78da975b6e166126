/*
 * Full-screen image viewer that zooms a picture in from the spot where it was tapped and zooms it
 * back out on back. The caller passes the source view's position and size plus a type code in the
 * intent; the type picks the drawable, and type 3 also pads the view. onBackPressed plays the
 * reverse transform instead of finishing at once, and onPause drops the system exit animation when
 * the activity finishes.
 */
package com.evderen.cwb.carwash;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;
import com.evderen.cwb.views.SmoothImageView;

public class Activity_11_PictureEffects extends BaseActivity {

	SmoothImageView image = null;
	private int locationX;
	private int locationY;
	private int imageWidth;
	private int imageHeight;
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing int extras default to 0, but type has no default, so the caller must supply it.
		type = getIntent().getStringExtra("type");
		locationX = getIntent().getIntExtra("locationX", 0);
		locationY = getIntent().getIntExtra("locationY", 0);
		imageWidth = getIntent().getIntExtra("width", 0);
		imageHeight = getIntent().getIntExtra("height", 0);

		image = new SmoothImageView(this);
		image.setOriginalInfo(imageWidth, imageHeight, locationX, locationY);
		image.transformIn();
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if(type.equals("1")){
			image.setImageDrawable(getResources().getDrawable(R.drawable.fdjh));
		}else if(type.equals("2")){
			image.setImageDrawable(getResources().getDrawable(R.drawable.jszh));
		}else if(type.equals("3")){
			// A fifth of the screen as padding on each side leaves three fifths for the picture;
			// on a 1080-pixel-wide screen each side gets 216 pixels and the image 648.
			int horizontal = getScreenWidth()/5;
			int vertical = getScreenHeight()/5;
			image.setPadding(horizontal, vertical, horizontal, vertical);
			image.setImageDrawable(getResources().getDrawable(R.drawable.icon_app_qrcode));
		}else if (type.equals("open_vip")) {
			 image.setImageDrawable(getResources().getDrawable(R.drawable.bg_open_vip));
		}

		setContentView(image);
		image.setOnClickListener(new PictureClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// The listener is set before transformOut starts, so it is in place when the zoom-out
		// ends; super.onBackPressed is not called.
		image.setOnTransformOutListener(new SmoothCloseFinishListener(this));
		image.transformOut();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			// Zero enter and exit animations stop a window transition from playing on top of the
			// zoom-out.
			overridePendingTransition(0, 0);
		}
	}

}
