/*
 * Opens RecordDetailActivity for the tapped row, passing the matching entry of the fragment's
 * records list as an extra.
 */
package com.ixvevex.paochao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvevex.paochao.RecordDetailActivity;

/**
 * Opens the tapped record in RecordDetailActivity, which reads it back under "TaskRecordEntity".
 */
class TaskRecordItemClickListener implements AdapterView.OnItemClickListener {

    final TaskRecordFragment fragment;

    TaskRecordItemClickListener(TaskRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), RecordDetailActivity.class);
        // position is used as a direct index into records, so the list must hold the same rows in
        // the same order as the adapter.
        intent.putExtra("TaskRecordEntity", fragment.records.get(position));
        fragment.startActivity(intent);
    }

}
