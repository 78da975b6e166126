/*
 * Static entry point that returns the device identifier DeviceIdProvider gives for the context.
 */
package com.ut.device;

import android.content.Context;

import utdid.DeviceIdProvider;

/**
 * 统一获取设备编码utdid的功能
 * 
 */
public class UTDevice {

    /**
     * 获取设备的utdid
     */
    public static String getUtdid(Context context) {
    	return DeviceIdProvider.getUtdid(context);
    }
}
