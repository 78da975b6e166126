/*
 * Binds each car to a reused row that shows its logo, its make and model name, and its series and
 * type name. Row taps go to CarClickListener and CarLongClickListener, which receive this adapter.
 * showUnbindDialog builds a confirm dialog whose sure button gets an UnbindConfirmListener, and
 * startUnbind hands the work to UnbindThread, which reports back through handler. Every list edit
 * is followed by notifyDataSetChanged, so the list view redraws from the changed data.
 */
package com.evderen.cwb.maintaincar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.model.Car;

import java.util.List;

/**
 * Adapter over the caller's car list. The add, remove and insert methods edit that same list and
 * refresh the view.
 */
public class VehicleListAdapter extends BaseAdapter {
	Context context;
	List<Car> cars;
	/**
	 * Built once from context and reused for every row.
	 */
	private LayoutInflater inflater;

	private final int columnCount = 2;
	private final int rowCount = 3;

	public VehicleListAdapter(Context context, List<Car> cars) {
		super();
		this.context = context;
		this.cars = cars;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when a car is inserted or removed before them.
		return position;
	}

	public void addCars(List<Car> list) {
		// An empty list still triggers a refresh.
		cars.addAll(list);
		notifyDataSetChanged();
	}

	public void removeCar(Car car) {
		// Car does not override equals, so only that same object is removed. If it is not in the
		// list, nothing changes but the view still refreshes.
		cars.remove(car);
		notifyDataSetChanged();
	}

	/**
	 * The status is set before inserting, so the row already shows it on refresh. index must be
	 * within 0..size, or add throws.
	 */
	public void insertCarWithStatus(Car car, int index, int status) {
		car.setStatus(status);
		// With three cars, index 3 appends the car and index 0 puts it first.
		cars.add(index, car);
		notifyDataSetChanged();
	}

	/**
	 * index must be within 0..size, or add throws.
	 */
	public void insertCarAt(Car car, int index) {
		cars.add(index, car);
		notifyDataSetChanged();
	}

	/**
	 * Holds a row's child views once they are found, so a reused row needs no lookups.
	 */
	static class ViewHolder {
		public ImageView image;
		public TextView nameView;
		public TextView detailsView;
		public LinearLayout layout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Car car = cars.get(position);

		ViewHolder holder = null;

		// Rows are inflated once and then reused. The ViewHolder tag saves repeated findViewById
		// calls on recycled views.
		if (convertView == null) {
			// Inflated with a null parent, so layout parameters on the item layout's root are not
			// applied.
			convertView = inflater
					.inflate(R.layout.curing_select_vehicles_item, null);

			holder = new ViewHolder();

			// A missing id gives null here, and the later setText or setImageBitmap throws.
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.curing_select_vehicles_item_linear);

			holder.image = (ImageView) convertView
					.findViewById(R.id.curing_select_vehicles_item_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.curing_select_vehicles_item_name);
			holder.detailsView = (TextView) convertView
					.findViewById(R.id.curing_select_vehicles_item_details);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null part appears as the text "null", because string concatenation converts it.
		final String name = car.getMakeName() + " " + car.getModelName();
		final String details = car.getTypeSeries() + " " + car.getTypeName();

		holder.nameView.setText(name);
		holder.detailsView.setText(details);

		// getIconPath must not be null here, because toString on null throws. An empty trimmed
		// path loads nothing and leaves the ImageView as it was.
		String url = car.getIconPath().toString().trim();
		if (url != null && !url.equals("")) {
			// The logo is loaded synchronously inside getView each time a row is bound.
			Bitmap bitmap = CarLogoUtils.loadCarLogo(context, url);
			holder.image.setImageBitmap(bitmap);
		}

		// Listeners are rebound on every call because a recycled view may now show a different
		// car.
		convertView.setOnClickListener(new CarClickListener(this, car));

		// position is captured now, so it refers to the list as it was when the row was bound.
		convertView.setOnLongClickListener(new CarLongClickListener(this,
				car, position));

		return convertView;
	}

	/**
	 * Builds a centered dialog without a title and hides the text input and tips. Confirm starts
	 * the unbind, and cancel only closes the dialog.
	 */
	final void showUnbindDialog(final Car car, final int position) {

		final Dialog dialog = new Dialog(context, R.style.Dialog);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater
				.inflate(R.layout.dialog_input_layout, null);

		// requestWindowFeature must come before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置窗口风格无标题
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// Keeps the whole dialog window fully opaque.
		lp.alpha = 1.0f;

		// The changed attributes take effect only once they are set back on the window.
		dialogWindow.setAttributes(lp);

		dialog.show();

		// The views are looked up through the inflated layout, which is already the dialog's
		// content.
		EditText editText = (EditText) layout.findViewById(R.id.dialog_editText);
		TextView tipsText = (TextView) layout.findViewById(R.id.dialog_text);
		editText.setVisibility(View.GONE);
		tipsText.setVisibility(View.GONE);

		TextView title = (TextView) layout.findViewById(R.id.dialog_title);
		TextView titles = (TextView) layout.findViewById(R.id.dialog_titles);
		// Showing titles and changing the title text turns the input layout into a plain confirm
		// prompt.
		titles.setVisibility(View.VISIBLE);
		title.setText("请解绑");

		Button sureButton = (Button) layout.findViewById(R.id.dialog_sureButton);
		sureButton.setOnClickListener(new UnbindConfirmListener(this, dialog,
				position, car));

		Button cancelButton = (Button) layout.findViewById(R.id.dialog_cancelButton);
		cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));
	}

	/**
	 * Runs the unbind on a worker thread. The result comes back as message 2 or 3 on handler.
	 */
	public void startUnbind(final Dialog dialog, final int position,
			final Car car) {
		UnbindThread thread = new UnbindThread(this, car, dialog);
		// Each call starts its own thread, which is given the car and the dialog.
		thread.start();
	}

	/**
	 * Created together with the adapter, so it binds to the looper of the thread that constructs
	 * the adapter.
	 */
	Handler handler = new BindResultHandler(this);
}
