/*
 * Dialog button that opens the scan result in a browser when the matcher finds a match. Otherwise
 * it toasts that the content is not a web address.
 */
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
        // find() resumes after any earlier match, so a second click on the same listener searches
        // further along and can fail on the same text.
        if (this.matcher.find()) {
            this.activity.handler.sendEmptyMessage(R.id.restart_preview);
            // The whole resultText is parsed as the URI, not just the matched part.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.resultText));
            this.activity.startActivity(intent);
            // After the browser is launched, the scan screen also goes back.
            this.activity.onBackPressed();
            return;
        }
        Toast.makeText(this.activity.context, "内容并非网址不能用浏览器打开 !", Toast.LENGTH_LONG).show();
    }
}
