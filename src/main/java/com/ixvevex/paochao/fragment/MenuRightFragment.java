/*
 * Right slide-out settings menu: a music toggle stored in preferences, image-cache clearing, a
 * version check, feedback, an about page and logout. The version check posts a request from
 * onClick, and the reply comes back through onSuccess, which compares versions and hands an update
 * dialog configuration to UpdateChecker. Most actions also log an analytics event through
 * MobclickAgent.
 */
package com.ixvevex.paochao.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvevex.paochao.FeedbackActivity;
import com.ixvevex.paochao.LoginActivity;
import com.ixvevex.paochao.R;
import com.ixvevex.paochao.WebinfoActivity;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseFragment;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.constants.PrefKeys;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.state.AppState;
import com.ixvevex.paochao.util.PrefUtils;
import com.ixvevex.paochao.util.ToastUtils;
import com.ixvevex.paochao.util.UpdateChecker;
import com.ixvevex.paochao.view.ToggleButton.ToggleButton;
import com.umeng.analytics.MobclickAgent;

public class MenuRightFragment extends BaseFragment{

    ToggleButton toggleButton;

    /**
     * The version request is the only request this fragment sends, so every successful response is
     * read as version data; a body that does not parse to an object is ignored.
     */
    @Override
    public void onSuccess(HttpResponse response, String url) {
        super.onSuccess(response, url);
        JSONObject jsonObject = JSON.parseObject(response.getData());
        if (jsonObject != null) {
            String newVersion = jsonObject.getString("vn_number");
            try {
                String myVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                // Versions are compared as plain strings, so any difference from the installed
                // versionName, not only a higher number, is offered as an update.
                if (!newVersion.equals(myVersion)) {
                    String downloadUrl = jsonObject.getString("vn_url");
                    Log.d(tag, "onSuccess -- > " + downloadUrl);
                    String message = "检测到最新版本" + newVersion + "，是否立即更新？" +
                            '\n' +
                            "本版本优化如下" +
                            '\n' +
                            jsonObject.getString("vn_description");
                    // A vn_isforce value of 1 marks the update as forced; any other value makes it
                    // optional.
                    boolean force = jsonObject.getInteger("vn_isforce") == 1;
                    MenuRightItem dialogConfig = new MenuRightItem(this,newVersion,message,downloadUrl,force);
                    // MenuRightItem carries the version, message, download URL and force flag that
                    // UpdateChecker shows.
                    new UpdateChecker(activity, dialogConfig).checkUpdate();
                } else {
                    ToastUtils.showToast(getActivity(),"当前已是最新版本！");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                ToastUtils.showToast(getActivity(),"获取版本信息失败！");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu_right, container, false);
        toggleButton = findView(R.id.mSliderBtn);

        // The toggle starts from the saved MUSIC_ON preference, defaulting to on when nothing has
        // been stored yet.
        toggleButton.setToggleState(PrefUtils.getBoolean(getActivity(), PrefKeys.MUSIC_ON, true));

        toggleButton.setOnToggleChanged(new MenuRightToggleListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
    }

    /**
     * Every menu row routes to onClick, which tells them apart by view id.
     */
    void bindClickListeners() {
        findView(R.id.menuR_tvVoice).setOnClickListener(this);
        findView(R.id.menuR_tvCache).setOnClickListener(this);
        findView(R.id.menuR_tvUpdate).setOnClickListener(this);
        findView(R.id.menuR_tvFeedback).setOnClickListener(this);
        findView(R.id.menuR_tvAbout).setOnClickListener(this);
        findView(R.id.menuR_tvloginout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menuR_tvCache:
                // Only the in-memory image cache is cleared here.
                ImageLoader.getInstance()
                        .clearMemoryCache();
                ToastUtils.showToast(getActivity(),"图片缓存已清理！");
                MobclickAgent.onEvent(activity, "clean");
                break;
            case R.id.menuR_tvUpdate:
                JSONObject jsonObject = new JSONObject();
                // A vn_type of "1" is sent with the request to select which version record the
                // service returns.
                jsonObject.put("vn_type", "1");
                new HttpClient()
                        .postJson("https://www.sportsapp.example:666/PCWebService.asmx/GetVersion", jsonObject, this);
                break;
            case R.id.menuR_tvFeedback:
                // A MenuRightClickTask is posted to run 500 ms later while the feedback screen
                // opens.
                new Handler().postDelayed(new MenuRightClickTask(this), 500);
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                MobclickAgent.onEvent(activity, "feedback");
                break;
            case R.id.menuR_tvAbout:
                new Handler().postDelayed(new MenuRightAutoClickTask(this), 500);
                Intent intent = new Intent(getActivity(), WebinfoActivity.class);
                intent.putExtra(ExtraKeys.WEB_URL, "file:///android_asset/html/about.html");
                startActivity(intent);
                MobclickAgent.onEvent(activity, "about");
                break;
            case R.id.menuR_tvloginout:
                // Logout clears the station sign-in flag and opens the login screen with the
                // current username filled in. The username is read before setUser(null) clears the
                // user, so the two calls must stay in that order, and the host activity is
                // finished so it cannot be returned to.
                AppState.stationSignedIn = false;
                Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                intent2.putExtra(ExtraKeys.USERNAME, App.getInstance().getUser().getUsername());
                startActivity(intent2);
                getActivity().finish();
                App.getInstance().setUser(null);
                MobclickAgent.onEvent(activity, "quit");
                break;
        }
    }

}
