/*
 * Lists exchange records in a ListView backed by an inner adapter that always reports ten rows
 * with the same name, count and pickup text, only the status icon varying by row. Row taps go to
 * an ExchangeRecordItemClickListener built with this activity. Any registered click, and the back
 * button is the only one, finishes the page.
 */
package com.ixvevex.paochao;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevex.paochao.base.BaseActivity;

/**
 * 兑换记录页
 * 
 */
public class ExchangeRecordActivity extends BaseActivity {

	ListView listView;
	LayoutInflater inflater;
	RecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_record);

		inflater = getLayoutInflater();
		listView = findView(R.id.listview);

		findView(R.id.back).setOnClickListener(this);

		adapter = new RecordAdapter();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ExchangeRecordItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 10;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_exchange_record, parent, false);
			}

			ImageView img = (ImageView) convertView.findViewById(R.id.itemExchangeRecord_iv);
			TextView name = (TextView) convertView.findViewById(R.id.itemExchangeRecord_name);
			name.setText("苹果6s");
			// The status icon cycles with position % 3: rows 0, 3, 6 and 9 get exchange_record_no,
			// rows 1, 4 and 7 exchange_record_alread, rows 2, 5 and 8 exchange_record_outdate.
			int remainder = position % 3;
			Drawable draw;
			draw = getResources().getDrawable(R.drawable.exchange_record_no);
			if (remainder == 1) {
				draw = getResources().getDrawable(R.drawable.exchange_record_alread);
			} else if (remainder == 2) {
				draw = getResources().getDrawable(R.drawable.exchange_record_outdate);
			}

			// setCompoundDrawables draws nothing without bounds, so the icon is sized to its
			// minimum width and height before going to the right of the name.
			draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
			name.setCompoundDrawables(null, null, draw, null);

			TextView count = (TextView) convertView.findViewById(R.id.itemExchangeRecord_count);
			count.setText("兑换数量:" + 1);

			TextView time = (TextView) convertView.findViewById(R.id.itemExchangeRecord_time);
			time.setText("领取时间:" + "2015-12-01前");

			return convertView;
		}

	}
}
