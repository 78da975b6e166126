/*
 * Builds and signs payment order strings. buildOrderInfo joins quoted key="value" fields taken
 * from the shared AlipayInfo instance and from its arguments. sign then signs that text with RSA
 * over SHA-1, using the PKCS#8 key decoded from the same instance, and returns the result
 * Base64-encoded and then URL-encoded. getSignType supplies the matching sign_type field. Both
 * methods rely on AlipayInfo being filled, and buildOrderInfo fills it on demand when the pid is
 * empty.
 */
package com.evderen.cwb.carwash;

import com.evderen.cwb.model.AlipayInfo;

import app.image.Base64Coder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class AlipaySignUtils {
	private static final String KEY_ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHM = "SHA1WithRSA";

	private static final String CHARSET = "UTF-8";

	/**
	 * Returns null if key decoding, key parsing, signing or URL encoding fails. Errors are only
	 * printed, so callers must check for null before using the signature.
	 */
	public static String sign(String orderInfo) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64Coder.decode(AlipayInfo.getInstance().getKey()));

			KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initSign(priKey);
			// The text is signed as UTF-8, the same charset the order string declares in its
			// _input_charset field.
			signature.update(orderInfo.getBytes(CHARSET));
			byte[] signed = signature.sign();

			String signedString = (Base64Coder.encode(signed));

			// 仅需对sign 做URL编码
			try {
				return URLEncoder.encode(signedString, CHARSET);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * build the order info. 构建订单信息
	 *
	 * @param outTradeNo
	 *            商户网站唯一订单号
	 * @param subject
	 *            商品的标题
	 * @param body
	 *            未使用，商品详情固定为“手机客户端订单”
	 * @param price
	 *            商品的价格
	 * @param itBPay
	 *            未付款交易的超时时间
	 * @return 返回组装的订单信息
	 */
	public static String buildOrderInfo(String outTradeNo, String subject,
			String body, String price, String itBPay) {

		// 检查PID
		String pid = AlipayInfo.getInstance().getPid();
		
		// When pid is null or empty, initPaySdk loads the payment info and pid is read again. If
		// pid is still null, the concatenation below writes the text null into the partner field.
		if( pid == null || pid.equals("")) {
			initPaySdk();
			pid = AlipayInfo.getInstance().getPid();
		}

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + pid + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + AlipayInfo.getInstance().getAccount() + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + "手机客户端订单" + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + AlipayInfo.getInstance().getNotifyUrl() + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"" + itBPay + "\"";

		// 支付宝处理完请求后，当前页面跳转的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * Fetches payment info through CarWashApi.getAlipayInfo and passes it to parseAlipayInfo.
	 * buildOrderInfo then rereads the pid from AlipayInfo.
	 */
	private static void initPaySdk() {
		CarWashApi.parseAlipayInfo(CarWashApi.getAlipayInfo());
	}

}
