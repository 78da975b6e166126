/*
 * Checks the points field on every edit and updates the order screen's cash and deduction labels.
 * Input is capped first by the user's total points and then by a limit that IntegralRule derives
 * from the coupon price. Hitting either cap shows a warning and rewrites the field, which runs
 * this watcher again with the capped value.
 */
package com.evderen.cwb.sale;

import android.text.Editable;
import android.text.TextWatcher;

import app.image.CommonUtils;

import com.evderen.cwb.model.IntegralRule;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class IntegralTextWatcher implements TextWatcher {

	IntegralTextWatcher(SaleConpanFirmOrder order) {
		this.order = order;
	}

	final SaleConpanFirmOrder order;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String integralText = s.toString();
		// Strips one leading zero, e.g. "05" becomes "5". The setText re-enters this method, so
		// the labels are updated on that second pass.
		if (integralText.length() > 1 && integralText.startsWith("0")) {
			order.integralEdit
					.setText(integralText.replaceFirst("0", ""));

		} else {
			int myIntegral = 0;
			if (integralText.equals("")) {
				myIntegral = 0;
			} else {
				try {
					myIntegral = Integer.valueOf(integralText);
				} catch (NumberFormatException e) {
					// Text that cannot be parsed, such as a number past int range, becomes
					// Integer.MAX_VALUE, so the first cap catches it unless that cap is MAX_VALUE
					// too.
					myIntegral = Integer.MAX_VALUE;
				}
			}
			int maxIntegral = IntegralRule.getInstance().getIntegral();
			if (myIntegral > maxIntegral) {
				new SweetAlertDialog(order.getActivity(), SweetAlertDialog.WARNING_TYPE)
						.setTitleText("您最大可用积分：" + maxIntegral)
						.setConfirmText("确定").show();
				order.integralEdit.setText(String.valueOf(maxIntegral));
			} else {

				int maxIntegral2 = IntegralRule.getInstance()
						.getIntegralByMoneyExchange(order.coupon.getPriceFloat());
				if (myIntegral > maxIntegral2) {
					new SweetAlertDialog(order.getActivity(), SweetAlertDialog.WARNING_TYPE)
							.setTitleText("当前订单最大使用积分：" + maxIntegral2)
							.setConfirmText("确定").show();
					order.integralEdit.setText(String.valueOf(maxIntegral2));
				} else {
					order.payCashText.setText(CommonUtils
							.formatNumber(order.calculatePayCash()));
					order.integralDeductionText.setText(new StringBuilder(
							"积分抵扣")
							.append(CommonUtils.formatNumber(IntegralRule
									.getInstance().getMoneyByIntegral(
											myIntegral)))
							.append("元").toString());
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
