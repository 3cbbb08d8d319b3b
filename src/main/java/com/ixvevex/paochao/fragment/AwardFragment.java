/*
 * Shows the current user's award records and lets the user retry or jump elsewhere when there are
 * none. onResume posts getMatterRecordByUserId with the user id and paging values. onSuccess reads
 * the "pagedata" array from the reply object into the shared awards list, which AwardAdapter draws
 * from. An empty placeholder is always registered as the list's empty view after success, and an
 * error view replaces it after a failed request. Both placeholders route their buttons back to
 * onClick.
 */
package com.ixvevex.paochao.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixvevex.paochao.entity.AwardEntity;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.util.Logger;

import java.util.ArrayList;

public class AwardFragment extends BaseFragment {
    ArrayList<AwardEntity> awards = new ArrayList<AwardEntity>();
    ListView listView;
    AwardAdapter adapter;
    LayoutInflater inflater;
    /**
     * Nothing in this class changes pageIndex or pageSize, so every request asks for page 1 with
     * 20 items.
     */
    int userId, pageIndex = 1, pageSize = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userId = App.getInstance().getUser().getUd_userid();
        rootView = inflater.inflate(R.layout.fragment_award, container, false);
        // Kept for AwardAdapter, which inflates its rows with this inflater rather than the one
        // passed in here.
        this.inflater = activity.getLayoutInflater();
        listView = findView(R.id.listview);
        adapter = new AwardAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AwardItemClickListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The old placeholder is detached only when loading is set; the request itself is posted
        // on every resume.
        if (listView.getEmptyView() != null && loading) {
            ((ViewGroup) listView.getParent()).removeView(listView.getEmptyView());
        }
        JSONObject data = new JSONObject();
        data.put("userid", App.getInstance().getUser().getUd_userid());
        data.put("pageindex", pageIndex);
        data.put("pagesize", pageSize);
        new HttpClient()
                .setShowLoading(loading)
                .postJson("https://www.webservice.example:666/PCWebService.asmx/getMatterRecordByUserId", data, this);
    }

    @Override
    public void onSuccess(HttpResponse result, String bizUrl) {
        super.onSuccess(result, bizUrl);
        Logger.logInfo(tag, result.getData());
        // The reply data is an object whose "pagedata" array is serialized back to text and parsed
        // as AwardEntity items, replacing the previous list.
        JSONObject dataObj = JSONObject.parseObject(result.getData());
        JSONArray dataArray = dataObj.getJSONArray("pagedata");
        awards.clear();
        awards.addAll(JSONObject.parseArray(dataArray.toJSONString(), AwardEntity.class));
        // Registered after every success; the ListView shows it only when awards is empty.
        showPlaceholder(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(HttpResponse result, String bizUrl) {
        super.onFailure(result, bizUrl);
        if (bizUrl.equals("https://www.webservice.example:666/PCWebService.asmx/getMatterRecordByUserId") &&
                result.getStatus() == HttpResponse.ResultCode.FAILURE
                && loading) {
            showPlaceholder(1);
        }
    }

    /**
     * mode 0 attaches the empty-award view and mode 1 attaches the error view with retry; other
     * values only detach the current empty view.
     */
    void showPlaceholder(int mode) {
        if (listView.getEmptyView() != null) {
            ((ViewGroup) listView.getParent()).removeView(listView.getEmptyView());

        }
        View emptyView = null;
        if (mode == 0) {
            emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_empty_award, (ViewGroup) listView.getParent(), false);
            emptyView.findViewById(R.id.btn_emptyr_click).setOnClickListener(this);
        } else if (mode == 1) {
            emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_web_error, (ViewGroup) listView.getParent(), false);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.btn_error_click).setOnClickListener(this);
        }

        if (null != emptyView) {
            ((ViewGroup) listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_emptyr_click: {
                // Clicks the host activity's menuL_task view, but only when that activity contains
                // one.
                if (getActivity().findViewById(R.id.menuL_task) != null) {
                    getActivity().findViewById(R.id.menuL_task).performClick();
                }
            }
            break;
            case R.id.btn_error_click:
                // Retry reuses onResume, which posts the request again; the next success or
                // failure replaces this placeholder.
                onResume();
                break;
            default:
                break;
        }
    }

    class AwardAdapter extends BaseAdapter {
        @Override
        public Object getItem(int i) {
            return getAwardAt(i);
        }

        @Override
        public int getCount() {
            return awards.size();
        }

        public AwardEntity getAwardAt(int index) {
            return awards.get(index);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_award, parent, false);
            }

            AwardEntity awardEntity = getAwardAt(i);
            ImageView iv = (ImageView) convertView.findViewById(R.id.itemAward_iv);

            // Unlike the other fragments, this one binds the image straight into the view through
            // displayImage.
            ImageLoader.getInstance().displayImage(awardEntity.mi_image, iv, App.getInstance().getDisplayOptions());

            TextView name = (TextView) convertView.findViewById(R.id.itemAward_name);
            name.setText(awardEntity.mi_name);
            // mi_state 1 selects award_used, 2 selects award_outdate, and any other value keeps
            // award_used_no.
            int state = awardEntity.mi_state;
            Drawable stateDrawable = getResources().getDrawable(R.drawable.award_used_no);
            if (state == 1) {
                stateDrawable = getResources().getDrawable(R.drawable.award_used);
            } else if (state == 2) {
                stateDrawable = getResources().getDrawable(R.drawable.award_outdate);
            }
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to its
            // minimum size before attaching.
            stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
            name.setCompoundDrawables(null, null, stateDrawable, null);

            TextView startTime = (TextView) convertView.findViewById(R.id.itemAward_time);
            startTime.setText("使用时间:" + awardEntity.mi_starttime);
            TextView address = (TextView) convertView.findViewById(R.id.itemAward_address);
            address.setText("使用地点:" + awardEntity.mi_address);
            return convertView;
        }


    }

}
