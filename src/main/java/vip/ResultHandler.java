/*
 * Handles the driver-licence lookup result on the fragment's thread and chooses the next screen.
 * Message 1 carries a JSON string under "result". Its nested "result" gives a code and a message,
 * and on code 2000 each entry in the "data" object's customerDrivingInfos is written to the
 * licence table through the content provider before the details screen opens. An empty list or any
 * other code opens the add form instead. Message 3 only toasts the string under "message".
 */
package vip;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import com.evderen.cwb.SharedPrefs;
import com.evderen.cwb.mine.MineAddDriverLicenceActivity;
import com.evderen.cwb.mine.MineDriverLicenceActivity;
import com.evderen.cwb.provider.CwbProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialog;

class ResultHandler extends Handler {
	final MineFragment host;

	ResultHandler(MineFragment mineFragment) {
		super();
		this.host = mineFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 1:
			Bundle data = msg.getData();
			String result = data.getString("result");
			String message = "";
			try {
				JSONObject jsonResult = new JSONObject(result);
				// The inner "result" is itself a JSON string, which is why it is parsed a second
				// time. A missing key or bad text throws JSONException and skips straight to the
				// catch.
				JSONObject json = new JSONObject(jsonResult.getString("result"));
				int code = json.getInt("code");
				message = json.getString("message");
				// 判断code, 解析数据
				if(code == 2000) {
					
					JSONObject l = new JSONObject(jsonResult.getString("data"));
					
					JSONArray customerDrivingInfos = l.getJSONArray("customerDrivingInfos");
					
					for (int j = 0; j < customerDrivingInfos.length(); j++) {
						
						JSONObject jsonCustomerDrivingInfo = customerDrivingInfos.getJSONObject(j);
						JSONObject d = jsonCustomerDrivingInfo.getJSONObject("customerDrivingInfo");
						// 存储到数据库
					    ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
					    // 删除所有在表中的用户驾驶证信息
					    ContentProviderOperation remove = ContentProviderOperation.newDelete(CwbProvider.LicenseTable.CONTENT_URI).build();
				        batch.add(remove);
				        ContentValues values = new ContentValues();
				        // 驾驶证
				        values.put("_driver_id", d.getString("jszh"));
				        // 档案编号
				        values.put("_lid", d.getString("dabh"));
				        // 绑定号
				        values.put("_bind_id", d.getString("id"));
				        // 将新建的内容插入到表中
				        ContentProviderOperation insert = ContentProviderOperation.newInsert(CwbProvider.LicenseTable.CONTENT_URI).withValues(values).build();
				        batch.add(insert);
				        // The authority string must match the provider's registered authority.
				        // RemoteException and OperationApplicationException from this call are
				        // only logged.
				        host.getActivity().getContentResolver().applyBatch("com.evderen.cwb.provider", batch);

						// 下一个页面
						host.startActivity(new Intent(host.getActivity(), MineDriverLicenceActivity.class));
						
					}
					if(customerDrivingInfos == null || customerDrivingInfos.length() == 0)
						host.startActivity(new Intent(host.getActivity(), MineAddDriverLicenceActivity.class));
					
				}
				else {
					// 下一个页面
					host.startActivity(new Intent(host.getActivity(), MineAddDriverLicenceActivity.class));
					
				}
				
				// 记录已查询过驾驶证信息
				SharedPreferences pref = SharedPrefs.getPrefs(host.getActivity());
		        Editor editor = pref.edit();
		        editor.putBoolean("license", true);
		        editor.commit();

			} catch (JSONException e) {
				e.printStackTrace();
				// Replaces the server message so that a parse failure still shows a toast.
				message = "数据解析异常！";
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}
			// Toasts only when there is text and the fragment is still attached.
			if(!message.equals("") && host.getActivity() != null)
				Toast.makeText(host.getActivity(), message, Toast.LENGTH_LONG).show();
				
			// Runs after the caught failures too, so those cases still close the loading dialog.
			LoadingDialog.dismiss();
			break;
			
		case 3:
			Bundle result3 = msg.getData();
			String message1 = result3.getString("message");
			Toast.makeText(host.getActivity(), message1, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
