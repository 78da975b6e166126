/*
 * Lists the engine-oil service items of one store. onCreate reads storeId and conNum from the
 * intent, binds the header and the list view, then shows a loading dialog and starts
 * EngineoilLoadThread. handler receives the MSG_LOADED and MSG_FAILED codes. ServiceItemAdapter
 * draws each ServiceItem as a row with image, title, spec and formatted price, and gives each row
 * its own click listener.
 */
package com.evderen.cwb.maintaincar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.model.ServiceItem;

import analytics.Analytics;
import dialog.LoadingDialog;
import imageloader.ImageLoader;
import app.image.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CuringDetailsEngineoilActivity extends Activity implements View.OnClickListener{

	private LinearLayout headLinear;
	private TextView headName;
	
	private ImageLoader imageLoader;
	
	String storeId,conNum;
	
	ListView listView;
	ServiceItemAdapter adapter;
	
	List<ServiceItem> items = new ArrayList<ServiceItem>();
	
	private final int MSG_LOADED = 1;
	private final int MSG_FAILED = 2;
	@SuppressLint("HandlerLeak")
	Handler handler = new EngineoilHandler(CuringDetailsEngineoilActivity.this);
	
	/**
	 * readIntentExtras runs before loadItems, so storeId and conNum are set before the load thread
	 * starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curing_details_engineoil);
		
		imageLoader = ImageLoader.getInstance(this);
		
		readIntentExtras();
		initViews();
		loadItems();
	}
	
	@Override
	public void onResume() {  
	    super.onResume();  
	    Analytics.onPageStart("CuringDetailsEngineoilActivity");  
	    Analytics.onResume(this);
	}  
	   
	@Override
	public void onPause() {  
	    super.onPause();  
	    Analytics.onPageEnd("CuringDetailsEngineoilActivity");
	    Analytics.onPause(this);
	}  
	
	/**
	 * getExtras must be non-null. Both values arrive as strings from CuringDetailsActivity.
	 */
	private void readIntentExtras(){
		storeId = getIntent().getExtras().getString("storeId");
		conNum = getIntent().getExtras().getString("conNum");
	}
	
	private void loadItems(){
		// The loading dialog is shown before the thread starts, so it covers the whole load.
		LoadingDialog.show(this,"正在加载数据中，请稍候.....",true);
		new EngineoilLoadThread(CuringDetailsEngineoilActivity.this).start();
	}
	
	private void initViews(){
		headLinear = (LinearLayout)findViewById(R.id.head_linear);
		headName = (TextView) findViewById(R.id.head_name);
		listView = (ListView)findViewById(R.id.curing_details_engineoil_listview);
		headLinear.setOnClickListener(this);
		headName.setText("保养服务");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_linear:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * The adapter keeps the list reference it is given; addItem and removeItem change that list
	 * and then call notifyDataSetChanged to redraw.
	 */
	public class ServiceItemAdapter extends BaseAdapter{
		final CuringDetailsEngineoilActivity activity = CuringDetailsEngineoilActivity.this;

		private Context context;
		private List<ServiceItem> items;
		private LayoutInflater inflater;
		
		public ServiceItemAdapter(Context context,List<ServiceItem> items){
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);	
		}
		
		@Override
		public int getCount() {
			return items.size();
		}
		
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void removeItem(String token) {
			items.remove(token);
			this.notifyDataSetChanged();
		}
		
		/**
		 * dest must lie between 0 and the current size, or List.add throws
		 * IndexOutOfBoundsException.
		 */
		public void addItem(ServiceItem item, int dest) {
			items.add(dest, item);
			this.notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.curing_details_engineoil_item, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView)convertView.findViewById(R.id.curing_details_engineoil_item_img);
				holder.nameText = (TextView)convertView.findViewById(R.id.curing_details_engineoil_item_name);
				holder.detailsText = (TextView)convertView.findViewById(R.id.curing_details_engineoil_item_details);
				holder.priceText = (TextView)convertView.findViewById(R.id.curing_details_engineoil_item_price);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			ServiceItem item = items.get(position);
			// An image is requested only when conPic is neither null nor empty.
			if(item.getConPic() != null && !item.getConPic().equals("")){
				imageLoader.display(holder.imageView, "http://api.autocare.example:11000/" + item.getConPic());
			}
			holder.nameText.setText(item.getTitle());
			holder.detailsText.setText(item.GetConSpec());
			// The price is formatted without a currency sign, unlike the detail screen.
			holder.priceText.setText(CommonUtils.formatNumber(item.getOrdinaryUserPrice()) + "");
			// A new listener is bound on every call, so a recycled row always acts on the item now
			// at its position.
			convertView.setOnClickListener(new ServiceItemClickListener(this, item));
			return convertView;
		}
		class ViewHolder{
			public ImageView imageView;
			public TextView nameText,detailsText,priceText;
		}
	}
}
