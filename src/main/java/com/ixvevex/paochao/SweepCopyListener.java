/*
 * Dialog button for a scan result. It sends the restart_preview message to the scan activity's
 * handler, then puts the activity's resultText on the clipboard as plain text. A long toast tells
 * the user the content was copied.
 */
package com.ixvevex.paochao;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class SweepCopyListener implements DialogInterface.OnClickListener {
    final SweepActivity activity;

    SweepCopyListener(SweepActivity sweepActivity) {
        this.activity = sweepActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // This is an empty message identified only by its what code; the handler decides what
        // restarting means.
        this.activity.handler.sendEmptyMessage(R.id.restart_preview);
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("data", this.activity.resultText));
        // The text is copied under the label "data".
        Toast.makeText(this.activity.context, "内容已复制到粘贴板 ！", Toast.LENGTH_LONG).show();
    }
}
