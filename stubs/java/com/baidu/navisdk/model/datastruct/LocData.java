/*
 * Stand-in for the Baidu navi SDK's com.baidu.navisdk.model.datastruct.LocData (not served by any
 * registry): a position report during navigation. The app only names the type in
 * IBNavigatorListener.
 */
package com.baidu.navisdk.model.datastruct;

public class LocData {
}
