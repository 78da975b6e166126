/*
 * Backs a coupon list view, where each row shows a coupon's logo, name, subtitle, price,
 * deduction, sold count and a VIP marker. Tapping a row opens the coupon's details through
 * CouponItemClickListener. The mode given to the constructor is read only by that listener, to
 * pick an analytics event. Rows are recycled through a ViewHolder stored as the row view's tag.
 */
package com.evderen.cwb.carwash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.model.CouponInfo;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：CouponAdapter 类描述：优惠券列表Adapter
 */
public class CouponAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 布局加载器
	 */
	private LayoutInflater inflater;
	/**
	 * 图片加载类
	 */
	private ImageLoader imageLoader;
	/**
	 * 优惠券列表
	 */
	private List<CouponInfo> coupons = new ArrayList<CouponInfo>();
	/**
	 * 判断要进行的操作
	 */
	public static final int MODE_DETAIL = 0x01;
	public static final int MODE_USE = 0x02;

	public static final int MODE_NONE = 0x03;

	/**
	 * MODE_DETAIL and MODE_USE each log their own event in CouponItemClickListener, and MODE_NONE
	 * matches no case there, so it logs nothing.
	 */
	int type = MODE_DETAIL;

	public CouponAdapter(Context context, List<CouponInfo> coupons,
			ImageLoader imageLoader, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The caller's list is stored by reference, replacing the empty default, and getCount and
		// getView read it directly.
		this.coupons = coupons;
		this.imageLoader = imageLoader;
		this.type = type;
	}

	/**
	 * 列表内容
	 */
	@Override
	public Object getItem(int position) {

		return null;
	}

	/**
	 * 列表id
	 */
	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * 列表个数
	 */
	@Override
	public int getCount() {

		// The row count comes straight from the list, so an empty list shows no rows.
		return coupons.size();
	}

	/**
	 * ViewHolder：缓存列表项中的控件
	 */
	class ViewHolder {
		public TextView present;
		public TextView discount;
		public ImageView image;
		public TextView name;
		public TextView details;
		public TextView original;
		public ImageView vip;
	}

	/**
	 * 显示优惠券信息并设置点击事件
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row is inflated and its views are looked up once; a recycled row gets the same
		// holder back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_coupon, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.curing_myorder_item_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.curing_myorder_item_name);
			holder.details = (TextView) convertView
					.findViewById(R.id.curing_myorder_item_details);
			holder.present = (TextView) convertView
					.findViewById(R.id.curing_myorder_item_present);
			holder.original = (TextView) convertView
					.findViewById(R.id.curing_myorder_item_original);
			holder.discount = (TextView) convertView
					.findViewById(R.id.curing_myorder_item_discount);
			holder.vip = (ImageView) convertView
					.findViewById(R.id.curing_myorder_item_vip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 显示领卷中心中的详细内容
		CouponInfo curing = this.coupons.get(position);
		// The logo is loaded from a fixed server base address with the coupon's logo path
		// appended.
		imageLoader.display(holder.image, "http://api.carwash.example:11000/"
				+ curing.getNamedLogo());
		holder.name.setText(curing.getNamed());
		holder.details.setText(curing.getCouponSubTitle());
		holder.present.setText(curing.getPrice() + "元");
		holder.original.setText(curing.getDeduction() + "元");
		// The sold count is the release count minus the remaining balance. For example, 100
		// released with 37 left shows 已售63.
		String content = "已售" + (curing.getReleaseCount() - curing.getBalanceCount());
		holder.discount.setText(content);
		// A limit user type of "0" hides the VIP marker, and any other value shows it.
		if (curing.getLimitUserType().equals("0")) {
			holder.vip.setVisibility(View.GONE);
		} else {
			holder.vip.setVisibility(View.VISIBLE);
		}
		// A new listener is set on every bind, so a recycled row always opens the coupon it
		// currently shows.
		convertView.setOnClickListener(new CouponItemClickListener(this, curing));
		return convertView;
	}

}
