/*
 * Handles the server's VIP status reply for VipOrderFragment. A result code of "2000" triggers
 * queryBoundVehicle and any other code is ignored. A failed request shows an error dialog and
 * stops the refresh icon's animation.
 */
package vip;

import com.evderen.cwb.litesuits.http.data.HttpStatus;
import com.evderen.cwb.litesuits.http.data.NameValuePair;
import com.evderen.cwb.litesuits.http.exception.HttpException;
import com.evderen.cwb.litesuits.http.response.Response;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import org.json.JSONObject;

class VipStatusResponseHandler extends HttpResponseHandler {
    final VipOrderFragment owner;

    VipStatusResponseHandler(VipOrderFragment outer) {
        owner = outer;
    }

    @Override
    protected void onSuccess(Response response, HttpStatus status,
                             NameValuePair[] pairs) {
        try {
            JSONObject obj = new JSONObject(response.getString());
            // The result member is parsed again as its own object before its code is read; a
            // missing key or bad JSON is caught and only logged.
            JSONObject resObj = new JSONObject(obj.getString("result"));
            String code = resObj.getString("code");
            if (code.equals("2000")) {
                owner.queryBoundVehicle();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onFailure(Response response, HttpException exception) {
        new SweetAlertDialog(owner.getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("提示").setContentText("获取VIP状态失败，这可能是一个网络问题，请您稍后再试").setConfirmText("确定")
                .show();
        // Stopping the animation ends the refresh indicator even though nothing was loaded.
        owner.refreshIcon.clearAnimation();
    }
}
