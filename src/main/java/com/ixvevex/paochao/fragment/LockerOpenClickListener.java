/*
 * On the positive button, marks the fragment's pending request as type 2 and posts the station and
 * user ids to the open-locker endpoint, with the fragment itself as the HTTP callback.
 */
package com.ixvevex.paochao.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.http.ApiUrls;
import com.ixvevex.paochao.http.HttpClient;

/**
 * Answer to "是否存放包裹" / "是否取出包裹": the confirm button asks the station to open the user's
 * locker; the fragment's requestType 2 branch shows the locker state from the reply.
 */
class LockerOpenClickListener implements DialogInterface.OnClickListener {

    final ServserStationFragment fragment;

    LockerOpenClickListener(ServserStationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Set before the request, so the fragment's response handler can tell which reply this
            // is; other buttons leave it unchanged and send nothing.
            fragment.requestType = 2;
            JSONObject params = new JSONObject();
            // The station id is always "1" here.
            params.put("stationid", "1");
            // Reads the user's id directly, so a signed-in user must be present.
            params.put("userid", App.getInstance().getUser().getUd_userid());
            new HttpClient().setShowLoading(true).postJson(ApiUrls.OPEN_LOCKER_DESC, params, fragment);
        }
    }
}
