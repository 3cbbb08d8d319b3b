/*
 * Shows one redeemable goods item passed in as a serialized GoodsEntity under "entity": its image,
 * name, required credits, the user's current credits and an HTML description. Plus and minus
 * buttons adjust a quantity that never drops below 1. The exchange button posts user id, goods id
 * and quantity to the record endpoint. Any success callback opens ExchangeSucceedActivity with
 * from set to 0.
 */
package com.ixvevex.paochao;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.entity.GoodsEntity;
import com.ixvevex.paochao.http.ApiUrls;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;

/**
 * 兑换商品详情页
 * 
 */
public class ExchangeDetailActivity extends BaseActivity {

	ImageView productImage;
	TextView productName;
	TextView needScoreView;
	TextView haveScoreView;
	TextView extraViewOne;
	TextView extraViewTwo;
	TextView descriptionView;
	TextView countView;

	/**
	 * Starts at 1 and is never decremented below it; plus has no upper limit in this class.
	 */
	int quantity = 1;

	GoodsEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_detail);

		((TextView) findView(R.id.title)).setText("商品兑换");
		findView(R.id.back).setOnClickListener(this);

		// 获取兑换商品信息
		entity = (GoodsEntity) getIntent().getSerializableExtra("entity");

		// The launching intent must carry a GoodsEntity under "entity", since its fields are read
		// at once from here on.
		productImage = findView(R.id.exchangeDetail_img);
		// 加载商品图片
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(entity.gi_image, productImage, App.getInstance().getDisplayOptions());

		productName = findView(R.id.exchangeDetail_tvName);
		productName.setText(entity.gi_name);

		needScoreView = findView(R.id.exchangeDetail_tvNeedScore);
		// The credits are wrapped in HTML so Html.fromHtml renders the label small and the number
		// large in the highlight colour.
		String score = "<small>所需积分</small> <big><font color='#FFD130'>" + entity.gi_credits + "</font></big>";
		needScoreView.setText(Html.fromHtml(score));

		haveScoreView = findView(R.id.exchangeDetail_tvHaveScore);
		String own = "<small>当前积分</small> <big><font color='#FFD130'>" + App.getInstance().getUser().getUd_credits() + "</font></big>";
		haveScoreView.setText(Html.fromHtml(own));

		findView(R.id.exchangeDetail_TvMinus).setOnClickListener(this);
		findView(R.id.exchangeDetail_TvAdd).setOnClickListener(this);

		countView = findView(R.id.exchangeDetail_TvCount);
		countView.setText("" + quantity);

		descriptionView = findView(R.id.exchangeDetail_decriable);
		// The description is parsed as HTML, so its markup is rendered rather than shown as text.
		descriptionView.setText(Html.fromHtml(entity.gi_description));

		findView(R.id.exchangeDetail_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchangeDetail_TvMinus:
			if (quantity > 1) {
				quantity--;
				countView.setText("" + quantity);
			}
			break;
		case R.id.exchangeDetail_TvAdd:
			quantity++;
			countView.setText("" + quantity);
			break;
		case R.id.exchangeDetail_btn:
			// The server checks the credits and records the quantity; a refusal shows its message.
			JSONObject params = new JSONObject();
			params.put("userid", App.getInstance().getUser().getUd_userid());
			params.put("goodid", entity.gi_id);
			params.put("number", quantity);
			new HttpClient().postJson(ApiUrls.ADD_GOODS_AND_SERVICE_RECORD, params, this);
			break;
		case R.id.back:
			activity.finish();
			break;
		}
	}

	@Override
	public void onSuccess(HttpResponse response, String url) {
		// This activity sends only the exchange request, so any success means the exchange was
		// accepted; this page is not finished and stays underneath.
		super.onSuccess(response, url);
		// 跳转到兑换成功页面
		Intent intent = new Intent(activity, ExchangeSucceedActivity.class);
		// 兑换成功
		intent.putExtra("from", 0);
		startActivity(intent);
	}
}
