/*
 * Shows the user's challenge history. Each onResume posts a request for up to pageSize records,
 * and onSuccess fills three summary lines and replaces the list, switching to an empty-state text
 * when there are none. TaskRecordAdapter draws each record with a result word, the challenge name
 * and a split end time. The share button opens a lazily built dialog, and share ids reaching
 * onClick share the window's decor view through ThirdpartyManager.
 */
package com.ixvevex.paochao.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.R;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseFragment;
import com.ixvevex.paochao.entity.TaskRecordEntity;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.util.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * fragment_task_record
 */
public class TaskRecordFragment extends BaseFragment {


    ListView listView;
    TaskRecordAdapter adapter;
    ArrayList<TaskRecordEntity> records = new ArrayList<>();
    /**
     * Read once in onCreateView; the onResume request reads the user id from App again instead.
     */
    int userId;
    /**
     * Paging values are never changed here: each request asks for up to 100 records with minid and
     * maxid 0.
     */
    int pageSize = 100;
    int minId = 0;
    int maxId = 0;
    com.ixvevex.paochao.share.ShareDialogHelper shareHelper;
    /**
     * Built on the first share tap and reused after that.
     */
    Dialog shareDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userId = App.getInstance().getUser().getUd_userid();
        rootView = inflater.inflate(R.layout.fragment_task_record,container,false);
        listView = findView(R.id.listview);

        adapter = new TaskRecordAdapter();
        listView.setAdapter(adapter);
        findView(R.id.taskRecord_share).setOnClickListener(this);

        //友盟分享
        com.ixvevex.paochao.manager.ThirdpartyManager.getInstance().init(activity);
        // ThirdpartyManager is set up before any shareView call in onClick can run.
        shareHelper = new com.ixvevex.paochao.share.ShareDialogHelper(this);

        listView.setOnItemClickListener(new TaskRecordItemClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        JSONObject params = new JSONObject();
        params.put("userid", App.getInstance().getUser().getUd_userid());
        params.put("pagesize", pageSize);
        params.put("minid", minId);
        params.put("maxid", maxId);
        new HttpClient().setShowLoading(loading).postJson("https://www.runapp.example:666/PCWebService.asmx/GetChallengeRecord", params, this);
    }

    @Override
    public void onSuccess(HttpResponse response, String url) {
        super.onSuccess(response, url);
        Logger.logInfo(tag, response.getData());
        // Missing totals read as 0 through fastjson's get*Value methods.
        JSONObject data = JSONObject.parseObject(response.getData());

        // Font tags make Html.fromHtml colour only the numbers; for example, totals 5 and 3 show
        // 任务5个 完成3个 with 5 and 3 coloured.
        String challengeCount = "任务" + "<font color='#FFA81E'>"+data.getIntValue("totalcount") + "</font>个 " + "完成" + "<font color='#FFA81E'>"+data.getIntValue("totalsuccesscount") + "</font>个";
        ((TextView) findView(R.id.taskRecord_tvCount)).setText(Html.fromHtml(challengeCount));

        ((TextView) findView(R.id.taskRecord_tvTotal)).setText(data.getDoubleValue("totalkilometre") + "公里\n总路程");
        // Divided by 60 and shown with two decimals as hours: 90 becomes 1.50, and 45 becomes
        // 0.75.
        double totalTime = data.getDoubleValue("totalduration");
        ((TextView) findView(R.id.taskRecord_tvTime)).setText(new DecimalFormat("0.00").format(totalTime / 60) + "小时\n总计时");

        JSONArray array = data.getJSONArray("pagedata");
        // Replaced rather than appended, so the list shows exactly the records of the latest
        // reply.
        records.clear();
        records.addAll(JSONObject.parseArray(array.toJSONString(), TaskRecordEntity.class));
        adapter.notifyDataSetChanged();
        // With no records, the list and share button are hidden and the no-data text is shown;
        // otherwise it is the reverse.
        if (records.size() == 0) {
            listView.setVisibility(View.GONE);
            findView(R.id.taskRecord_tvNoData).setVisibility(View.VISIBLE);
            findView(R.id.taskRecord_share).setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            findView(R.id.taskRecord_tvNoData).setVisibility(View.GONE);
            findView(R.id.taskRecord_share).setVisibility(View.VISIBLE);
        }
    }

