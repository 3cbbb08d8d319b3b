/*
 * Shows the challenge list for the current user in a grid, with a dropdown on the title that
 * filters it by level. onResume posts the GetChallengeAll request for the stored user id. The
 * reply fills allChallenges, and filterByLevel derives filteredChallenges from it, which is the
 * only list ChallengeAdapter reads. The four popup entries map to levels 0, 1, 2 and -1, where -1
 * means every level. The grid's empty view is either an "empty" placeholder after a successful
 * load or an error view with a retry button after a failed one.
 */
package com.ixvevex.paochao.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvevex.paochao.R;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseFragment;
import com.ixvevex.paochao.entity.Task.Challenge;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;

import java.util.ArrayList;

public class AllTaskFragment extends BaseFragment {
    GridView gridView;
    ChallengeAdapter adapter;

    TextView titleView;
    PopupWindow filterPopup;
    Drawable arrowDown, arrowUp;
    /**
     * allChallenges holds the full reply and filteredChallenges is always rebuilt from it; only
     * filterByLevel should write the filtered list.
     */
    ArrayList<Challenge> allChallenges = new ArrayList<Challenge>();
    ArrayList<Challenge> filteredChallenges = new ArrayList<Challenge>();
    int userId;
    /**
     * -1 selects all levels, so a fresh fragment shows everything until a filter is chosen.
     */
    int selectedLevel = -1;
    Handler handler;
    Runnable refreshTask;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read once when the view is created; later requests send this value even if the logged-in
        // user changes.
        userId = App.getInstance().getUser().getUd_userid();
        rootView = inflater.inflate(R.layout.fragment_all_task, container, false);

        titleView = findView(R.id.allTask_title);
        titleView.setOnClickListener(this);

