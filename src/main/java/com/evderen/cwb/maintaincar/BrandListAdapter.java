/*
 * Builds one logo view per CarBrand in the list given at construction, reusing inflated rows
 * through a ViewHolder tag. Each row gets a BrandClickListener, which reads this adapter's context
 * to start the next screen. The class extends no Android adapter class, so getCount, getBrand and
 * getView are plain methods.
 */
package com.evderen.cwb.maintaincar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evderen.cwb.R;
import com.evderen.cwb.model.CarBrand;

import java.util.List;

public class BrandListAdapter {

	private List<CarBrand> brands;

	private LayoutInflater inflater;
	Context context;

	public BrandListAdapter(Context context, List<CarBrand> brands) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.brands = brands;
	}

	public int getCount() {
		return brands.size();
	}

	public CarBrand getBrand(int position) {
		return brands.get(position);
	}

	/**
	 * The row position doubles as the id.
	 */
	public long getBrandId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView image;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final CarBrand brand = brands.get(position);

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.curing_select_brand_hs_item, parent, false);

			holder.image = (ImageView) convertView
					.findViewById(R.id.curing_select_brand_hs_item_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The trimmed icon path goes to CarLogoUtils, which adds ".png" when it is missing and
		// reads the logo from the app's assets.
		String url = brand.getIconPath().toString().trim();

		Bitmap bitmap = CarLogoUtils.loadCarLogo(context, url);
		holder.image.setImageBitmap(bitmap);

		// A new listener is set on every bind, so a recycled row never keeps the previous row's
		// brand.
		convertView.setOnClickListener(new BrandClickListener(this, brand));

		return convertView;
	}

}
