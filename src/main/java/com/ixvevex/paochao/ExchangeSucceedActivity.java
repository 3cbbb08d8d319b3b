/*
 * Shows an exchange result page whose product, credits, count, remaining credits and pickup date
 * are fixed text, with part of the layout chosen by the "from" extra. from == 1 hides the finish
 * button and shows the 已领取 label. Any other value, including the -1 default when the extra is
 * absent, keeps the button and hides that label.
 */
package com.ixvevex.paochao;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevex.paochao.base.BaseActivity;

/**
 * 兑换成功页、兑换记录详情页
 * 
 */
public class ExchangeSucceedActivity extends BaseActivity {

	ImageView productImage;
	ImageView qrCodeImage;
	TextView extraViewOne;
	TextView consumeView;
	TextView countView;
	TextView timeView;
	TextView extraViewTwo;
	TextView surplusView;
	TextView outDateView;

	/**
	 * The initial 0 is overwritten in onCreate, where a missing extra gives -1.
	 */
	int from = 0;// 来源页面，0:商品兑换

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout is set; only the value 1 changes what is shown below.
		from = getIntent().getIntExtra("from", -1);
		setContentView(R.layout.activity_exchange_succeed);

		((TextView) findView(R.id.title)).setText("兑换成功");
		findView(R.id.back).setOnClickListener(this);

		productImage = findView(R.id.exchangeSucceed_img);

		TextView productName = findView(R.id.exchangeSucceed_tvName);
		productName.setText("苹果16S");

		consumeView = findView(R.id.exchangeSucceed_tvConsume);
		consumeView.setText(Html.fromHtml("<small>消耗积分</small> <big><font color='#FFD130'>" + 1000 + "</font></big>"));

		countView = findView(R.id.exchangeSucceed_tvCount);
		countView.setText(Html.fromHtml("<small>兑换数量</small> <big><font color='#FFD130'>" + 1 + "</font></big>"));

		surplusView = findView(R.id.exchangeSucceed_tvSurplus);
		surplusView.setText("剩余积分" + "\t" + 1000);

		timeView = findView(R.id.exchangeSucceed_tvTime);
		timeView.setText(Html.fromHtml("通过二维码在" + "<font color='#FFD130'>" + "2015-12-01" + "</font>" + "之前去线下服务站领取"));

		findView(R.id.exchangeSucceed_tvMap).setOnClickListener(this);

		qrCodeImage = findView(R.id.exchangeSucceed_erweima);

		outDateView = findView(R.id.exchangeSucceed_outDate);

		if (from == 1) {
			findView(R.id.exchangeSucceed_btn).setVisibility(View.GONE);
			outDateView.setText("已领取");
		} else {
			findView(R.id.exchangeSucceed_btn).setOnClickListener(this);
			outDateView.setVisibility(View.GONE);
		}
	}

	/**
	 * The finish button and back both just close the page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchangeSucceed_btn:
			activity.finish();
			break;
		case R.id.back:
			activity.finish();
			break;
		}
	}
}
