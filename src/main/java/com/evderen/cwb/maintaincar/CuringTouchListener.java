/*
 * Lets a child view keep touches away from the enclosing scrollView. While a gesture is in
 * progress, the scroll view is asked not to intercept, and on ACTION_UP interception is allowed
 * again.
 */
package com.evderen.cwb.maintaincar;

import android.view.MotionEvent;
import android.view.View;

class CuringTouchListener implements View.OnTouchListener {
	
	final CuringDetailsActivity activity;

    CuringTouchListener(CuringDetailsActivity activity) {
        this.activity = activity;
    }	
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            activity.scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event for the touched view's own handling.
        return false;
    }
}
