/*
 * Dialog button handler that asks the server to abandon the challenge at a fixed list position. It
 * redraws the list, posts the user id and the challenge's ci_id, and passes the fragment as the
 * reply callback.
 */
package com.ixvevex.paochao.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.http.ApiUrls;
import com.ixvevex.paochao.http.HttpClient;

class MainTaskAbandonListener implements DialogInterface.OnClickListener {

    final MainTaskFragment fragment;
    /**
     * Captured when the dialog is built and also sent with the request through setWhat.
     */
    final int position;

    MainTaskAbandonListener(MainTaskFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.adapter.notifyDataSetChanged();
        JSONObject params = new JSONObject();
        params.put("cu_userid", App.getInstance().getUser().getUd_userid());
        params.put("cu_challengeid", fragment.challenges.get(position).getCi_id());
        new HttpClient().setWhat(position).postJson(ApiUrls.ABANDON_CHALLENGE, params, fragment);
    }

}
