/*
 * Hosts the main screen: a sliding layout with a task fragment in the centre, a left menu that
 * switches content and a right menu. onCreate redirects to height-and-weight entry when the stored
 * user has no weight. Otherwise it fires background requests for app config, levels, cached run
 * uploads and the version check, then repeats the stored login. All replies come back through
 * onSuccess and onFailure, keyed by request URL, and update preferences or App's user. Back closes
 * an open menu first and needs two quick presses to exit.
 */
package com.ixvevex.paochao;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.app.ActivityStack;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.app.AppConfig;
import com.ixvevex.paochao.base.BaseFragment;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.constants.PrefKeys;
import com.ixvevex.paochao.entity.Level;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.fragment.MainTaskFragment;
import com.ixvevex.paochao.fragment.MenuLeftFragment;
import com.ixvevex.paochao.fragment.MenuRightFragment;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.sliding.SlidingFragmentActivity;
import com.ixvevex.paochao.sliding.SlidingMenu;
import com.ixvevex.paochao.util.PrefUtils;
import com.ixvevex.paochao.util.ScreenUtils;
import com.ixvevex.paochao.util.ToastUtils;
import com.ixvevex.paochao.util.UpdateChecker;

import java.util.List;

public class MainActivity extends SlidingFragmentActivity {

    SlidingMenu slidingMenu;

    /**
     * Only mainTaskFragment is created here; the others stay null until assigned, which is why
     * showFragment checks each one before hiding it.
     */
    BaseFragment mainTaskFragment;
    BaseFragment activityFragment;
    BaseFragment allTaskFragment;
    BaseFragment taskRecordFragment;
    BaseFragment scoreShopFragment;
    BaseFragment awardFragment;
    BaseFragment stationFragment;
    @Override
    public void onSuccess(HttpResponse response, String flag) {
        super.onSuccess(response, flag);
        if (flag.equals("https://api.running.example:666/WebService.asmx/getLevel")) {
            // The level list is parsed from the reply and cached in preferences under APP_LEVEL.
            PrefUtils.putObject(getApplicationContext(), PrefKeys.APP_LEVEL,
                    JSONObject.parseArray(response.getData(), Level.class));

        } else if (flag.equals("https://api.running.example:666/WebService.asmx/saveChallengeRecord")) {
            // Cached run records are cleared only after their upload succeeds; on failure they
            // stay and are sent again the next time onCreate runs.
            PrefUtils.putObject(getApplicationContext(), PrefKeys.RUN_DATA, null);
        } else if (flag.equals("https://api.running.example:666/WebService.asmx/GetAppConfig")) {

            App.getInstance().setAppConfig(
                    JSONObject.parseObject(response.getData(), AppConfig.class));
        } else if (flag.equals("https://api.running.example:666/WebService.asmx/GetVersion")) {

            JSONObject obj = JSON.parseObject(response.getData());
            if (obj != null) {
                String curVersion = obj.getString("vn_number");
                String apkversion;
                try {
                    // The server version is compared with the installed versionName by plain
                    // string equality, so any difference, older or newer, offers an update.
                    apkversion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    if (!curVersion.equals(apkversion)) {
                        String url = obj.getString("vn_url");
                        Log.d(tag, "onSuccess -- > " + url);
                        StringBuilder sb = new StringBuilder();
                        sb.append("检测到最新版本");
                        sb.append(curVersion);
                        sb.append("，是否立即更新？");
                        sb.append("\n");

                        sb.append("本版本优化如下");
                        sb.append("\n");
                        sb.append(obj.getString("vn_description"));
                        // A vn_isforce of 1 marks the update as mandatory for the dialog; the
                        // message joins the new version number and its description.
                        boolean enforce = obj.getInteger("vn_isforce") == 1;
                        MainConfirmDialog d = new MainConfirmDialog(this, curVersion, sb.toString(),
                                url, enforce);
                        new UpdateChecker(activity, d).checkUpdate();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(), "获取版本信息失败！");
                }
            }
        } else if (flag.equals("https://api.running.example:666/WebService.asmx/LoginOn")
                || flag.equals("https://api.running.example:666/WebService.asmx/LoginThreeOn")) {
            // A re-login reply replaces App's user, but username and password are carried over
            // because the reply lacks them. For third-party login, type and key are copied too,
            // and avatar, nickname and sex only when the stored weight is empty.
            User user = JSONObject.parseObject(response.getData(), User.class);
            if (flag.equals("https://api.running.example:666/WebService.asmx/LoginThreeOn")) {
                user.setUae_type(App.getInstance().getUser().getUae_type());
                user.setKeyseri(App.getInstance().getUser().getKeyseri());
                if (App.getInstance().getUser().getUd_weight().equals("")) {
                    user.setUd_ico(App.getInstance().getUser().getUd_ico());
                    user.setUd_nickname(App.getInstance().getUser().getUd_nickname());
                    user.setUd_sex(App.getInstance().getUser().getUd_sex());
                }
            }
            user.setUsername(App.getInstance().getUser().getUsername());
            user.setPassword(App.getInstance().getUser().getPassword());
            App.getInstance().setUser(user);
        }
    }

