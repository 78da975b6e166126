/*
 * Handles the server's VIP info reply for VipOrderFragment. On code "2000", the data payload
 * becomes the fragment's vip object, is stamped with the current time, replaces every stored Vip
 * row and refreshes the bound-vehicle view. A failed request shows an error dialog and stops the
 * refresh icon's animation.
 */
package vip;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;
import com.evderen.cwb.model.Vip;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import java.util.Calendar;

import org.json.JSONObject;

import app.image.JsonUtil;

class VipInfoResponseHandler extends HttpResponseHandler{
    final VipOrderFragment owner;

    VipInfoResponseHandler(VipOrderFragment outer) {
        owner = outer;
    }

    @Override
    protected void onSuccess(Response response, HttpStatus status,
                             NameValuePair[] pairs) {
        try {
            JSONObject obj = new JSONObject(response.getString());
            // result is read with getString, which org.json allows for a nested object, and then
            // parsed again as its own object.
            JSONObject resObj = new JSONObject(obj.getString("result"));
            String code = resObj.getString("code");
            if (code.equals("2000")) {
                owner.vip = JsonUtil.fromJson(obj.getString("data"), Vip.class);
                Calendar calobj = Calendar.getInstance();
                owner.vip.setGetTime(calobj.getTime());
                // Deleting all rows before saving keeps a single Vip record, which
                // VipServiceFragment reads as its first row.
                CwbApplication.getDatabase().deleteAll(Vip.class);
                CwbApplication.getDatabase().save(owner.vip);

                owner.updateBindView();
            }

        } catch (Exception e) {
            // Malformed JSON or a missing key is only logged, and the view is not updated.
            e.printStackTrace();

        }
    }

    @Override
    protected void onFailure(Response response, HttpException exception) {
        try {
            new SweetAlertDialog(owner.getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("提示").setContentText("获取VIP状态失败，这可能是一个网络问题，请您稍后再试").setConfirmText("确定")
                    .show();
            owner.refreshIcon.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
