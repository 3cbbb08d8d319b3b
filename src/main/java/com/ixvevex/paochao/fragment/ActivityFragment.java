/*
 * Shows a list of activity entries fetched from the getActivity web service and handles the
 * network error state. onResume posts the request when the inherited loading flag is set, and the
 * fragment receives the reply through onSuccess or onFailure. onSuccess replaces the shared
 * activities list and refreshes ActivityAdapter, which draws rows straight from that list. On
 * failure an error view with a retry button is attached next to the list as its empty view. The
 * retry button calls onResume again, so each retry follows the same path as the first load.
 */
package com.ixvevex.paochao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvevex.paochao.R;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseFragment;
import com.ixvevex.paochao.entity.ActivityEntity;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;

import java.util.ArrayList;

public class ActivityFragment extends BaseFragment {
    /**
     * Shared state: onSuccess refills it and ActivityAdapter reads it, so it is replaced whole on
     * every successful reply and never appended to.
     */
    ArrayList<ActivityEntity> activities = new ArrayList<ActivityEntity>();
    ListView listView;
    ActivityAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activity, container, false);

        listView = findView(R.id.listview);

        adapter = new ActivityAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ActivityItemClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts only when the inherited loading flag is set; otherwise resuming keeps the current
        // rows. Any error view left by an earlier failure is detached and unregistered first, so
        // it does not cover the list while the new request runs.
        if (loading) {
            if (listView.getEmptyView() != null) {
                ((ViewGroup) listView.getParent()).removeView(listView.getEmptyView());
                listView.setEmptyView(null);
            }
            new HttpClient()
                    .setShowLoading(loading)
                    .postJson("https://www.webservice.example:666/PCWebService.asmx/getActivity", new JSONObject(), this);
        }
    }

    @Override
    public void onSuccess(HttpResponse result, String bizUrl) {
        super.onSuccess(result, bizUrl);
        // The reply data must be a JSON array; each element is turned back into a string and
        // parsed into an ActivityEntity, so an empty array leaves the list empty.
        JSONArray dataArray = JSONArray.parseArray(result.getData());


        // Clearing before refilling stops a retry or a resume from duplicating rows.
        activities.clear();
        for (int i = 0; i < dataArray.size(); i++) {
            String data = dataArray.getString(i);
            ActivityEntity activity = JSONObject.parseObject(data, ActivityEntity.class);
            activities.add(activity);
        }
        // The error view is dropped on success because a ListView shows its empty view whenever
        // the adapter is empty, even after a successful load.
        if (listView.getEmptyView() != null) {
            ((ViewGroup) listView.getParent()).removeView(listView.getEmptyView());
            listView.setEmptyView(null);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(HttpResponse result, String bizUrl) {
        super.onFailure(result, bizUrl);
        // Only a FAILURE status from this endpoint while loading is set adds the error view; the
        // null check below keeps repeated failures from stacking extra copies.
        if (bizUrl.equals("https://www.webservice.example:666/PCWebService.asmx/getActivity") &&
                result.getStatus() == HttpResponse.ResultCode.FAILURE
                && loading) {
            if (listView.getEmptyView() == null) {
                // Inflated with the list's parent so it gets matching layout params, but attached
                // by hand so that parent holds it beside the list.
                View errorView = getActivity().getLayoutInflater().inflate(R.layout.view_web_error, (ViewGroup) listView.getParent(), false);
                errorView.setVisibility(View.VISIBLE);

                errorView.findViewById(R.id.btn_error_click).setOnClickListener(this);
                ((ViewGroup) listView.getParent()).addView(errorView);
                listView.setEmptyView(errorView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_error_click:
                // Retry reuses onResume, which detaches this error view and posts the request
                // again, still subject to the loading flag.
                onResume();
                break;
        }
    }

    class ActivityAdapter extends BaseAdapter {
        /**
         * Reads the inherited activity field when the adapter is built, so the adapter can only be
         * created once that field is set, as in onCreateView.
         */
        LayoutInflater inflater = activity.getLayoutInflater();

        @Override
        public Object getItem(int i) {
            return getActivityAt(i);
        }

        @Override
        public int getCount() {
            return activities.size();
        }

        public ActivityEntity getActivityAt(int index) {
            return activities.get(index);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_activity, parent, false);
            }
            // The row was inflated with the ListView as parent, so its params are
            // AbsListView.LayoutParams and can be resized here.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            params.width = dm.widthPixels;
            // 按图片宽高比计算高度
            params.height = (int) (params.width / 2.204081632653061);
            convertView.setLayoutParams(params);

            ActivityEntity info = getActivityAt(pos);
            ImageView activityImage = (ImageView) convertView.findViewById(R.id.itemActivity_iv);
            // The URL is stored on the view as its tag before the asynchronous load starts, and
            // the listener is given the view rather than the URL.
            activityImage.setTag(info.ay_image);
            ImageLoader.getInstance().loadImage(info.ay_image, App.getInstance().getDisplayOptions(), new ActivityImageListener(this, activityImage));
            TextView tvActivityname = (TextView) convertView.findViewById(R.id.itemActivity_name);
            tvActivityname.setText(info.ay_name);

            TextView tvActivitytime = (TextView) convertView.findViewById(R.id.itemActivity_date);
            // Shows the first ten characters of each date string; both strings need at least ten
            // characters, or substring throws.
            tvActivitytime.setText(info.ay_startdate.substring(0, 10) + " ~ " + info.ay_enddate.substring(0, 10));
            return convertView;
        }
    }
}
