/*
 * Opens the tapped challenge in WebinfoActivity with the entity as an extra, then logs a Umeng
 * event named after its ci_id.
 */
package com.ixvevex.paochao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvevex.paochao.WebinfoActivity;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.umeng.analytics.MobclickAgent;

class MainTaskItemClickListener implements AdapterView.OnItemClickListener {

    final MainTaskFragment fragment;

    MainTaskItemClickListener(MainTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), WebinfoActivity.class);
        // position indexes fragment.challenges directly, so that list must match the rows shown.
        intent.putExtra(ExtraKeys.CHALLENGE, fragment.challenges.get(position));
        fragment.startActivity(intent);
        // Example: ci_id 12 gives mission_12.
        String eventId = "mission_" + fragment.challenges.get(position).getCi_id();
        MobclickAgent.onEvent(fragment.activity, eventId);
    }
}
