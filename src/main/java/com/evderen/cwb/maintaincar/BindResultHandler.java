/*
 * Reacts on the handler's thread to the unbind result that UnbindThread posts. Message 2 carries
 * the unbound Car: it is logged, removed from the adapter, the remaining cars are cached and the
 * loading dialog closes. Message 3 shows a failure dialog instead.
 */
package com.evderen.cwb.maintaincar;

import android.os.Handler;
import android.os.Message;

import dialog.LoadingDialog;
import analytics.Analytics;

import com.evderen.cwb.model.Car;

import java.util.HashMap;

class BindResultHandler extends Handler {
	VehicleListAdapter adapter;

	BindResultHandler(VehicleListAdapter adapter) {
		this.adapter = adapter;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2: {
			// The Car is read from the "car" key of the message bundle, where UnbindThread puts
			// it.
			Car car = (Car) msg.getData().getSerializable("car");

			String value = car.getMakeName() + " " + car.getModelName() + " "
					+ car.getTypeSeries() + " " + car.getEngineCapacity() + " "
					+ car.getTransmission();
			HashMap<String, String> map = new HashMap();
			map.put("carName", value);
			Analytics.onEvent(adapter.context, "BangYangXuanZheCheLian_JieChuBangDing", map);

			adapter.removeCar(car);

			// Caching after the removal keeps the stored list equal to what the adapter now shows.
			MaintainCarApi.saveCarsToCache(adapter.cars);

			LoadingDialog.dismiss();

			break;

		}
		case 3: {

			LoadingDialog.showFailure(adapter.context, "解除绑定失败");

			break;
		}
		default:
			break;
		}
	}
}
