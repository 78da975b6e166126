/*
 * Moves the highlight between the my-card and buy-card tabs of Activity_04_WashBagCard.
 */
package com.evderen.cwb.carwash;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evderen.cwb.R;

class CardTabClickListener implements View.OnClickListener {
	final Activity_04_WashBagCard activity;

	CardTabClickListener(Activity_04_WashBagCard cardActivity) {
		activity = cardActivity;
	}
	
	public void onClick(View v) {
		TextView myCardText = (TextView) activity.findViewById(R.id.tvMyWashCard); 
		View myCardLine = (View) activity.findViewById(R.id.vMyWashCard); 
		TextView buyCardText = (TextView) activity.findViewById(R.id.tvBuyCard);
		View buyCardLine = (View) activity.findViewById(R.id.vBuyCard);
		

		// Both tabs are first reset to black text and a fully transparent underline with alpha 0,
		// then only the clicked tab gets opaque orange 0xFFFF6633; a view that is neither tab
		// leaves both reset.
		myCardText.setTextColor(Color.BLACK);
		myCardLine.setBackgroundColor(0x00FFFFFF);

		buyCardText.setTextColor(Color.BLACK);
		buyCardLine.setBackgroundColor(0x00FFFFFF);
		if (v == activity.myWashCardLayout) {
			myCardText.setTextColor(0xFFFF6633);
			myCardLine.setBackgroundColor(0xFFFF6633);
		}  else if (v == activity.buyCardLayout) {
			buyCardText.setTextColor(0xFFFF6633);
			buyCardLine.setBackgroundColor(0xFFFF6633);
		}
	}
}
