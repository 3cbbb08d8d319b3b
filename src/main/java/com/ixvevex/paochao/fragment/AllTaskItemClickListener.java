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

class AllTaskItemClickListener implements AdapterView.OnItemClickListener {

    final AllTaskFragment fragment;

    AllTaskItemClickListener(AllTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), WebinfoActivity.class);
        // position indexes filteredChallenges, not the full challenge list, so that list must be
        // the one the rows are drawn from.
        intent.putExtra(ExtraKeys.CHALLENGE, fragment.filteredChallenges.get(position));
        fragment.startActivity(intent);
        // Example: ci_id 12 gives mission_12.
        String eventId = "mission_" + fragment.filteredChallenges.get(position).getCi_id();
        MobclickAgent.onEvent(fragment.activity, eventId);
    }

}
