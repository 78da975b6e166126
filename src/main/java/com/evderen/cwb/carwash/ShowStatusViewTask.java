/*
 * Main-thread step after OrderInfoLoader that shows the comment entry only when no evaluation was
 * loaded and the order status is at least 30. Otherwise it leaves the view unchanged.
 */
package com.evderen.cwb.carwash;

import android.view.View;

/**
 * 类名称：ShowStatusViewTask 
 * 类描述：无评价且订单已完成时显示评价入口
 */
class ShowStatusViewTask implements Runnable {
	
	final OrderInfoLoader loader;
	
	ShowStatusViewTask(OrderInfoLoader loader) {
		
		this.loader = loader;
	}
	
	@Override
	public void run() {
		// 更新状态
		if (loader.activity.evaluate == null && loader.activity.order.getStatus() >= 30) {
			loader.activity.llComment.setVisibility(View.VISIBLE);
		}
	}
}
