/*
 * Shows the "more" page: a ListView fed by ItemAdapter from itemList, whose one entry opens
 * AboutActivity when tapped. onCreateView inflates the normal or debug layout, refills the item
 * list, and attaches the adapter and click listener. onVisible sends an analytics event and, in
 * debug mode, randomly shows a debug button that onInvisible hides again.
 */
package com.solnera.android.compass.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solnera.android.compass.R;
import com.solnera.android.compass.activity.AboutActivity;
import com.solnera.android.tools.umeng.UmengManager;
import com.solnera.android.tools.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * MoreFragment.
 */

public class MoreFragment extends BaseFragment{
    private static final String TAG = MoreFragment.class.getSimpleName();

    private View mView;
    /**
     * Backing list for the adapter. It outlives view rebuilds and is refilled by initItems.
     */
    private List<String> itemList = new ArrayList<>();
    /**
     * Set only in debug mode; every use sits behind an isDebugMode check.
     */
    private Button mMoreDebugBtn = null;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        if (Utils.isDebugMode()) {
            mView = inflater.inflate(R.layout.fragment_more_debug, container, false);
            mMoreDebugBtn = mView.findViewById(R.id.debug_more);
        } else {
            mView = inflater.inflate(R.layout.fragment_more, container, false);
        }

        initItems();
        ItemAdapter adapter = new ItemAdapter(getContext(), R.layout.fragment_more_item, itemList);
        ListView listView = mView.findViewById(R.id.more_page_listview);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 reacts, matching the single entry initItems adds. Entries added
                // later do nothing until they are handled here.
                if (position == 0) {
                    Intent intent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(intent);
                }
            }
        });

        return mView;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onVisible() {
        UmengManager.getInstance(getContext()).sendMoreEvent("clickMore");

        if (Utils.isDebugMode()) {
            // Each visible event rolls again, and a roll below 30 shows the debug button.
            if (Utils.getRandom(1, 100) < 30) {
                mMoreDebugBtn.setVisibility(View.VISIBLE);
            } else {
                mMoreDebugBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onInvisible() {
        if (Utils.isDebugMode()) {
            mMoreDebugBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
    }

    private void initItems() {
        // The view may be recreated while the list is kept
        itemList.clear();
        // This entry sits at position 0, which the click listener maps to AboutActivity.
        itemList.add("关于林子手电筒");
    }

    /**
     * Renders each string into the item_title view of the row layout passed in.
     */
    private class ItemAdapter extends ArrayAdapter<String> {
        private final int resourceId;

        public ItemAdapter(Context context, int textViewResourceId,
                           List<String> objects) {
            super(context, textViewResourceId, objects);
            // Kept so getView can inflate the same row layout.
            resourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = getItem(position);
            // Each call inflates a fresh row from resourceId without a parent, then fills its
            // title with the item at that position.
            View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            TextView textview = view.findViewById(R.id.item_title);
            textview.setText(item);
            return view;
        }

    }
}
