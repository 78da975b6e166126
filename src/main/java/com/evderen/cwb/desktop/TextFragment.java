/*
 * A pager fragment that shows one text message, with helpers for subclasses. onAttach requires the
 * host activity to implement FragmentCallback and keeps it as callback. setMessage must be called
 * before the view is created, because onCreateView reads the message once. The destroyed flag lets
 * code that outlives the fragment check isDestroyed. The pixel and screen-size helpers read from
 * getActivity, so they need the fragment to be attached.
 */
package com.evderen.cwb.desktop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.Nullable;

import app.image.CommonUtils;

import com.evderen.cwb.R;

public class TextFragment extends Fragment {
    private String message;
    private int position;
    private boolean destroyed = false;
    public FragmentCallback callback = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails at attach time with a message naming the
            // activity, rather than later at the first callback use.
            callback = (FragmentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement " + FragmentCallback.class);
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_* attributes are not
        // resolved against any container.
        View view = inflater.inflate(R.layout.fragment, null, false);
        TextView text = (TextView) view.findViewById(R.id.text);
        // A message that was never set reaches setText as null.
        text.setText(getMessage());
        return view;
    }

    protected void openActivity(Class<?> activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        startActivity(intent);
    }

    /**
     * Hosts implement this so a fragment can ask them to switch pages, passing an identifier, a
     * Bundle and an arbitrary object.
     */
    public static interface FragmentCallback {
        public void switchFragment(int identifier, Bundle data, Object obj);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public int toPixels(float dip) {
        return CommonUtils.dpToPx(getActivity(), dip);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set only after the superclass has torn down, and it is never reset.
        destroyed = true;
    }

    public int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics fill from the default display, so the size is that of the display rather
        // than of the fragment's own view.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
