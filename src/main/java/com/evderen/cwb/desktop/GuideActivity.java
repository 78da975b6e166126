/*
 * Shows the first-run guide as a ViewPager of image pages padded with one blank page at each end.
 * The pager opens on page 1; swiping onto the leading blank page bounces back, while swiping onto
 * the trailing blank page stores the guide flag in shared preferences, opens MainActivity and
 * finishes this activity.
 */
package com.evderen.cwb.desktop;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evderen.cwb.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
	
	ViewPager pager;
	public int[] guideImages = new int[]{
		R.drawable.guide_1,
		R.drawable.guide_2,
		R.drawable.guide_3,
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		pager = (ViewPager) findViewById(R.id.guidePages);
		initPages();
	}
	
	/**
	 * With the three images the list holds five pages: blank 0, images 1 to 3, blank 4.
	 */
	public void initPages(){
		List<View> pageList = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.pageguide, null);
		pageList.add(view);
		
		for (int res : guideImages) {
			view = inflater.inflate(R.layout.pageguide, null);
			view.setBackgroundResource(res);
			pageList.add(view);
		}
		
		// view still refers to the last image page here, so the close button appears only on the
		// final image.
		Button btn_close = (Button)view.findViewById(R.id.btn_close_guide);
		btn_close.setVisibility(View.VISIBLE);
		btn_close.setOnClickListener(closeClickListener);
		
		view = inflater.inflate(R.layout.pageguide, null);
		pageList.add(view);
		
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(pageList);
		pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pagerAdapter);
        // Starts past the leading blank page so it is not shown at rest.
        pager.setCurrentItem(1);
	}
	
	class GuidePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	    private List<View> pages ;

	    public GuidePagerAdapter(List<View> pages) {
	        this.pages = pages;
	    }

	    public int getCount() {
	        return pages.size();
	    }

	    /**
	     * instantiateItem returns the page view itself as the key, so an identity check is enough.
	     */
	    public boolean isViewFromObject(View arg0, Object arg1) {
	        return arg0 == arg1;
	    }

	    /**
	     * Page views are built once up front and reused; the pager only adds and removes them.
	     */
	    public Object instantiateItem(ViewGroup container, int position) {

	        container.addView(pages.get(position), 0);
	        return pages.get(position);
	    }


	    public void destroyItem(ViewGroup container, int position, Object object) {
	        container.removeView(pages.get(position));
	    }

	    public void onPageScrollStateChanged(int arg0) {}

	    public void onPageScrolled(int arg0, float arg1, int arg2) {}

	    public void onPageSelected(int position) {
	        if (position == 0) {
	            pager.setCurrentItem(1);
	        } else if (position == pages.size() - 1) {
	            // Steps back off the blank page before leaving, so the pager does not rest on it.
	            pager.setCurrentItem(position - 1);
	            markGuideShown();
	            Intent i = new Intent();
	            i.setClass(GuideActivity.this, MainActivity.class);
	            startActivity(i);
	            finish();
	        }
	    }
	}
	
	private View.OnClickListener closeClickListener = new CloseGuideClickListener(this);
	
	final void markGuideShown(){

		// SplashActivity reads this same key and skips the guide once it holds "false"; commit
		// writes synchronously, so the flag is saved before the activity finishes.
		SharedPreferences preferences = getSharedPreferences("cwb_pref", Activity.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = preferences.edit();
		prefEditor.putString("guide_activity", "false");
        prefEditor.commit();		
	}
}