    class TaskRecordAdapter extends BaseAdapter {

        /**
         * End times arrive in the parse pattern. The display pattern yields 16 characters, which
         * getView splits into date and time.
         */
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
        /**
         * Uses activity when the adapter is built, so the adapter must be created after activity
         * is set, as onCreateView does.
         */
        LayoutInflater inflater = activity.getLayoutInflater();

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return getRecord(position);
        }

        public TaskRecordEntity getRecord(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when given, so every field below is set on each call, not only
            // on inflation.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_task_record, parent, false);
            }
            TaskRecordEntity record = getRecord(position);
            ((TextView) convertView.findViewById(R.id.itemTaskRecord_tvDescrible)).setText((record.ce_issuccess == 0 ? "成功\t" : "失败\t") + record.ci_name);
            TextView timeView = (TextView) convertView.findViewById(R.id.itemTaskRecord_tvTime);
            TextView timeView1 = (TextView) convertView.findViewById(R.id.itemTaskRecord_tvTime1);

            // The itemTaskRecord_li layout is hidden on the last row only; a single record is also
            // the last row, so the first two branches agree.
            if (records.size() == 1) {
                ((LinearLayout) convertView.findViewById(R.id.itemTaskRecord_li)).setVisibility(View.GONE);
            } else if (records.size() > 0 && position + 1 == records.size()) {
                ((LinearLayout) convertView.findViewById(R.id.itemTaskRecord_li)).setVisibility(View.GONE);
            } else {
                ((LinearLayout) convertView.findViewById(R.id.itemTaskRecord_li)).setVisibility(View.VISIBLE);
            }

            // Example: the display text is yyyy.MM.dd, a space and HH:mm; substring(0, 10) keeps
            // the date, and substring(10) keeps the space and the time. On a parse error, both
            // time views keep their previous text.
            try {
                Date date = parseFormat.parse(record.ce_endtime);
                String time = displayFormat.format(date);
                timeView.setText(time.substring(0, 10));
                timeView1.setText(time.substring(10));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * One listener for all four share targets, created with the fragment.
     */
    SocializeListeners.SnsPostListener shareListener = new TaskRecordShareListener(this);
    @Override
    public void onClick(View v) {
        // Base click handling runs before the id switch.
        super.onClick(v);

        switch (v.getId()) {
            // Each share case passes the window's decor view; the four cases differ only in the
            // SHARE_MEDIA target.
            case R.id.run_share_qq:
                com.ixvevex.paochao.manager.ThirdpartyManager.getInstance().shareView(getActivity().getWindow().getDecorView(), SHARE_MEDIA.QQ, shareListener);
                break;

            case R.id.run_share_wx:
                com.ixvevex.paochao.manager.ThirdpartyManager.getInstance().shareView(getActivity().getWindow().getDecorView(), SHARE_MEDIA.WEIXIN, shareListener);
                break;

            case R.id.run_share_pyq:
                com.ixvevex.paochao.manager.ThirdpartyManager.getInstance().shareView(getActivity().getWindow().getDecorView(), SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
                break;

            case R.id.run_share_wb:
                com.ixvevex.paochao.manager.ThirdpartyManager.getInstance().shareView(getActivity().getWindow().getDecorView(), SHARE_MEDIA.SINA, shareListener);
                break;

            case R.id.taskRecord_share:
                if (shareDialog == null){
                    shareDialog = shareHelper.createShareDialog();
                }
                shareDialog.show();
                break;
        }

    }
}
