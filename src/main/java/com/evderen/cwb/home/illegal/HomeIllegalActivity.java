/*
 * Shows one vehicle and its traffic violation records as a single-group ExpandableListView.
 * onCreate reads the vehicle from the "vehicle" extra and the record list from the "listillegal"
 * extra, then builds the list, expands its only group, and sets the list's height to fit every
 * row. VehicleAdapter reads the vehicle and illegalRecords fields directly, so both must be set
 * before initViews attaches it. The header link finishes the screen.
 */
package com.evderen.cwb.home.illegal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import analytics.Analytics;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;

import java.util.List;

public class HomeIllegalActivity extends BaseActivity  implements View.OnClickListener {
    private Vehicle vehicle;
    private List<IllegalRecord> illegalRecords;
    private ExpandableListView vehicleListView;
    private VehicleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal);
        vehicle = getIntent().getParcelableExtra("vehicle");
        // getExtras returns null when the intent has no extras, which throws here. The cast is
        // unchecked, so the extra must really hold a List of IllegalRecord, and it must not be
        // null because getChildrenCount calls size on it.
        illegalRecords = (List<IllegalRecord>)getIntent().getExtras().getSerializable("listillegal");
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    private void initViews() {
        findViewById(R.id.head_linear).setOnClickListener(this);
        ((TextView)findViewById(R.id.head_name)).setText("交通违法查询");
        vehicleListView = (ExpandableListView) findViewById(R.id.vehicle_elvListView);
        vehicleListView.setOnChildClickListener(childClickListener);
        adapter = new VehicleAdapter(getActivity());
        vehicleListView.setAdapter(adapter);
        // Groups are expanded before the height is measured, because the flat adapter returned by
        // getAdapter counts only rows that are visible. Once expanded, it yields the group row
        // plus one row per record.
        expandAllGroups();
        adjustListViewHeight(vehicleListView);
    }

    private void expandAllGroups() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            vehicleListView.expandGroup(i);
        }

        vehicleListView.setOnGroupClickListener(new HomeIllegalGroupClickListener(this));

    }


    private void adjustListViewHeight(ExpandableListView expandableListView) {
        int totalHeight = 0;
        ListAdapter listAdapter = expandableListView.getAdapter();
        if (listAdapter == null || listAdapter.getCount() == 0)
            return;
        listAdapter.getCount();

        // For example, with 3 records the flat adapter has 4 rows, and the height becomes the sum
        // of those 4 measured heights plus 3 dividers plus 30 pixels.
        for (int i = 0; i < listAdapter.getCount(); i++) { //listAdapter.getCount()返回数据项的数目

            View listItem = (View) listAdapter.getView(i, null, expandableListView); //计算子项View 的宽高

            // measure(0, 0) passes UNSPECIFIED in both dimensions, so each row reports the height
            // it wants without any width limit.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        // There is one fewer divider than rows. The extra 30 pixels is added on top of the
        // measured total.
        params.height = totalHeight + (expandableListView.getDividerHeight() * (listAdapter.getCount() - 1)) + 30;

        expandableListView.setLayoutParams(params);
        expandableListView.requestLayout();
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so the listener
     * already exists when initViews installs it.
     */
    private ExpandableListView.OnChildClickListener childClickListener = new HomeIllegalChildClickListener(this);

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.head_linear:
                finish();
                break;
        }
    }

    class VehicleAdapter extends BaseExpandableListAdapter {
        final HomeIllegalActivity activity = HomeIllegalActivity.this;
        private Context context;

        public VehicleAdapter(Context context) {
            this.context = context;
        }

        /**
         * The list always has exactly one group, the vehicle, whatever the size of the record
         * list.
         */
        @Override
        public int getGroupCount() {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // The position is ignored, because the single group is always the vehicle.
            return vehicle;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return illegalRecords.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return illegalRecords.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The ids are the positions, so they stay stable only while illegalRecords is left
            // unchanged.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View groupView = convertView;
            if(groupView==null) {
                // The row is inflated only when there is no recycled view to reuse, and the text
                // is set again on every bind.
                groupView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_home_vehicle_info, null);
            }
            Vehicle item = vehicle;
            TextView carNumber = (TextView) groupView.findViewById(R.id.tvName);
            carNumber.setText(item.getCarNumber());
            ((TextView) groupView.findViewById(R.id.tvDistance)).setOnClickListener(new VehicleDetailClickListener(this));
            return groupView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_home_illgeal_info_package, null);
            }
            ImageView status = (ImageView) view.findViewById(R.id.iv_is);
            view.findViewById(R.id.view1);
            View v2 = view.findViewById(R.id.view2);
            View v3 = view.findViewById(R.id.view3);
            IllegalRecord item = illegalRecords.get(childPosition);
            View llContent = view.findViewById(R.id.llContent);
            // setBackgroundResource can replace the padding with the drawable's own padding, so
            // the left and right values are kept here and restored below with zero top and bottom
            // padding.
            int paddingLeft = llContent.getPaddingLeft();
            int paddingRight = llContent.getPaddingRight();
            // The last record gets the rounded-bottom background and hides view2 and view3. Other
            // records get the middle background, and the first of them also shows the status icon.
            // With 3 records, position 2 takes the bottom style and position 0 shows the icon.
            // With a single record, position 0 is also the last, so it takes the bottom branch and
            // the icon is not made visible.
            if(getChildrenCount(groupPosition)==childPosition+1) {
                llContent.setBackgroundResource(R.drawable.bg_shape_bottom_white);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.INVISIBLE);
            } else {
                llContent.setBackgroundResource(R.drawable.bg_shape_middle_white);
                if(childPosition==0) {
                    status.setVisibility(View.VISIBLE);
                }
            }
            llContent.setPadding(paddingLeft, 0, paddingRight, 0);
            ((TextView) view.findViewById(R.id.tv_time)).setText(item.getIllegalTime());
            ((TextView) view.findViewById(R.id.tv_score)).setText(item.getScore());
            ((TextView) view.findViewById(R.id.tv_money)).setText(item.getFine());
            ((TextView) view.findViewById(R.id.tv_address)).setText(item.getIllegalPlace());
            ((TextView) view.findViewById(R.id.tv_warn)).setText(item.getIllegalContent());
            ((TextView) view.findViewById(R.id.tv_code)).setText("违法代码：" + item.getIllegalCode());
            ((TextView) view.findViewById(R.id.tv_organ)).setText(item.getHandleOrgan());
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true is what allows the child click listener to receive taps on record
            // rows.
            return true;
        }

    }
}
