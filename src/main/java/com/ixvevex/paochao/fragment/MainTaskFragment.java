/*
 * Shows the user's unfinished challenges in a grid of progress tiles, with live weather and GPS
 * status above it, and lets a long-press give up a challenge. Each onResume posts the
 * challenge-list request, and onSuccess refills the shared challenges list and redraws through
 * ChallengeAdapter. When the list is empty the grid falls back to an empty view built by
 * showEmptyView, and the tag on that view's button tells onClick whether to open the task menu or
 * retry. The fragment registers for weather in initView, before starting LocationService, and
 * unregisters in onDestroyView.
 */
package com.ixvevex.paochao.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocalWeatherLive;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvevex.paochao.R;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseFragment;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.entity.Task.Challenge;
import com.ixvevex.paochao.http.ApiUrls;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.service.LocationService;
import com.ixvevex.paochao.share.WeatherIconUtil;
import com.ixvevex.paochao.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MainTaskFragment extends BaseFragment
        implements AdapterView.OnItemLongClickListener, LocationService.WeatherListener {

    /**
     * Backing list for ChallengeAdapter; it is created in initView and is cleared and refilled in
     * place, so the adapter always reads the current contents.
     */
    List<Challenge> challenges;
    ChallengeAdapter adapter;
    private GridView gridView;
    // 这个不该立马显示，要根据判断才显示
    private TextView gpsTextView;
    private boolean weatherErrorShown;

    @Override
    public void onSuccess(HttpResponse response, String url) {
        super.onSuccess(response, url);

        // A successful list load always installs the "no challenges yet" empty view first; the
        // grid shows it only when the refilled list turns out empty.
        if (url.equals("https://www.sportsapp.example:666/PCWebService.asmx/GetChallengeUnfinish")) {
            showEmptyView(0);
            challenges.clear();
            challenges.addAll(JSONObject.parseArray(response.getData(), Challenge.class));
            adapter.notifyDataSetChanged();
        } else if (url.equals(ApiUrls.ABANDON_CHALLENGE)) {
            // Drops the abandoned challenge using the response's what value, then redraws the
            // grid.
            challenges.remove(response.getWhat());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(HttpResponse response, String url) {
        super.onFailure(response, url);
        // The network-error empty view appears only for an outright FAILURE of the list request
        // while the inherited loading flag is set; other failures leave the current empty view as
        // it is.
        if (url.equals("https://www.sportsapp.example:666/PCWebService.asmx/GetChallengeUnfinish") && response.getStatus() == HttpResponse.ResultCode.FAILURE && loading) {
            showEmptyView(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_task, container, false);
        gpsTextView = findView(R.id.run_tvGps);
        // The GPS label is shown only when GPS is enabled; otherwise it is removed from the layout
        // entirely.
        if (AppUtils.isGpsEnabled(activity)) {
            gpsTextView.setText("GPS\t弱");
        } else {
            gpsTextView.setVisibility(View.GONE);
        }
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        LocationService.removeWeatherListener(this);
        super.onDestroyView();
    }

    void initView() {
        // Registering before the service starts means the one-shot weather result has a listener
        // to reach.
        LocationService.addWeatherListener(this);
        Intent locationServiceIntent = new Intent(getActivity(), LocationService.class);
        locationServiceIntent.putExtra(ExtraKeys.WEATHER_ONE_SHOT, 1);
        getActivity().startService(locationServiceIntent);
        challenges = new ArrayList<>();
        adapter = new ChallengeAdapter();
        gridView = findView(R.id.gv);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new MainTaskItemClickListener(this));
        gridView.setOnItemLongClickListener(this);
    }

    // style 0: no challenges yet, style 1: network error
    void showEmptyView(int style) {
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) gridView.getParent(), false);
        if (style == 0) {
            ((TextView) emptyView.findViewById(R.id.tv_empty_title)).setText("赶快来接任务，领取丰富的奖励！");
            ((Button) emptyView.findViewById(R.id.btn_empty_click)).setText("领取任务");
        } else if (style == 1) {
            ((TextView) emptyView.findViewById(R.id.tv_empty_title)).setText("网络异常，请检查网络");
            ((Button) emptyView.findViewById(R.id.btn_empty_click)).setText("点击刷新");
        }
        if (gridView.getEmptyView() != null) {
            ((ViewGroup) gridView.getParent()).removeView(gridView.getEmptyView());
        }
        ((ViewGroup) gridView.getParent()).addView(emptyView);
        findView(R.id.btn_empty_click).setTag(style);
        findView(R.id.btn_empty_click).setOnClickListener(this);
        gridView.setEmptyView(emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes a stale empty view before re-requesting, so it is not left on screen while a
        // loading indicator is shown.
        if (gridView.getEmptyView() != null && loading) {
            ((ViewGroup) gridView.getParent()).removeView(gridView.getEmptyView());
        }
        JSONObject params = new JSONObject();
        // The list is fetched again on every resume, keyed by the logged-in user's id; the result
        // arrives in onSuccess or onFailure.
        params.put("cu_userid", App.getInstance().getUser().getUd_userid());
        new HttpClient()
                .setShowLoading(loading)
                .postJson("https://www.sportsapp.example:666/PCWebService.asmx/GetChallengeUnfinish", params, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_empty_click:
                // Tag 0 (no challenges) forwards to the host activity's task menu item, if that
                // view exists; tag 1 (network error) reruns onResume to post the request again.
                if ((Integer) v.getTag() == 0) {
                    if (getActivity().findViewById(R.id.menuL_task) != null) {
                        getActivity().findViewById(R.id.menuL_task).performClick();
                    }
                } else if ((Integer) v.getTag() == 1) {
                    onResume();
                }
                break;
        }
    }

    /**
     * Index of the tile chosen for abandoning, or -1 when none is selected; getView uses it to
     * switch the tiles between their normal and delete looks.
     */
    int selectedPosition = -1;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Records the pressed tile and redraws so it shows the delete marker while the
        // confirmation dialog is open. Returning true consumes the press so the normal item click
        // does not fire as well.
        selectedPosition = position;
        adapter.notifyDataSetChanged();
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage("确认放弃该挑战么？")
                .setNegativeButton("不了", null)
                .setPositiveButton("是的", new MainTaskAbandonListener(this, position))
                .create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnDismissListener(new MainTaskDismissListener(this));
        dialog.show();
        return true;
    }

    /**
     * Draws one tile per entry in challenges, reading the list directly by position.
     */
    class ChallengeAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public ChallengeAdapter() {
            this.inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return challenges.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChallengeViewHolder holder;
            // Views are recycled: a new tile is inflated only when there is no convertView, and
            // its child views are cached in a ChallengeViewHolder stored as the tag.
            if (convertView == null) {
                holder = new ChallengeViewHolder();
                convertView = inflater.inflate(R.layout.item_gv_run, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.itemTask_tvSchedule);
                holder.iconView = (ImageView) convertView.findViewById(R.id.item_runIv);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.item_runDelIv);
                convertView.setTag(holder);
            } else {
                holder = (ChallengeViewHolder) convertView.getTag();
            }
            Challenge challenge = challenges.get(position);
            // Progress is a fraction turned into a truncated percentage, for example 0.456 becomes
            // 45, giving "45%\n" followed by the name.
            String titleText = (int) (challenge.getCu_progress() * 100.0) + "%\n" + challenge.getCi_name();
            SpannableString titleString = new SpannableString(titleText);
            // Shrink the challenge name below the percentage
            titleString.setSpan(new RelativeSizeSpan(0.4f), titleText.indexOf("%") + 1, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(titleString);
            // The icon view carries the icon URL as its tag before the asynchronous load starts;
            // the callback receives the holder and so can reach that tag.
            holder.iconView.setTag(challenge.getCi_icon());
            ImageLoader.getInstance().loadImage(challenge.getCi_icon(), App.getInstance().getDisplayOptions(), new ImageLoadCallback(this, holder));
            // Every branch sets the overlay explicitly because a recycled tile may still show the
            // delete look from an earlier bind.
            if (selectedPosition >= 0) {
                if (selectedPosition == position) {
                    holder.titleView.setVisibility(View.GONE);
                    holder.deleteView.setBackgroundColor(0xFFFED130);
                    holder.deleteView.setImageResource(R.drawable.run_ic_delete);
                } else {
                    holder.deleteView.setBackgroundColor(0x50000000);
                    holder.deleteView.setImageDrawable(null);
                }
            } else {
                holder.deleteView.setBackgroundColor(0x50000000);
                holder.deleteView.setImageDrawable(null);
                holder.titleView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    class ChallengeViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView deleteView;
    }

    @Override
    public void onWeatherLive(AMapLocalWeatherLive live) {
        TextView runWeatherTV = findView(R.id.run_tvWeather);
        // An error code of 0 means the weather lookup succeeded; any other code shows the failure
        // text and clears the icon.
        if (live.getAMapException().getErrorCode() == 0) {
            int backgroundResId = WeatherIconUtil.getRunWeatherIcon(live.getWeather());
            findView(R.id.run_fl).setBackgroundResource(backgroundResId);
            int resId = WeatherIconUtil.getWeatherIcon(live.getWeather());
            Drawable drawable = getActivityResources().getDrawable(resId);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            String runWeatherText = String.format("%s°\n%s", live.getTemperature(), live.getCity());
            SpannableString runWeatherString = new SpannableString(runWeatherText);
            // Enlarge the temperature part
            int index = runWeatherText.indexOf("°") + 1;

            // The span covers the temperature and the degree sign: for "25°\nCity" the degree sign
            // is at index 2, so index is 3 and "25°" is drawn 2.5 times larger.
            runWeatherString.setSpan(new RelativeSizeSpan(2.5f), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            runWeatherTV.setCompoundDrawables(null, null, drawable, null);
            runWeatherTV.setText(runWeatherString);
        } else {
            if (!weatherErrorShown) {
                weatherErrorShown = !weatherErrorShown;
            }
            runWeatherTV.setText("获取天气预报失败！");
            runWeatherTV.setCompoundDrawables(null, null, null, null);
        }
    }
}
