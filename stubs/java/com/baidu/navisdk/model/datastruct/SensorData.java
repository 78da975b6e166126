/*
 * Stand-in for the Baidu navi SDK's com.baidu.navisdk.model.datastruct.SensorData (not served by
 * any registry): a compass report during navigation. The app only names the type in
 * IBNavigatorListener.
 */
package com.baidu.navisdk.model.datastruct;

public class SensorData {
}
