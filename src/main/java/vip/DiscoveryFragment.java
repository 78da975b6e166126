/*
 * Shows a paged list of discovery items for the default city. onCreateView clears the shared
 * discoveries list and starts page 1 through DiscoveryLoadThread; DiscoveryListUpdater then parses
 * the result into that list on the UI thread, installs a new adapter and calls finishLoad.
 * DiscoveryRefreshListener drives pull-to-refresh and load-more by changing pageIndex. Tapping a
 * row either opens its link URL or shows detail content fetched through DiscoveryDetailThread.
 */
package vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.desktop.TextFragment;
import com.evderen.cwb.desktop.WebViewActivity;
import com.evderen.cwb.model.Discovery;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import app.image.CommonUtils;
import analytics.Analytics;
import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class DiscoveryFragment extends TextFragment {

    private final static int PAGE_SIZE = 5;

    private TextView titleView;
    private TextView cityNameView;

    private ImageLoader imageLoader;

    XListView listView;

    /**
     * The adapter reads this list directly; DiscoveryListUpdater fills it and
     * DiscoveryRefreshListener empties it on refresh.
     */
    List<Discovery> discoveries = new ArrayList<>();

    /**
     * Page counter starting at 1; refresh resets it and load-more increments it before requesting.
     */
    int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing first keeps a recreated view from adding page 1 on top of items left from an
        // earlier view.
        discoveries.clear();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_note, container, false);
        imageLoader = ImageLoader.getInstance(getActivity());
        imageLoader.setRadius(0);
        imageLoader.setDefaultImage(R.drawable.car_wash_default);

        initViews(view);

        // Without network, page 1 is not requested and only a warning shows; the list stays empty
        // until a pull refresh.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            loadPage(1);
        } else {
            new SweetAlertDialog(getActivity()).setTitleText("亲~您的网络状况貌似不太好！").show();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("NoteFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("NoteFragment");
    }

    private void initViews(View view) {
        cityNameView = (TextView) view.findViewById(R.id.tv_cityname);
        // replaceAll removes every occurrence of 市 in the city name, not only a trailing one.
        cityNameView.setText(CwbApplication.getInstance().getDefaultCity().replaceAll("市", ""));

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setText("发现");

        listView = (XListView) view.findViewById(R.id.lvList);
        // Load-more starts enabled; DiscoveryListUpdater turns it off once a page adds fewer than
        // 5 items.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(refreshListener);
    }

    // 加载发现列表
    final void loadPage(int pageIndex) {
        // Each call starts its own thread, and nothing here prevents two loads from running at
        // once.
        DiscoveryLoadThread loadThread = new DiscoveryLoadThread(this, pageIndex);
        loadThread.start();
    }

    /**
     * Field initializers run before onCreateView, so this listener already exists when initViews
     * registers it.
     */
    private XListView.IXListViewListener refreshListener = new DiscoveryRefreshListener(this);

    /**
     * Inner class, so it reads the fragment's discoveries list and imageLoader directly.
     */
    public class DiscoveryAdapter extends BaseAdapter {

        private Context context;

        private Discovery currentItem;
        private LayoutInflater inflater;

        public DiscoveryAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * getItem and getItemId return placeholders; row clicks are handled by a
         * DiscoveryClickListener bound in getView rather than by item lookup.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return discoveries.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered; a recycled row reuses the
            // ViewHolder kept in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_discovery, null);
                viewHolder = new ViewHolder();

                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ivImage);
                viewHolder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.tvTime);

                viewHolder.immediateView = (LinearLayout) convertView.findViewById(R.id.llImmediatelyView);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // currentItem is a field, overwritten on every getView call.
            currentItem = discoveries.get(position);

            viewHolder.titleView.setText(currentItem.getTitle());
            imageLoader.display(viewHolder.imageView, "http://api.service.example:11000/" + currentItem.getInPic());

            // The same yyyy-MM-dd HH:mm:ss timestamp is split into a month-day label and an
            // hour-minute label.
            viewHolder.dateView.setText(CommonUtils.reformatDate(currentItem.getActieveDate(), "yyyy-MM-dd HH:mm:ss", "M月d日"));
            viewHolder.timeView.setText(CommonUtils.reformatDate(currentItem.getActieveDate(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));

            // A fresh listener is bound on every bind, capturing this item's id, content and link,
            // so a recycled row acts on the item it now shows.
            viewHolder.immediateView.setOnClickListener(new DiscoveryClickListener(currentItem.getId(), currentItem.getContent(), currentItem.getLinkUrl()));

            return convertView;
        }

        // DiscoveryClickListener
        class DiscoveryClickListener implements View.OnClickListener {
            int discoveryId;
            String detailContent;
            String linkUrl;

            public DiscoveryClickListener(int discoveryId, String detailContent, String url) {
                this.discoveryId = discoveryId;
                this.detailContent = detailContent;
                this.linkUrl = url;
            }

            /**
             * Gives the worker thread and UI task access to the enclosing fragment and its
             * activity.
             */
            DiscoveryFragment getFragment() {
                return DiscoveryFragment.this;
            }

            @Override
            public void onClick(View v) {
                // A non-empty link URL opens directly in the web view; otherwise the detail
                // content is shown, fetched first if missing.
                if (!linkUrl.equals("")) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("Title", "发现详情");
                    intent.putExtra("Url", linkUrl);

                    getActivity().startActivity(intent);

                } else {
                    // Passing this lets the thread cache fetched content on the listener, so a
                    // second tap on the same bound row skips the request.
                    new DiscoveryDetailThread(this).start();
                }
            }
        }

        class ViewHolder {
            public TextView titleView;
            public ImageView imageView;
            public TextView dateView;
            public TextView timeView;

            public LinearLayout immediateView;
        }
    }

    /**
     * Called by DiscoveryListUpdater after each load; it ends both the refresh and load-more
     * indicators and stamps the refresh time.
     */
    final void finishLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(CommonUtils.formatCurrentTime("HH:mm:ss"));
    }

}
