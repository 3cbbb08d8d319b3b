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

/**
 * Switches the main content when a left menu item is checked. Each fragment is created and added
 * only on its first selection. Later selections reuse the same instance and just show it.
 */
class MainMenuCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainMenuCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The field names do not follow menu order; fourthFragment holds TaskRecordFragment and
        // secondFragment holds ActivityFragment. Keep each case's create, add and show on the same
        // field.
        switch (checkedId) {
            case R.id.menuL_run:
                // The null check makes sure a fragment is added only once. Adding it again would
                // create a second copy.
                if (this.activity.mainTaskFragment == null) {
                    this.activity.mainTaskFragment = new MainTaskFragment();
                    this.activity.addFragment(this.activity.mainTaskFragment);
                }
                this.activity.setTitleText("跑步");
                this.activity.showFragment(this.activity.mainTaskFragment);
                // The event ids such as "run" and "record" are analytics keys. Renaming one splits
                // its counts in the reports.
                MobclickAgent.onEvent(this.activity.activity, "run");
                break;
            case R.id.menuL_taskrecord:
                if (this.activity.fourthFragment == null) {
                    this.activity.fourthFragment = new TaskRecordFragment();
                    this.activity.addFragment(this.activity.fourthFragment);
                }
                this.activity.setTitleText("任务记录");
                this.activity.showFragment(this.activity.fourthFragment);
                MobclickAgent.onEvent(this.activity.activity, "record");
                break;
            case R.id.menuL_action:
                if (this.activity.secondFragment == null) {
                    this.activity.secondFragment = new ActivityFragment();
                    this.activity.addFragment(this.activity.secondFragment);
                }
                this.activity.setTitleText("活动");
                this.activity.showFragment(this.activity.secondFragment);
                MobclickAgent.onEvent(this.activity.activity, "activity");
                break;
            case R.id.menuL_task:
                if (this.activity.thirdFragment == null) {
                    this.activity.thirdFragment = new AllTaskFragment();
                    this.activity.addFragment(this.activity.thirdFragment);
                }
                this.activity.setTitleText("任务");
                this.activity.showFragment(this.activity.thirdFragment);
                MobclickAgent.onEvent(this.activity.activity, "mission");
                break;
            case R.id.menuL_integralmall:
                if (this.activity.fifthFragment == null) {
                    this.activity.fifthFragment = new ScoreShopFragment();
                    this.activity.addFragment(this.activity.fifthFragment);
                }
                this.activity.setTitleText("积分商城");
                this.activity.showFragment(this.activity.fifthFragment);
                MobclickAgent.onEvent(this.activity.activity, "shopping");
                break;
            case R.id.menuL_reward:
                if (this.activity.sixthFragment == null) {
                    this.activity.sixthFragment = new AwardFragment();
                    this.activity.addFragment(this.activity.sixthFragment);
                }
                this.activity.setTitleText("实物奖励");
                this.activity.showFragment(this.activity.sixthFragment);
                MobclickAgent.onEvent(this.activity.activity, "reward");
                break;
            case R.id.menuL_servicestation:
                if (this.activity.seventhFragment == null) {
                    this.activity.seventhFragment = new ServserStationFragment();
                    this.activity.addFragment(this.activity.seventhFragment);
                }
                this.activity.setTitleText("运动体验站");
                this.activity.showFragment(this.activity.seventhFragment);
                MobclickAgent.onEvent(this.activity.activity, "station");
                break;
        }
        // This runs for every checked id, including ids with no case above.
        if (this.activity.slidingMenu.isMenuShowing()) {
            this.activity.slidingMenu.showContent();
        }
    }
}
