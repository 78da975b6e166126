/*
 * Shows a confirm dialog with the gift text. The positive button opens an SMS composer through
 * ACTION_SENDTO with the text as sms_body, and cancel just closes the dialog.
 */
package app.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 类名称：GiftDialogHelper 
 * 类描述：赠送好友，显示赠送内容，确定后用短信发送给好友
 */
public class GiftDialogHelper {

	public static void show(final Activity activity, final String content) {
		new AlertDialog.Builder(activity).setTitle("赠送好友").setMessage(content)
				.setPositiveButton("短信发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// "smsto:" carries no number, so the user picks the recipient in the
						// messaging app.
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
						intent.putExtra("sms_body", content);
						activity.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}
}
