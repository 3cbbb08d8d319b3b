/*
 * A borderless progress dialog with an optional line of text. Text passed to the constructor, or
 * set before the dialog is shown, is kept in message and applied in onCreate. After that,
 * setMessageText writes straight into the view. HttpClient creates, shows and dismisses it around
 * each request.
 */
package com.ixvevex.paochao.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvevex.paochao.R;

public class LoadingDialog extends AlertDialog {

    private TextView messageView;
    private String message ="";

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading);
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.dialog_loading);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_loading);
        // The icon view is sized to the loading bitmap's own pixel size so the drawable is not
        // stretched.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),R.drawable.common_loading1);
        this.findViewById(R.id.dialogMainIcon).getLayoutParams().width = bitmap.getWidth();
        this.findViewById(R.id.dialogMainIcon).getLayoutParams().height = bitmap.getHeight();
        messageView = (TextView) findViewById(R.id.loading_msg);
        setMessageText(message);
    }

    /**
     * Resolves a string resource and passes it through setMessageText, so the same hide-or-show
     * rule applies.
     */
    public void setMessage(int resId){
        String message = getContext().getResources().getString(resId);
        setMessageText(message);
    }

    public void setMessageText(String message){
        // Before the dialog is first shown there is no view yet: onCreate shows the stored text.
        this.message = message;
        if (messageView == null) {
            return;
        }
        // Null or empty text hides the line rather than leaving a blank gap.
        if (message==null||message.equals("")) {
            messageView.setVisibility(View.GONE);
        }else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }
}
