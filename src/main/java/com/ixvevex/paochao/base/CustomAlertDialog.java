/*
 * A dialog with a custom title view, plus a Builder that makes the project's alert dialogs. The
 * Builder collects the title, content and button texts and listeners in Params. create then
 * inflates the alert layout into a plain styled Dialog and remembers it, so dismiss can close the
 * last dialog that was built.
 */
package com.ixvevex.paochao.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixvevex.paochao.R;

public class CustomAlertDialog extends Dialog {

	public CustomAlertDialog(Context context) {
		super(context);
	}

	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Expects a content view with dialog_title; without one, findViewById returns null and this
	 * throws.
	 */
	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(R.id.dialog_title)).setText(title);
	}
	
	public void setTitleText(CharSequence title) {
		((TextView) findViewById(R.id.dialog_title)).setText(title);
	}
	

	public static class Builder {
		private Params params = new Params();

		public Builder(Context context) {
			this.params.context = context;
		}

		public Builder setTitle(CharSequence title) {
			this.params.title = title;
			return this;
		}
		
		public Builder setContent(CharSequence content) {
			this.params.content = content;
			return this;
		}

		public Builder setCancelButton(CharSequence cancelText,
				View.OnClickListener listener) {
			this.params.cancelText = cancelText;
			this.params.cancelListener = listener;
			return this;
		}
		
		public Builder setOkButton(CharSequence okText,
				View.OnClickListener listener) {
			this.params.okText = okText;
			this.params.okListener = listener;
			return this;
		}

		public Dialog create() {
			Dialog dialog = new Dialog(this.params.context,
					R.style.dialog_sy);
			// The title feature must be requested before setContentView, or Android throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_arlert_view);
			((TextView) dialog.findViewById(R.id.dialog_title)).setText(params.title);
			((TextView) dialog.findViewById(R.id.dialog_content)).setText(params.content);
			((Button) dialog.findViewById(R.id.dialog_cancle)).setText(params.cancelText);
			// The listeners are attached as given. The dialog closes only if a listener or the
			// builder's dismiss closes it.
			dialog.findViewById(R.id.dialog_cancle).setOnClickListener(params.cancelListener);
			// A null cancel text hides the cancel button; the OK button is always shown.
			if(params.cancelText == null) {
				dialog.findViewById(R.id.dialog_cancle).setVisibility(View.GONE);
			}
			((Button) dialog.findViewById(R.id.dialog_ok)).setText(params.okText);
			dialog.findViewById(R.id.dialog_ok).setOnClickListener(params.okListener);
			
			
			// Only the most recent dialog is kept, so dismiss closes that one and not any earlier
			// dialogs.
			params.dialog = dialog;
			return params.dialog;
		}
		
		public Dialog show() {
			Dialog dialog = create();
			dialog.show();
			return dialog;
		}
		
		public void dismiss(){
			if (this.params.dialog != null)this.params.dialog.dismiss();
		}
	}

	static class Params {
		Context context;
		CharSequence title;
		CharSequence content;
		CharSequence okText;
		CharSequence cancelText;
		View.OnClickListener okListener;
		View.OnClickListener cancelListener;
		Dialog dialog;
	}
}