    @Override
    public void onFailure(HttpResponse response, String flag) {
        super.onFailure(response, flag);
        if (flag.equals("https://api.running.example:666/WebService.asmx/saveChallengeRecord")) {
            if (response.getStatus() != HttpResponse.ResultCode.FAILURE) {
            }
        }
        if (flag.equals("https://api.running.example:666/WebService.asmx/LoginThreeOn")
                || flag.equals("https://api.running.example:666/WebService.asmx/LoginOn")) {

            // the stored credentials were rejected, so send the user back to the login screen
            if (response.getStatus() == HttpResponse.ResultCode.ERROR) {
                // Only ERROR triggers this; a FAILURE status leaves the user here. The stored
                // credentials are passed along so LoginActivity pre-fills them, and finish keeps
                // back from returning to this screen.
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra(ExtraKeys.USERNAME, App.getInstance().getUser().getUsername());
                intent.putExtra(ExtraKeys.PASSWORD, App.getInstance().getUser().getPassword());
                startActivity(intent);
                finish();
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setBehindContentView(R.layout.sliding_menu_menu_left);

        slidingMenu = getSlidingMenu();
        slidingMenu.setMode(2);
        slidingMenu.setShadowWidth(30);
        slidingMenu.setShadowDrawable(R.drawable.sliding_shadow_left);

        // The open menu leaves 20 percent of the screen width of content visible, so a 1080 px
        // wide screen gives an offset of 216.
        int width = (int)(ScreenUtils.getScreenWidth(this) * 0.2);
        slidingMenu.setBehindOffset(width);

        slidingMenu.setFadeEnabled(false);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setTouchModeAbove(1);

        mainTaskFragment = new MainTaskFragment();
        // The content view must be set before the fragment is added, because the transaction
        // targets content_frame from this layout.
        setContentView(R.layout.sliding_menu_content);
        addFragment(mainTaskFragment);

        // This must run before setCheckedChangeListener below, which receives the current field
        // value and would otherwise get null.
        initMenuListener();
        MenuLeftFragment menuFrame = new MenuLeftFragment();
        slidingMenu.setOnOpenedListener(new MenuLeftOpenedListener(this, menuFrame));
        menuFrame.setCheckedChangeListener(menuItemListener);
        slidingMenu.setMenu(R.layout.sliding_menu_menu_left);
        getSupportFragmentManager().beginTransaction().add(R.id.menu_frame, menuFrame).commit();
        slidingMenu.setSecondaryMenu(R.layout.sliding_menu_menu_right);
        slidingMenu.setSecondaryShadowDrawable(R.drawable.sliding_shadow_right);
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.menu_frame_two, new MenuRightFragment()).commit();

        MenuButtonClickListener mbcl = new MenuButtonClickListener();
        findViewById(R.id.mainTask_left).setOnClickListener(mbcl);
        findViewById(R.id.mainTask_right).setOnClickListener(mbcl);
        // Any WelecomeActivity still on the stack is finished once the main screen is up.
        ActivityStack.getInstance().finishAllOf(WelecomeActivity.class);
        // A user with no weight goes to HeightAndWeightActivty with FROM_MAIN set, so its skip
        // button is hidden, and this activity finishes; none of the startup requests run in that
        // case.
        if (App.getInstance().getUser().getUd_weight() == null
        || App.getInstance().getUser().getUd_weight().equals("")) {
            Intent intent = new Intent(getApplicationContext(), HeightAndWeightActivty.class);
            intent.putExtra(ExtraKeys.FROM_MAIN, 0);
            intent.putExtra(ExtraKeys.USER, App.getInstance().getUser());
            startActivity(intent);
            finish();
        } else {
            // Loading indicators are turned off, so these startup requests run without blocking
            // the screen.
            new HttpClient().setShowLoading(false)
            .postJson("https://api.running.example:666/WebService.asmx/GetAppConfig", new JSONObject(), MainActivity.this);

            JSONObject obj = new JSONObject();
            obj.put("userid", App.getInstance().getUser().getUd_userid());
            new HttpClient().setShowLoading(false)
            .postJson("https://api.running.example:666/WebService.asmx/getLevel", obj, MainActivity.this);
            // Run records cached in preferences are copied into one JSON array and uploaded in a
            // single request, and only when at least one exists.
            List<JSONObject> objlists = PrefUtils.getList(getApplicationContext(),
                    PrefKeys.RUN_DATA, JSONObject.class);
            JSONArray array = new JSONArray();
            for (JSONObject jsonobj : objlists) {
                array.add(jsonobj);
            }
            if (objlists.size() > 0) {
                new HttpClient().setShowLoading(false)
                .postJson("https://api.running.example:666/WebService.asmx/saveChallengeRecord", array, MainActivity.this);
            }
            JSONObject params = new JSONObject();
            params.put("vn_type", "1");
            new HttpClient().setShowLoading(false)
            .postJson("https://api.running.example:666/WebService.asmx/GetVersion", params, MainActivity.this);
            // autoLogin runs last, and its reply replaces App's user through onSuccess.
            autoLogin();
        }

    }

    /**
     * 自动登录
     */
    void autoLogin() {
        // Password login is used when a username is stored; the literal text "null" counts as
        // missing, like null and empty. Third-party login is tried only when there is no username,
        // and if neither is present nothing is sent.
        if (App.getInstance().getUser() != null
        && App.getInstance().getUser().getUsername() != null
        && !App.getInstance().getUser().getUsername().equals("")
        && !App.getInstance().getUser().getUsername().equals("null")) {
            JSONObject params = new JSONObject();
            params.put("username", App.getInstance().getUser().getUsername());
            params.put("password", App.getInstance().getUser().getPassword());
            new HttpClient().setShowLoading(false)
            .postJson("https://api.running.example:666/WebService.asmx/LoginOn", params, MainActivity.this);
        } else if (App.getInstance().getUser() != null
        && App.getInstance().getUser().getUae_type() != null
        && !App.getInstance().getUser().getUae_type().equals("")
        && !App.getInstance().getUser().getUae_type().equals("null")) {
            JSONObject params = new JSONObject();
            params.put("uae_type", App.getInstance().getUser().getUae_type());
            params.put("uae_key", App.getInstance().getUser().getKeyseri());
            new HttpClient().setShowLoading(false)
            .postJson("https://api.running.example:666/WebService.asmx/LoginThreeOn", params, this);
        }

    }

    void setTitleText(String text) {
        ((TextView)findView(R.id.title)).setText(text);
    }

    private RadioGroup.OnCheckedChangeListener menuItemListener;

    void initMenuListener() {
        menuItemListener = new MainMenuCheckListener(this);
    }

    /**
     * add stacks the fragment in content_frame without removing others; switching is done by hide
     * and show, so every added fragment keeps its state.
     */
    void addFragment(Fragment f) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, f);
        transaction.commit();
    }

    void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment that exists is hidden first, so exactly the requested one ends up visible
        // after the commit.
        transaction.hide(mainTaskFragment);
        if (allTaskFragment != null) {
            transaction.hide(allTaskFragment);
        }
        if (activityFragment != null) {
            transaction.hide(activityFragment);
        }

        if (scoreShopFragment != null) {
            transaction.hide(scoreShopFragment);
        }
        if (taskRecordFragment != null) {
            transaction.hide(taskRecordFragment);
        }
        if (awardFragment != null) {
            transaction.hide(awardFragment);
        }
        if (stationFragment != null) {
            transaction.hide(stationFragment);
        }
        // For a fragment that is not yet visible, a closed listener tied to it is installed on the
        // sliding menu before the show is committed.
        if (fragment != null && fragment.isHidden()) {

            slidingMenu.setOnClosedListener(new FragmentClosedListener(this, fragment));
        }
        // The show is committed even when the fragment was already visible; in that case it simply
        // stays shown and no closed listener is installed.
        transaction.show(fragment);

        transaction.commit();
    }

    class MenuButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mainTask_left:
                    // Each button toggles its own menu, and pressing it while that menu is showing
                    // returns to the content.
                    if (slidingMenu.isMenuShowing()) {
                        slidingMenu.showContent();
                    } else {
                        slidingMenu.showMenu();
                    }
                    break;
                case R.id.mainTask_right:
                    if (slidingMenu.isSecondaryMenuShowing()) {
                        slidingMenu.showContent();
                    } else {
                        slidingMenu.showSecondaryMenu();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    long lastBackPressTime = 0l;

    @Override
    public void onBackPressed() {
        // Back closes whichever menu is open first; it counts toward exiting only while the
        // content is showing.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else if (slidingMenu.isSecondaryMenuShowing()) {
            slidingMenu.showContent();
        } else {
            long currentBacktime = System.currentTimeMillis();
            // Two presses within 1500 ms exit the whole app through ActivityStack. Presses at
            // 10000 and 11200 ms exit; presses at 10000 and 12000 ms only restart the timer and
            // show the toast again.
            if ((currentBacktime - lastBackPressTime) < 1500) {
                ActivityStack.getInstance().exitApp(getApplicationContext());
            } else {
                lastBackPressTime = currentBacktime;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
