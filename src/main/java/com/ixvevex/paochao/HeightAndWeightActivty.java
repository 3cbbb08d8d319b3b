/*
 * Collects a user's height and weight through two number-picker dialogs, then posts them to the
 * server together with the rest of the profile carried in the User extra. onCreate reads that User
 * from the intent, and the two text views open their pickers. onSelected writes each chosen value
 * back into the same User object, using pickerType to tell which picker answered. The OK button
 * submits only when both fields are non-empty. A confirmed save stores the User app-wide, then
 * returns to the main screen or starts it.
 */
package com.ixvevex.paochao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.app.ActivityStack;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.dialog.PickerDialog;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.util.ToastUtils;

public class HeightAndWeightActivty extends BaseActivity implements PickerDialog.OnValueSelectedListener {

    /**
     * Both dialogs share this activity as their listener, so this field, set whenever a picker is
     * opened, is the only way onSelected knows which value arrived.
     */
    private byte pickerType = 0;//0,height picker; 1, weight picker
    private TextView weightView;
    private TextView heightView;
    private PickerDialog heightPicker;
    private PickerDialog weightPicker;
    /**
     * Arrives through the ExtraKeys.USER extra, is mutated by onSelected and is sent whole on
     * save, so it must be non-null before any click reaches onClick.
     */
    private User user ;
    @Override
    public void onSuccess(HttpResponse response, String url) {
        super.onSuccess(response, url);

        // Only the save reply is handled here, and the User is stored app-wide only after the
        // server confirms, so a failed save leaves the app-wide user unchanged.
        if (url.equals("https://api.running.example:666/WebService.asmx/savePersonalData")) {
            App.getInstance().setUser(user);
            // When MainActivity is already on the stack, going back returns to it; otherwise, as
            // after a first third-party login, a fresh MainActivity is started. finish closes this
            // screen in both cases.
            if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                onBackPressed();
            } else {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
            finish();
        }

    }

    @Override
    public void onFailure(HttpResponse response, String url) {
        super.onFailure(response, url);
        if (response.getStatus() == HttpResponse.ResultCode.FAILURE) {
            ToastUtils.showToast(getApplicationContext(), "网络异常，请检查网络");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_height_and_weight);
        user=(User) getIntent().getSerializableExtra(ExtraKeys.USER);
        // MainActivity sets FROM_MAIN when the stored user has no weight; the skip button is
        // hidden so the profile cannot be left incomplete from there.
        if (getIntent().hasExtra(ExtraKeys.FROM_MAIN)) {
            findView(R.id.height_already).setVisibility(View.GONE);
        }
        heightView = findView(R.id.height_01);
        weightView = findView(R.id.height_02);
        heightView.setOnClickListener(this);
        weightView.setOnClickListener(this);
        findView(R.id.height_ok).setOnClickListener(this);
        findView(R.id.height_already).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.height_01:
                showHeightPicker();
                break;
            case R.id.height_02:
                showWeightPicker();
                break;
            case R.id.height_ok:
                // Height is checked before weight, so with both empty only the height picker
                // opens; each failing check reopens the missing picker alongside its toast.
                if(user.getUd_height() == null ||user.getUd_height().equals("")) {
                    showHeightPicker();
                    showToast("请选择身高");
                }
                else {
                    if(user.getUd_weight() == null || user.getUd_weight().equals("")) {
                        showWeightPicker();
                        showToast("请选择体重");
                    }
                    else {
                        // The whole profile is sent, not just the two new values; icon, sex and
                        // nickname come from the User exactly as it arrived in the intent.
                        JSONObject params=new JSONObject();
                        params.put("ud_userid",user.getUd_userid());
                        params.put("ud_height",user.getUd_height() );
                        params.put("ud_weight",user.getUd_weight() );
                        params.put("ud_ico",user.getUd_ico() );
                        params.put("ud_sex",user.getUd_sex() );
                        params.put("ud_nickname",user.getUd_nickname() );
                        HttpClient client=new HttpClient();
                        client.postJson("https://api.running.example:666/WebService.asmx/savePersonalData",params,this);
                    }
                }
                break;
            case R.id.height_already:
                finish();
                break;
        }
    }

    private void showHeightPicker() {
        pickerType = 0;
        // Dialogs are built once and reused, so reopening keeps the last picked value instead of
        // jumping back to the default.
        if (heightPicker == null) {
            // The range 130 to 220 is passed as a two-element array, and 165 is the starting
            // position.
            heightPicker = new PickerDialog(activity, new int[] { 130, 220 });
            heightPicker.setValue(165);
            heightPicker.setUnit("cm");
            heightPicker.setListener(this);
        }
        heightPicker.show();
    }

    private void showWeightPicker() {
        pickerType = 1;
        if (weightPicker == null) {
            // Same pattern as the height picker: range 30 to 150, starting at 50.
            weightPicker = new PickerDialog(activity, new int[] { 30, 150 });
            weightPicker.setValue(50);
            weightPicker.setUnit("Kg");
            weightPicker.setListener(this);
        }
        weightPicker.show();
    }

    @Override
    public void onSelected(int oldValue, int newValue, String value) {
        if (pickerType == 0) {
            user.setUd_height(value);
            heightView.setText("身高:" + value + "cm");
        } else {
            user.setUd_weight(value);
            weightView.setText("体重:" + value + "Kg");
        }
    }
}
