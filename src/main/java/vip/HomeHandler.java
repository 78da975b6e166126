/*
 * Applies the fragment's UI updates for messages posted by its worker threads and by itself,
 * switching on msg.what. Message 1 draws the head ad, banner, dots, weather and limit numbers.
 * Message 2 attaches the shop adapter, expands and sizes the list, then posts 3 after 100 ms to
 * scroll to the top. Message 4 shows or hides the violation badge, and 5 shows a toast with the
 * bundle's "message" string.
 */
package vip;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.evderen.cwb.CwbApplication;

import app.image.DateUtils;
import imagerequest.ImageRequests;

class HomeHandler extends Handler {

    final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // 显示广告、天气与限行尾号
                if (fragment.ad != null && fragment.ad.getPic() != null) {
                    ImageRequests
                            .with(fragment.getActivity())
                            .load(fragment.ad.getPic())
                            .into(fragment.headPic);
                }
                // loadBanner must run before buildIndicators, since the dots are counted from
                // pages, and before the weather views are used, since they are found inside the
                // banner's first page.
                fragment.loadBanner(fragment.inflater);
                fragment.buildIndicators();
                if (fragment.weather != null && fragment.weather.getWeather() != null && !fragment.weather.getWeather().equals("")) {
                    fragment.weatherIcon.setImageResource(CwbApplication.getWeatherIcon(fragment.weather.getWeather()));
                    fragment.temperatureView.setText(fragment.weather.getTemp() + "℃");
                    fragment.weatherText.setText(fragment.weather.getWeather());
                }
                int date = DateUtils.getWeekdayIndex(0);
                if (date == 6 || date == 7) {
                    fragment.limitLeftView.setText("-");
                    fragment.limitRightView.setText("-");
                } else if ((5 + date) % 10 > date) {
                    fragment.limitLeftView.setText(date + "");
                    fragment.limitRightView.setText((5 + date) % 10 + "");
                } else {
                    fragment.limitLeftView.setText((5 + date) % 10 + "");
                    fragment.limitRightView.setText(date + "");
                }
                break;
            case 2: // 显示门店列表
                fragment.shopList.setAdapter(fragment.shopAdapter);
                fragment.expandAllGroups();
                fragment.fitListViewHeight(fragment.shopList);
                // Scrolling is posted 100 ms later instead of being run here, after the list's new
                // height has been requested.
                fragment.handler.sendEmptyMessageDelayed(3, 100);
                break;
            case 3: // 滚动到顶部
                fragment.scrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            case 4: // 显示违章数量
                int badge = msg.getData().getInt("num");
                if (badge == 0) {
                    fragment.badgeView.setVisibility(View.GONE);
                } else {
                    fragment.badgeView.setVisibility(View.VISIBLE);
                    fragment.badgeView.setText("" + badge);
                }
                break;
            case 5: // 提示消息
                String message = msg.getData().getString("message");
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

}
