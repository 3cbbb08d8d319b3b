package com.ixvevex.paochao;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.regex.Matcher;

class SweepUrlDialogListener implements DialogInterface.OnClickListener {
    final SweepActivity activity;
    final Matcher matcher;

    SweepUrlDialogListener(SweepActivity sweepActivity, Matcher matcher) {
        this.activity = sweepActivity;
        this.matcher = matcher;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The scanned text is opened in a browser only when the matcher finds a match. Otherwise a
        // toast says it is not a web address.
        if (this.matcher.find()) {
            // The preview is restarted before the scan screen is left.
            this.activity.handler.sendEmptyMessage(R.id.restart_preview);
            Uri parse = Uri.parse(this.activity.resultText);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            this.activity.startActivity(intent);
            this.activity.onBackPressed();
            return;
        }
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity.context, "内容并非网址不能用浏览器打开 !", 1).show();
    }
}
