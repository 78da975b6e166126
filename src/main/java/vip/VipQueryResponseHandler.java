/*
 * Handles the reply to VipFragment's queryIsVip request. On code 2000 it stores the returned Vip
 * in the fragment and, when yhzt is "1", switches the host to tab 4 if a car number is bound or
 * tab 3 if not. It then stamps the fetch time and replaces the cached Vip row, so onResume can
 * reuse it the same day.
 */
package vip;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;
import com.evderen.cwb.model.Vip;

import java.util.Calendar;

import org.json.JSONObject;

import app.image.JsonUtil;

class VipQueryResponseHandler extends HttpResponseHandler {
	VipQueryResponseHandler(VipFragment fragment) {
		this.fragment = fragment;
	}

	final VipFragment fragment;

	@Override
	protected void onSuccess(Response response, HttpStatus httpStatus,
			NameValuePair[] nameValuePairs) {
		JSONObject json;
		try {
			json = new JSONObject(response.getString());
			// result is read as text and parsed a second time, while data sits beside it at the
			// top level of the reply.
			String string = json.getString("result");
			JSONObject json2 = new JSONObject(string);

			if (json2.getString("code").equals("2000")) {
				// Any exception from here on is swallowed, so a malformed data field leaves the
				// cache unchanged.
				fragment.vip = JsonUtil.fromJson(
						json.getString("data"),
						Vip.class);
				if (fragment.vip.getYhzt().equals("1")
						&& !fragment.vip.getCarNum().equals("")) {
					if (fragment.callback != null)
						fragment.callback.switchFragment(4, null, null);
				}
				if (fragment.vip.getYhzt().equals("1")
						&& fragment.vip.getCarNum().equals("")) {
					if (fragment.callback != null)
						fragment.callback.switchFragment(3, null, null);
				}
				// Remember when the state was fetched so it can be reused the same day
				Calendar calendar = Calendar.getInstance();
				fragment.vip.setGetTime(calendar.getTime());
				// Deleting before saving keeps exactly one Vip row, which is the row onResume
				// reads with get(0).
				CwbApplication.getDatabase()
				.deleteAll(Vip.class);
				CwbApplication.getDatabase()
						.save(fragment.vip);
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onFailure(Response response, HttpException e) {
		// A failed request is only logged, so the fragment stays on the sign-up screen.
		e.printStackTrace();
	}
}
