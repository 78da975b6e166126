/*
 * Dialog button handler that logs the user out. It deletes user and license rows through the
 * content provider, removes Customer and Vip records from the app database and clears cached user
 * and license info. It then resets the fragment's profile views to the logged-out state, clears
 * the license preference, broadcasts a logout update and records an analytics event.
 */
package vip;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.SharedPrefs;
import com.evderen.cwb.model.Customer;
import com.evderen.cwb.model.Vip;
import com.evderen.cwb.provider.CwbProvider;

import analytics.Analytics;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final MineFragment fragment;

    LogoutClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null selection deletes every row of each table.
        fragment.getActivity().getContentResolver().delete(CwbProvider.UserTable.CONTENT_URI, null, null);
        fragment.getActivity().getContentResolver().delete(CwbProvider.LicenseTable.CONTENT_URI, null, null);

        CwbApplication.getDatabase().deleteAll(Customer.class);
        CwbApplication.clearUserInfo();
        CwbApplication.clearDriverLicense();

        CwbApplication.getDatabase().deleteAll(Vip.class);

        // Hides the logout and VIP sections; the name view becomes the login prompt and the points
        // view shows 0.
        fragment.logoutDetailsLayout.setVisibility(View.GONE);
        fragment.vipView.setVisibility(View.GONE);

        fragment.nameView.setText("点击登录");
        fragment.telephoneView.setText("");
        fragment.pointsView.setText("0");
        fragment.avatarView.setImageResource(R.drawable.ic_launcher);

        // commit writes the preference synchronously before the broadcast goes out.
        SharedPrefs.getPrefs(fragment.getActivity()).edit().putBoolean("license", false).commit();

        // Receivers of "update_vehicle" can tell a logout from other updates by the extra type
        // "logout".
        fragment.getActivity().sendBroadcast(new Intent("update_vehicle").putExtra("type", "logout"));

        Analytics.onEvent(fragment.getActivity(), "WoDe_ZhuXiao");
    }
}
