/*
 * Shows the user's real name and a masked ID number, and handles the server's reply to an update.
 * initViews fills both fields from the cached UserInfo and hands the submit button and back icon
 * to listener objects holding this activity. The ResponseListener callbacks report the outcome. On
 * a success reply, onResultMessage refreshes the fields, replaces the stored user row in
 * CwbProvider's UserTable in one batch, clears the cached UserInfo and broadcasts update_vehicle.
 * Every callback dismisses the loading dialog and shows a toast.
 */
package com.evderen.cwb.mine;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import analytics.Analytics;
import app.connection.ResponseListener;
import dialog.LoadingDialog;

import com.evderen.cwb.AppConstants.ThreadTask;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.model.UserInfo;
import com.evderen.cwb.provider.CwbProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MineUpdateMyInfoActivity extends Activity implements
		ResponseListener {
	private EditText idCardEdit, nameEdit;
	private Button submitButton;
	private ImageView backIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatemyinfo);
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd("MineUpdateMyInfoActivity");
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("MineUpdateMyInfoActivity");
		Analytics.onResume(this);
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.username_updateinfo_edittext);
		idCardEdit = (EditText) findViewById(R.id.idcard_updateinfo_edittext);
		
		UserInfo userInfo = CwbApplication.getUserInfo(getApplicationContext());
		String name = userInfo.getName();
		String idCard = userInfo.getCard_id();
		nameEdit.setText(name);
		// Passing length minus 10 as the masked span keeps the first 6 and last 4 characters. For
		// example, an 18-character ID keeps indices 0-5 and 14-17, with 8 stars between.
		idCardEdit.setText(maskIdCard(idCard, 6, idCard.length() - 10));
		backIcon = (ImageView) findViewById(R.id.iv_back);
		submitButton = (Button) findViewById(R.id.btn_updateinfo);

		// 提交修改事件分发
		submitButton.setOnClickListener(new UpdateInfoSubmitListener(this));
		// 返回键事件
		backIcon.setOnClickListener(new UpdateInfoBackListener(this));
	}
	
	/**
	 * Returns origin with the characters at indices start through start + len - 1 replaced by *,
	 * so the length stays the same. A negative len masks everything from start to the end: a
	 * 9-character ID gives len -1 here, so characters 6 to 8 become stars. A negative start
	 * becomes 0.
	 */
	private String maskIdCard(String origin, int start, int len) {  
	    if(len < 0)  
	        len = origin.length() - start;  
	    if(start < 0)  
	        start = 0;  
	    
	    String maskedStr = "";  
	    for(int i = 1, j = 0; i <= origin.length(); i++, j++) {  
	    	// j is always i - 1, so this takes the single character at index j.
	    	String ch = origin.substring(j, i);
	    	if (j >= start && j < (start + len)) {
	    		maskedStr += "*";
	    	} else {
	    		maskedStr += ch;
	    	}
	    }
	    return maskedStr;  
	}  

	@Override
	public void onResultMessage(ThreadTask task, String result) {
		String ret = "";
		try {
			JSONObject parentObject = new JSONObject(result);
			String status = parentObject.getString("result");
			ret = parentObject.getString("msg");
			// Only result "0" counts as success; for any other status only msg is shown.
			if ("0".equals(status)) {
				// 返回姓名、身份证号
				String name = parentObject.getString("name");
				String idCard = parentObject.getString("sfzh");
				String uid = parentObject.getString("userid");

				nameEdit.setText(name);
				idCardEdit.setText(maskIdCard(idCard, 6, idCard.length() - 10));
				
				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				// 删除以前的UserTable的数据
				ops.add(ContentProviderOperation.newDelete(
						CwbProvider.UserTable.CONTENT_URI).build());

				ContentValues values = new ContentValues();
				values.put("_uid", uid);
				values.put("_real_name", name);
				values.put("_id_number", idCard);
				// Read before clearUserInfo below, so the username still comes from the existing
				// cache.
				values.put("_username", CwbApplication.getUserInfo(getApplicationContext()).getUsername());
				ops.add(ContentProviderOperation.newInsert(CwbProvider.UserTable.CONTENT_URI)
						.withValues(values).build());
				try {
					// Batch failures are only printed; the code still clears the cache, broadcasts
					// and shows the toast as on success.
					getContentResolver().applyBatch("com.evderen.cwb.provider", ops);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (OperationApplicationException e) {
					e.printStackTrace();
				}
				
				CwbApplication.clearUserInfo();
				
				// 发送车辆更新广播
				Intent intent = new Intent("update_vehicle");
				intent.putExtra("type", "add_vehicle");
				sendBroadcast(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply or a missing key replaces the server message with this parse-error
			// text.
			ret = "解析数据发生异常！";
		}
		LoadingDialog.dismiss();
		Toast.makeText(getApplicationContext(), ret, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResultCode(ThreadTask task, int status) {
		Toast.makeText(getApplicationContext(),
				"错误码：" + status, Toast.LENGTH_LONG).show();
		
		LoadingDialog.dismiss();
	}

	@Override
	public void onResult(ThreadTask task) {
		Toast.makeText(getApplicationContext(),
				"亲~您的网络状况貌似不太好！", Toast.LENGTH_LONG).show();
		
		LoadingDialog.dismiss();
	}
}
