/*
 * Lists the user's points history page by page in a pull-to-refresh list. onCreate wires the
 * screen only when the network is available. Otherwise no views get listeners and no load starts.
 * IntegralLoadTask fetches one page off the main thread into responseJson. Back on the main thread
 * it parses the page, appends the rows to the shared integrals list through IntegralAdapter, and
 * advances page only when rows arrived. page and integrals last for the activity's life, so a
 * later IntegralLoadTask asks for the next page and adds its rows after the earlier ones.
 */
package com.evderen.cwb.mine;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.image.CommonUtils;
import dialog.LoadingDialog;

import com.evderen.cwb.R;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.model.Integral;
import com.evderen.cwb.widget.pullToRefreshListView.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MineIntegralActivity extends Activity implements View.OnClickListener {
	PullToRefreshListView refreshListView;
	private IntegralAdapter adapter;
	private ListView listView;
	private List<Integral> integrals = new ArrayList<Integral>();
	/**
	 * One-based index of the next page to request; it rises by one only after a non-empty page.
	 */
	private int page = 1;
	/**
	 * Written on the background thread and read in onPostExecute on the main thread, after
	 * doInBackground returns.
	 */
	private String responseJson = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_integral);
		
		// Without a network the layout shows but stays unwired, so even the back header does
		// nothing.
		if (CommonUtils.isNetworkAvailable(this)) {
			initViews();
		}
	}

	private void initViews() {
		findViewById(R.id.head_linear).setOnClickListener(this);

		((TextView) findViewById(R.id.head_name)).setText("积分记录");
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		adapter = new IntegralAdapter(this);
		listView = (ListView) refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		new IntegralLoadTask().execute();
		// 仅首次加载时显示加载框
		if (page == 1) {
			LoadingDialog.show(this, "正在加载数据请稍等", true);
		}
		
		refreshListView.setOnRefreshListener(new IntegralRefreshListener(this));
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
	
	class IntegralLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// On any exception responseJson is reset to "", and onPostExecute parses that
				// value.
				responseJson = CarWashApi.getIntegralDetailsPage(page + "");
			} catch (Exception e) {
				responseJson = "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// This local list shadows the activity field; the adapter appends it to that field.
			List<Integral> integrals = CarWashApi
					.parseIntegralDetails(responseJson);
			
			// parseIntegralDetails gives an empty list on a failure or past the last page: page
			// advances only when rows came, so the next pull asks for the same page again.
			if (!integrals.isEmpty()) {
				page = page + 1;
			}
			if (integrals.isEmpty()) {
	    		Toast.makeText(MineIntegralActivity.this, "亲，没积分可加载了", Toast.LENGTH_SHORT).show();
			}
			// Rows are appended, never replaced, so the list grows with each page; an empty page
			// adds nothing.
			adapter.addIntegrals(integrals);
			adapter.notifyDataSetChanged();
			refreshListView.onRefreshComplete(); // 等同于刷新结束
			LoadingDialog.dismiss();
		}
	}

	private class IntegralAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public IntegralAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void addIntegrals(List<Integral> integrals) {
			// A null list is ignored.
			if (integrals != null) {
				MineIntegralActivity.this.integrals.addAll(integrals);
			}
		}

		@Override
		public int getCount() {
			return integrals.size();
		}

		@Override
		public Object getItem(int position) {
			return integrals.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IntegralViewHolder integralViewHolder = null;
			// Only fresh rows are inflated, with their three TextViews cached in a holder;
			// recycled rows get their holder back from the tag.
			if (convertView == null) {
				integralViewHolder = new IntegralViewHolder();
				convertView = inflater.inflate(R.layout.item_integral, null);
				integralViewHolder.detailView = (TextView) convertView
						.findViewById(R.id.item_details);
				integralViewHolder.scoreView = (TextView) convertView
						.findViewById(R.id.item_num);
				integralViewHolder.timeView = (TextView) convertView
						.findViewById(R.id.item_time);
				convertView.setTag(integralViewHolder);
			} else {
				integralViewHolder = (IntegralViewHolder) convertView.getTag();
			}
			integralViewHolder.detailView.setText(integrals.get(position)
					.getDetail());// 积分详情积分数值格式不同的设置
			// Positive scores get a plus sign and the integrl colour, so 5 shows as +5. Zero and
			// negatives show as they are in black_333333, so -3 stays -3.
			if (integrals.get(position).getScore() > 0) {
				integralViewHolder.scoreView.setTextColor(getResources()
						.getColor(R.color.integrl));
				integralViewHolder.scoreView.setText("+"
						+ integrals.get(position).getScore() + "");
			} else {
				integralViewHolder.scoreView.setTextColor(getResources()
						.getColor(R.color.black_333333));
				integralViewHolder.scoreView.setText(integrals.get(position)
						.getScore() + "");
			}
			integralViewHolder.timeView.setText(integrals.get(position)
					.getCreateTime());
			return convertView;
		}

		class IntegralViewHolder {
			TextView detailView;
			TextView scoreView;
			TextView timeView;
		}
	}
}
