/*
 * Opens the tapped activity in WebinfoActivity, passing the entity as an extra, then logs a Umeng
 * analytics event named after its ay_id.
 */
package com.ixvevex.paochao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvevex.paochao.WebinfoActivity;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.umeng.analytics.MobclickAgent;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityFragment fragment;

    ActivityItemClickListener(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), WebinfoActivity.class);
        // position indexes fragment.activities directly, so that list must hold the rows in the
        // order the adapter shows them.
        intent.putExtra(ExtraKeys.ACTIVITY, fragment.activities.get(position));
        fragment.startActivity(intent);
        // Example: ay_id 7 gives the event id activity_7.
        String eventId = "activity_" + fragment.activities.get(position).ay_id;
        MobclickAgent.onEvent(fragment.activity, eventId);
    }

}
