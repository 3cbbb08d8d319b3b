/*
 * Left slide-out menu showing the logged-in user's avatar, nickname, level, credits and
 * level-progress bar, plus links to the profile, QR scanning and the level description page.
 * updateUserInfo refills the profile views from App's current user on every onResume, so changes
 * made elsewhere appear when the menu returns. The radio group's change listener is supplied by
 * the host through setCheckedChangeListener and attached in onViewCreated, so the host must set it
 * before the view is created.
 */
package com.ixvevex.paochao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvevex.paochao.PersonCentreActivity;
import com.ixvevex.paochao.R;
import com.ixvevex.paochao.SweepActivity;
import com.ixvevex.paochao.WebinfoActivity;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseFragment;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.view.RoundImageView;

public class MenuLeftFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu_left, container, false);
        radioGroup = findView(R.id.menuL_rg);
        findView(R.id.menuL_ivPic).setOnClickListener(this);
        findView(R.id.tb_sweepQrcode).setOnClickListener(this);
        findView(R.id.menuL_tvUserLevel).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is read here once; setting a new one after this point does not reach the
        // radio group.
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    RadioGroup radioGroup;

    public void updateUserInfo() {
        User user = App.getInstance().getUser();
        RoundImageView imageView = findView(R.id.menuL_ivPic);
        // Only an icon string containing "http" is loaded remotely; otherwise a default avatar is
        // chosen, sex 0 getting one image and any other value the other.
        if (user.getUd_ico() != null && user.getUd_ico().contains("http")) {
            ImageLoader.getInstance()
                    .displayImage(user.getUd_ico(),imageView);
        } else {
            if (user.getUd_sex() == 0) {
                imageView.setImageResource(R.drawable.person_nan);
            } else {
                imageView.setImageResource(R.drawable.person_nv);
            }
        }
        ((TextView) findView(R.id.menuL_tvUserId)).setText(user.getUd_nickname());
        ((TextView) findView(R.id.menuL_tvUserLevel)).setText(user.getUl_name());
        ((TextView) findView(R.id.menuL_tvScore)).setText("当前积分：" + user.getUd_credits());
        ProgressBar progressBar = findView(R.id.progressBar1);

        // The bar spans only the current level: with expmin 100, expmax 300 and exp 150, max is
        // 200 and progress is 50, so it shows a quarter full.
        progressBar.setMax(user.getUl_expmax() - user.getUl_expmin());
        progressBar.setProgress(user.getUd_exp() - user.getUl_expmin());
        if (user.getUd_property() == 0) {
            // INVISIBLE rather than GONE keeps the scan button's space in the layout for users
            // whose property is 0.
            findView(R.id.tb_sweepQrcode).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_sweepQrcode:
                Intent intentSweep = new Intent(activity, SweepActivity.class);
                startActivity(intentSweep);
                break;
            case R.id.menuL_ivPic:
                startActivity(new Intent(activity, PersonCentreActivity.class));
                break;
            case R.id.menuL_tvUserLevel:
                // A MenuLeftClickTask is posted to run 500 ms later, while the level description
                // page opens straight away.
                new Handler().postDelayed(new MenuLeftClickTask(this), 500);
                Intent intent = new Intent(getActivity(), WebinfoActivity.class);
                intent.putExtra(ExtraKeys.WEB_URL, "file:///android_asset/html/levelDescription.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Supplied by the host via setCheckedChangeListener and attached to the radio group in
     * onViewCreated.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener;

    public void setCheckedChangeListener(RadioGroup.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

}
