/*
 * Opens the tapped award in WebinfoActivity with the entity as an extra, then logs a Umeng event
 * named after its mi_id.
 */
package com.ixvevex.paochao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvevex.paochao.WebinfoActivity;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.umeng.analytics.MobclickAgent;

class AwardItemClickListener implements AdapterView.OnItemClickListener {

    final AwardFragment fragment;

    AwardItemClickListener(AwardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), WebinfoActivity.class);
        // position indexes fragment.awards directly, so it must match the order of the rows shown.
        intent.putExtra(ExtraKeys.AWARD, fragment.awards.get(position));
        fragment.startActivity(intent);
        // Example: mi_id 3 gives reward_3.
        String eventId = "reward_" + fragment.awards.get(position).mi_id;
        MobclickAgent.onEvent(fragment.activity, eventId);
    }

}
