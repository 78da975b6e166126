/*
 * Opens an ad's link in whatever app handles ACTION_VIEW for that URI when the ad is tapped, using
 * the home fragment to prepare the link text and to start the activity.
 */
package vip;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evderen.cwb.model.AdInfo;

class AdLinkClickListener implements View.OnClickListener {

	final HomeFragment host;

	private final AdInfo adInfo;

	AdLinkClickListener(HomeFragment adFragment, AdInfo adInfo) {
		this.host = adFragment;
		this.adInfo = adInfo;
	}

	@Override
	public void onClick(View view) {
		String url = host.withHttpPrefix(adInfo.getLink().toString().trim()).trim().toString();
		// A link that is empty after trimming opens nothing.
		if ((url != null) && (!url.equals(""))) {
			Uri linkUri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, linkUri);
			host.startActivity(intent);
		}
	}
}
