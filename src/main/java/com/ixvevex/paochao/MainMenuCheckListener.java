/*
 * Switches the main screen's content when a side-menu radio button is checked. Each known id maps
 * to one fragment field on MainActivity, a title and an analytics event name. A fragment is
 * created and added only on its first selection; later selections reuse the same instance through
 * showFragment, so its state survives switching. After any change, including an id not listed, an
 * open sliding menu is closed so the chosen content is visible.
 */
package com.ixvevex.paochao;

import android.widget.RadioGroup;

import com.ixvevex.paochao.fragment.ActivityFragment;
import com.ixvevex.paochao.fragment.AllTaskFragment;
import com.ixvevex.paochao.fragment.AwardFragment;
import com.ixvevex.paochao.fragment.MainTaskFragment;
import com.ixvevex.paochao.fragment.ScoreShopFragment;
import com.ixvevex.paochao.fragment.ServserStationFragment;
import com.ixvevex.paochao.fragment.TaskRecordFragment;
import com.umeng.analytics.MobclickAgent;

class MainMenuCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainMenuCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every case follows the same four steps: create and add if the field is null, set the
        // title, show the fragment, log the event; a new menu entry needs the same pattern.
        switch (checkedId) {
            case R.id.menuL_run:
                // The null check is what keeps a fragment from being added twice, since the field
                // holds the single instance for this activity.
                if (this.activity.mainTaskFragment == null) {
                    this.activity.mainTaskFragment = new MainTaskFragment();
                    this.activity.addFragment(this.activity.mainTaskFragment);
                }
                this.activity.setTitleText("跑步");
                // showFragment is called on every selection, including reselecting the current
                // entry, so it must cope with an already visible fragment.
                this.activity.showFragment(this.activity.mainTaskFragment);
                MobclickAgent.onEvent(this.activity.activity, "run");
                break;
            case R.id.menuL_taskrecord:
                if (this.activity.taskRecordFragment == null) {
                    this.activity.taskRecordFragment = new TaskRecordFragment();
                    this.activity.addFragment(this.activity.taskRecordFragment);
                }
                this.activity.setTitleText("任务记录");
                this.activity.showFragment(this.activity.taskRecordFragment);
                MobclickAgent.onEvent(this.activity.activity, "record");
                break;
            case R.id.menuL_action:
                if (this.activity.activityFragment == null) {
                    this.activity.activityFragment = new ActivityFragment();
                    this.activity.addFragment(this.activity.activityFragment);
                }
                this.activity.setTitleText("活动");
                this.activity.showFragment(this.activity.activityFragment);
                MobclickAgent.onEvent(this.activity.activity, "activity");
                break;
            case R.id.menuL_task:
                if (this.activity.allTaskFragment == null) {
                    this.activity.allTaskFragment = new AllTaskFragment();
                    this.activity.addFragment(this.activity.allTaskFragment);
                }
                this.activity.setTitleText("任务");
                this.activity.showFragment(this.activity.allTaskFragment);
                MobclickAgent.onEvent(this.activity.activity, "mission");
                break;
            case R.id.menuL_integralmall:
                if (this.activity.scoreShopFragment == null) {
                    this.activity.scoreShopFragment = new ScoreShopFragment();
                    this.activity.addFragment(this.activity.scoreShopFragment);
                }
                this.activity.setTitleText("积分商城");
                this.activity.showFragment(this.activity.scoreShopFragment);
                MobclickAgent.onEvent(this.activity.activity, "shopping");
                break;
            case R.id.menuL_reward:
                if (this.activity.awardFragment == null) {
                    this.activity.awardFragment = new AwardFragment();
                    this.activity.addFragment(this.activity.awardFragment);
                }
                this.activity.setTitleText("实物奖励");
                this.activity.showFragment(this.activity.awardFragment);
                MobclickAgent.onEvent(this.activity.activity, "reward");
                break;
            case R.id.menuL_servicestation:
                if (this.activity.stationFragment == null) {
                    this.activity.stationFragment = new ServserStationFragment();
                    this.activity.addFragment(this.activity.stationFragment);
                }
                this.activity.setTitleText("运动体验站");
                this.activity.showFragment(this.activity.stationFragment);
                MobclickAgent.onEvent(this.activity.activity, "station");
                break;
        }
        // This runs for every checked id, so selecting an entry from the open menu always slides
        // back to the content.
        if (this.activity.slidingMenu.isMenuShowing()) {
            this.activity.slidingMenu.showContent();
        }
    }
}