        gridView = findView(R.id.gv);
        adapter = new ChallengeAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AllTaskItemClickListener(this));

        setupFilterPopup();
        handler = new Handler();
        return rootView;
    }

    @Override
    public void onSuccess(HttpResponse response, String bizUrl) {
        super.onSuccess(response, bizUrl);
            allChallenges.clear();
            filteredChallenges.clear();
            // The selected level is reapplied to the new data, so a chosen filter survives each
            // refresh.
            allChallenges.addAll(JSONObject.parseArray(response.getData(), Challenge.class));
            filterByLevel(selectedLevel);
            // The empty-task placeholder is always registered, but the grid only shows it when the
            // filtered list is empty.
            showPlaceholder(0);

            adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(HttpResponse response, String bizUrl) {
        super.onFailure(response, bizUrl);
        // Only a FAILURE status from this endpoint while loading is set replaces the placeholder
        // with the error view.
        if (bizUrl.equals("https://www.webservice.example:666/PCWebService.asmx/GetChallengeAll") &&
                response.getStatus() == HttpResponse.ResultCode.FAILURE
                && loading) {
            showPlaceholder(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the request below, removing the old empty view depends on the loading flag; the
        // request itself is posted on every resume.
        if (gridView.getEmptyView() != null && loading) {
            ((ViewGroup) gridView.getParent()).removeView(gridView.getEmptyView());
        }
        JSONObject data = new JSONObject();
        data.put("cu_userid", userId);
        new HttpClient()
                .setShowLoading(loading)
                .postJson("https://www.webservice.example:666/PCWebService.asmx/GetChallengeAll", data, this);
    }

    /**
     * mode 0 attaches the empty-task view and mode 1 attaches the error view with retry; any other
     * value only detaches the current empty view. The previous view is removed first so the parent
     * never holds two placeholders.
     */
    void showPlaceholder(int mode) {
        if (gridView.getEmptyView() != null) {
            ((ViewGroup) gridView.getParent()).removeView(gridView.getEmptyView());
        }
        View emptyView = null;
        if (mode == 0) {
            emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_empty_task, (ViewGroup) gridView.getParent(), false);

        } else if (mode == 1) {
            emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_web_error, (ViewGroup) gridView.getParent(), false);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.btn_error_click).setOnClickListener(this);
        }
        if (emptyView != null) {
            ((ViewGroup) gridView.getParent()).addView(emptyView);
            gridView.setEmptyView(emptyView);
        }
    }

    void setupFilterPopup() {
        // The popup content is inflated with no parent, and every entry routes its click to this
        // fragment's onClick.
        View contentView = activity.getLayoutInflater().inflate(R.layout.popupwindow_all_task, null);
        contentView.findViewById(R.id.allTask_1).setOnClickListener(this);
        contentView.findViewById(R.id.allTask_2).setOnClickListener(this);
        contentView.findViewById(R.id.allTask_3).setOnClickListener(this);
        contentView.findViewById(R.id.allTask_4).setOnClickListener(this);
        filterPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

        // A background drawable is set, even a transparent one, so the focusable popup can be
        // dismissed by touching outside it.
        filterPopup.setBackgroundDrawable(dw);
        arrowDown = getResources().getDrawable(R.drawable.all_task_down);
        arrowUp = getResources().getDrawable(R.drawable.all_task_up);
        // Bounds are set by hand because setCompoundDrawables draws with the drawable's existing
        // bounds, and without them the arrows would have zero size.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        filterPopup.setOnDismissListener(new AllTaskDismissListener(this));
    }

    /**
     * Runs on the fragment instance's lock, records the level so onSuccess can reapply it, and
     * notifies the adapter itself. For example level 1 keeps only challenges whose getCi_level()
     * is 1, and -1 copies every item.
     */
    synchronized void filterByLevel(int level) {
        selectedLevel = level;
        filteredChallenges.clear();
        if (level != -1) {
            for (Challenge challenge : allChallenges) {
                if (challenge.getCi_level() == level) {
                    filteredChallenges.add(challenge);
                }
            }
        } else {
            filteredChallenges.addAll(allChallenges);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allTask_title: {
                // The arrow points up while the popup is open; dismissal is handled by
                // AllTaskDismissListener.
                titleView.setCompoundDrawables(null, null, arrowUp, null);
                filterPopup.showAsDropDown(v);
            }
            break;
            case R.id.allTask_1: {
                // The title takes the chosen entry's text, so the header names the filter in use.
                titleView.setText(((TextView) v).getText().toString());
                filterPopup.dismiss();
                filterByLevel(0);
            }
            break;
            case R.id.allTask_2: {
                titleView.setText(((TextView) v).getText().toString());
                filterPopup.dismiss();
                filterByLevel(1);
            }
            break;
            case R.id.allTask_3: {
                titleView.setText(((TextView) v).getText().toString());
                filterPopup.dismiss();
                filterByLevel(2);
            }
            break;
            case R.id.allTask_4: {
                titleView.setText(((TextView) v).getText().toString());
                filterPopup.dismiss();
                filterByLevel(-1);
            }
            break;
            case R.id.btn_error_click: {
                // Retry reuses onResume, which posts the request again; the later placeholder call
                // replaces this error view.
                onResume();
            }
            default:
                break;
        }
    }

    class ChallengeAdapter extends BaseAdapter {
        LayoutInflater inflater = activity.getLayoutInflater();

        @Override
        public Object getItem(int i) {
            return getChallengeAt(i);
        }

        @Override
        public int getCount() {
            // Counts the filtered list, so positions passed to getView and getItem index into
            // filteredChallenges.
            return filteredChallenges.size();
        }

        public Challenge getChallengeAt(int index) {
            return filteredChallenges.get(index);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gv_task, parent, false);
            }
            Challenge challenge = getChallengeAt(i);
            TextView remainPeopleView = (TextView) convertView.findViewById(R.id.itemTask_tvCount);
            // Shows places left as max minus current; for example 50 and 12 give 剩余38份.
            remainPeopleView.setText("剩余" + (challenge.getCi_maxpeople() - challenge.getCi_currentpeople()) + "份");

            ImageView iv = (ImageView) convertView.findViewById(R.id.item_runIv);
            // The icon URL is stored on the view as its tag before the asynchronous load, and the
            // listener is given the view.
            iv.setTag(challenge.getCi_icon());
            ImageLoader.getInstance().loadImage(challenge.getCi_icon(), App.getInstance().getDisplayOptions(), new AllTaskImageListener(this, iv));

            // Loads the icon font from assets so the glyph in item_runImg draws with it; this
            // happens on every getView call.
            Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontello.ttf");
            TextView schedule = (TextView) convertView.findViewById(R.id.item_runImg);
            schedule.setTypeface(face);

            TextView scheduleTv = (TextView) convertView.findViewById(R.id.itemTask_tvSchedule);
            scheduleTv.setText(challenge.getCi_name());
            return convertView;
        }
    }
}
