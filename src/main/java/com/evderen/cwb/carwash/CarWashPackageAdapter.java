/*
 * Adapter that renders sale-service packages as rows showing an image, a title, the VIP price, the
 * ordinary price, the struck-through market price and the sold count. Each row is filled from the
 * SaleServiceInfo at its position. The image goes through the ImageLoader, which the constructor
 * configures with a corner radius and a fallback drawable.
 */
package com.evderen.cwb.carwash;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.model.SaleServiceInfo;

import imageloader.ImageLoader;
import app.image.CommonUtils;

import java.util.List;

public class CarWashPackageAdapter extends BaseAdapter {

	private Context context;
	private List<SaleServiceInfo> packages;
	private ImageLoader imageLoader;

	public CarWashPackageAdapter(Context context,
			List<SaleServiceInfo> packages) {
		this.context = context;
		this.packages = packages;
		// The radius and default image are set on the loader once here, and every display call
		// below uses them.
		this.imageLoader = ImageLoader.getInstance(context);
		this.imageLoader.setRadius(20);
		this.imageLoader.setDefaultImage(R.drawable.car_wash_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not consulted.
		View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_car_wash_main_package, null);
		SaleServiceInfo saleServiceInfo = packages.get(position);
		
		ImageView ivService = (ImageView) itemView.findViewById(R.id.ivService);
		// The model's image path is appended to a fixed server base address, so it must be a
		// relative path. The sizes 252 and 200 are passed straight through to display.
		imageLoader.display(ivService, "http://api.carwash.example:11000/"
				+ saleServiceInfo.getImageUrl(), 252, 200);
		
		TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
		tvName.setText(saleServiceInfo.getTitle());
		
		TextView tvVipUserPrice = (TextView) itemView.findViewById(R.id.tvVipPrice);
		// Each price goes through CommonUtils.formatNumber before the currency sign and label are
		// prefixed.
		tvVipUserPrice.setText("VIP用户专享 ¥"+CommonUtils.formatNumber(saleServiceInfo.getVipPrice()));
		
		TextView tvOrdinaryUserPrice = (TextView) itemView.findViewById(R.id.tvOrdinaryUserPrice);
		tvOrdinaryUserPrice.setText("¥"+CommonUtils.formatNumber(saleServiceInfo.getOrdinaryUserPrice()));
		
		TextView tvMarketPrice = (TextView) itemView.findViewById(R.id.tvMarketPrice);
		tvMarketPrice.setText("市场价¥"+CommonUtils.formatNumber(saleServiceInfo.getMarketPrice()));
		// setFlags replaces the paint's flags with the strike-through flag alone, so the market
		// price is drawn crossed out.
		tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
		
		TextView tvNumberSold = (TextView) itemView.findViewById(R.id.tvNumberSold);
		tvNumberSold.setText("已售"+saleServiceInfo.getSoldCount());

		return itemView;
	}

	@Override
	public int getCount() {
		// The package list must be non-null, because the constructor stores it without a check.
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
