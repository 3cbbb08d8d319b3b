/*
 * Handles taps on the exchange record list. Any row opens ExchangeSucceedActivity, because
 * position and id are ignored.
 */
package com.ixvevex.paochao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ExchangeRecordItemClickListener implements AdapterView.OnItemClickListener {
    final ExchangeRecordActivity activity;

    ExchangeRecordItemClickListener(ExchangeRecordActivity exchangeRecordActivity) {
        this.activity = exchangeRecordActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.activity.activity, ExchangeSucceedActivity.class);
        // The only data passed is the extra "from" set to 1; nothing about the tapped record is
        // sent.
        intent.putExtra("from", 1);
        this.activity.startActivity(intent);
    }
}
