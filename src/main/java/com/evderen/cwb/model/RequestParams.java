/*
 * Builds the parameter set for one API call. The constructor fills param with the api name, fixed
 * os, version and app values, the device id from CommonUtils and the encoded JSON of the data map.
 * The sign field computes a signature from that same map each time buildValue is called.
 */
package com.evderen.cwb.model;

import android.content.Context;

import app.image.CommonUtils;
import app.image.StringEncoder;

import app.crypto.SignUtil;

import com.evderen.cwb.litesuits.common.utils.MapUtils;
import com.evderen.cwb.litesuits.http.request.param.CustomHttpParam;
import com.evderen.cwb.litesuits.http.request.param.HttpParam;
import com.evderen.cwb.litesuits.http.request.param.NonHttpParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数模型
 */
public class RequestParams implements HttpParam {

    @NonHttpParam
    private static final long serialVersionUID = 1L;


    @NonHttpParam
    Context context;
    @NonHttpParam
    Map data;

    private Map param;

    public RequestParams(Context context, String api, Map data) {
        this.data = data;
        this.context = context;
        param = new HashMap();
        param.put("api", api);
        param.put("os", "Android");
        param.put("v", "1.0");
        param.put("app", "10010");
        param.put("clientId", CommonUtils.getDeviceId());
        // The data map is encoded once here but signed later from the live map, so changing the
        // map after construction makes the data and sign values disagree.
        param.put("data", StringEncoder.encode(MapUtils.toJson(this.data)));
    }


    // 使用自定义http参数，先实现CustomHttpParam接口
    public CustomHttpParam sign = new CustomHttpParam() {
        @Override
        public CharSequence buildValue() {
            return SignUtil.signParams(data,
                    "utf-8",
                    "YOUR_SIGN_KEY");
        }
    };

}
