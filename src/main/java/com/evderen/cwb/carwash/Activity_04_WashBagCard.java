/*
 * Shows a screen with two card sections and a list of wash cards. Both sections share one
 * CardTabClickListener, and list taps go to OpenCardUseListener. The list is given a new, empty
 * WashCard list, so it shows no rows. Analytics page tracking starts in onResume and ends in
 * onPause.
 */
package com.evderen.cwb.carwash;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import analytics.Analytics;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_04_WashBagCard extends BaseActivity {
	private static final String TAG_FILE_NAME = "Activity_04_WashBagCard.java";
	private static final boolean DEBUG = false;
	
	private LinearLayout backLayout;
	RelativeLayout myWashCardLayout;
	RelativeLayout buyCardLayout;
	private ListView cardList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_wash_04_wash_bag_card);
		
		initViews();
	}
	
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		backLayout.setOnClickListener(backClickListener);
		
		myWashCardLayout = (RelativeLayout) findViewById(R.id.rlMyWashCard);
		// Both layouts share this one listener, which is built when the activity object is
		// constructed.
		myWashCardLayout.setOnClickListener(cardClickListener);
		
		buyCardLayout = (RelativeLayout) findViewById(R.id.rlBuyCard);
		buyCardLayout.setOnClickListener(cardClickListener);
		
		cardList = (ListView) findViewById(R.id.lvCards);
		
		// The adapter wraps this empty list, so getCount returns 0 and getView is not called for
		// any row.
		List<WashCard> cards = new ArrayList<WashCard>();
		cardList.setAdapter(new WashCardAdapter(getContext(), cards));
		cardList.setOnItemClickListener(new OpenCardUseListener(this));
	}
	
	/**
	 * This field initializer runs when the activity object is constructed, before onCreate, so it
	 * is already set when initViews attaches it.
	 */
	private View.OnClickListener cardClickListener = new CardTabClickListener(this);
	
	@Override
    protected void onPause() {
    	super.onPause();
    	// The name must match the one in onPageStart so the page start and end events pair up.
    	Analytics.onPageEnd("Activity_04_WashBagCard");
		Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	Analytics.onPageStart("Activity_04_WashBagCard");
		Analytics.onResume(this);
    }
    
    /**
     * An inner, non-static class, so each WashCard needs an enclosing activity instance to be
     * created.
     */
    public class WashCard {
    	public String name;
    	public int times;
    	public String validity;
    	public boolean used;
    	
    	public WashCard(String name, int times, String validity, boolean used) {
    		this.name = name;
    		this.times = times;
    		this.validity = validity;
    		this.used = used;
    	}
    }
    
	public class WashCardAdapter extends BaseAdapter {
		private List<WashCard> cards = new ArrayList<WashCard>();
		private LayoutInflater mInflater;

		public WashCardAdapter(Context cxt, List<WashCard> cards) {
			mInflater = LayoutInflater.from(cxt);
			this.cards = cards;
		}

		public int getCount() {
			return cards.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates list_item_car_washing_wash_card only when no recycled row is given; otherwise
		 * it reuses convertView.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if(view == null) {
				view = mInflater.inflate(R.layout.list_item_car_washing_wash_card, null);
			}

			WashCard card = cards.get(position);
			
			return view;
		}
	}
}
