/*
 * A dialog in the Dialog theme whose content, dialog_poi_search, is set once in the constructor.
 */
package com.evderen.cwb.map.route;

import android.app.Dialog;
import android.content.Context;

import com.evderen.cwb.R;

/**
 * 地点搜索结果列表：标题、可下拉刷新的列表和取消按钮。视图由 MapRouteActivity 查找和处理
 */
class PoiSearchDialog extends Dialog {

	PoiSearchDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.dialog_poi_search);
	}
}
