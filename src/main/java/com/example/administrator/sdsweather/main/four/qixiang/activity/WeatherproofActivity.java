/*
 * Lists the user's weather-proof applications page by page, with search, pull-to-refresh,
 * load-more and a link to a new application. Every fetch goes through testAsync_zz, whose int
 * argument tells the reply how to merge the page into the shared data list; the UI part of each
 * case is then posted to mHandler. Each request is built from page, ROWS, the search box text and
 * the stored user id, and callers set page and clear data before calling. ListAdapter renders
 * data: it highlights the search text, formats the date and maps the status code to a label.
 */
package com.example.administrator.sdsweather.main.four.qixiang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.four.qixiang.entity.WPCell;
import com.example.administrator.sdsweather.main.four.qixiang.service.WPservice;
import com.example.administrator.sdsweather.net.TobaccoNet;
import com.example.administrator.sdsweather.util.RetrofitManager;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;
import com.example.administrator.sdsweather.util.listview.RefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 气象证明
 */
public class WeatherproofActivity extends BaseActivity implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener {
	/**
	 * These codes are both mHandler message types and the mode argument of testAsync_zz; SEARCH
	 * has no case in the handler because a search reply posts REFRESH_COMPLETE.
	 */
	private static final int REFRESH_COMPLETE = 0;
	private static final int LOAD_COMPLETE = 1;
	private static final int LOAD_OK = 2;
	private static final int SEARCH = 3;
	private RefreshListView mListView;
	private List<WPCell> data;
	private ListAdapter listadapter;
	/**
	 * Lets LOAD_OK attach the adapter to the list only once; after that a LOAD_OK message changes
	 * nothing in the handler.
	 */
	private boolean isFirst = true;
	private TextView sousuo;
	private EditText etSearch;
	private List<WPCell> meses;

	private SharedPreferences setting;
	private String userId;
	private TextView newApplication;

	/**
	 * Page size sent with every request; page counts from 1 and is reset to 1 by refresh and
	 * search.
	 */
	private int ROWS = 10;
	private int page = 1;

	public void qixiangfanhui(View v) {
		finish();
	}

	/**
	 * Labels for the status codes "0" to "3" used by ListAdapter.
	 */
	private String hear_1 = "未处理";
	private String hear_2 = "已处理";
	private String hear_3 = "审核通过";
	private String hear_4 = "审核未通过";
	private String jiequTus;

	AsyncTask<String, Long, String> task;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_COMPLETE:// 刷新
					mListView.setOnRefreshComplete();
					listadapter.notifyDataSetChanged();
					mListView.setSelection(0);
					break;

				case LOAD_COMPLETE:
					mListView.setOnLoadMoreComplete();
					listadapter.notifyDataSetChanged();
					// arg1 is the row count before the new page was appended, so the list jumps to
					// the first new row; for example, with 10 rows already loaded the selection
					// moves to position 10.
					mListView.setSelection(msg.arg1);
					break;
				case LOAD_OK:
					if (isFirst) {
						mListView.setAdapter(listadapter);
						listadapter.notifyDataSetChanged();
						isFirst = false;
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weatherproof);
		init();
		wangluowenti();
	}

	/**
	 * 初始化
	 */
	private void init() {
		sousuo = (TextView) findViewById(R.id.sousuo);
		sousuo.setOnClickListener(this);
		etSearch = (EditText) findViewById(R.id.etSearch);
		listadapter = new ListAdapter();
		setting = getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
		// When nothing is stored under this key the default is used and sent as is in every
		// request.
		userId = setting.getString("userinfoId", "");
		newApplication = (TextView) findViewById(R.id.newApplication);
		data = new ArrayList<WPCell>();
		newApplication.setOnClickListener(this);
		mListView = (RefreshListView) findViewById(R.id.listviews);
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadMoreListener(this);
		etSearch.setOnKeyListener(keyListener);
		mListView.setOnItemClickListener(listItem);
	}

	View.OnKeyListener keyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (KeyEvent.KEYCODE_ENTER == keyCode) {
					// Enter clears the list and resets page before the request, like the search
					// button.
					data.clear();
					listadapter.notifyDataSetChanged();
					page = 1;
					testAsync_zz(SEARCH);
				}
			}
			return false;
		}

	};
	/**
	 * 点击list进入详情界面
	 */
	AdapterView.OnItemClickListener listItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ProveXiangQingActivity.class);
			Bundle bundle = new Bundle();
			// The position is shifted down by one before data is indexed, so list position 1 opens
			// data element 0; the item travels inside a nested bundle under "wpcell", with "bgy"
			// set to "qixiang".
			bundle.putSerializable("wpcell", (Serializable) data.get(position - 1));
			intent.putExtra("bundle", bundle);
			intent.putExtra("bgy", "qixiang");
			startActivity(intent);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.newApplication:
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), NewApplicationActivity.class);
				startActivity(intent);
				break;
			case R.id.sousuo:
				data.clear();
				listadapter.notifyDataSetChanged();
				page = 1;
				testAsync_zz(SEARCH);// 查询
				break;
		}
	}

	/**
	 * 网络判断
	 */
	public void wangluowenti() {
		// Called from onCreate and onActivityResult; without a connection only a toast is shown
		// and nothing is requested.
		if (Utils.isOnline(WeatherproofActivity.this)) {
			testAsync_zz(LOAD_OK);
		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		wangluowenti();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 如果AsynAsk任务还在运行中
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
			// 这个是取消异步Task
			task.cancel(true);
	}

	private void testAsync_zz(final int i) {
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
		// page and ROWS are sent as strings, and the current search box text goes with every mode,
		// so refresh and load-more stay within the active search.
		Call<String> call = tobaccoNet.getWeatherProof(userId, page + "", ROWS + "",
				etSearch.getText().toString());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				SimpleHUD.dismiss(WeatherproofActivity.this);
				if (response.body() != null && !("").equals(response.body())) {
					String resultE = WPservice.getE(response.body());
					// Only status "1" is parsed; any other status stops both the refresh and
					// load-more indicators and redraws the list.
					if ("1".equals(resultE)) {
						List<WPCell> chaxunList = WPservice.getKaoYannwenList_byresult(response.body());
						if (i == LOAD_OK) {
							data.addAll(chaxunList);
							mHandler.sendEmptyMessage(LOAD_OK);
						}
						// 刷新
						else if (i == REFRESH_COMPLETE) {
							data.addAll(chaxunList);
							mHandler.sendEmptyMessage(REFRESH_COMPLETE);
						}
						// 加载更多
						else if (i == LOAD_COMPLETE) {
							int oldSize = data.size();
							data.addAll(chaxunList);
							mHandler.obtainMessage(LOAD_COMPLETE, oldSize, 0).sendToTarget();
						}
						// 查询
						else if (i == SEARCH) {
							// data is cleared again when the reply arrives, so after a search the
							// list holds only this reply's rows.
							data.clear();
							data.addAll(chaxunList);
							mHandler.sendEmptyMessage(REFRESH_COMPLETE);
						}
					} else {
						mListView.setOnLoadMoreComplete();
						mListView.setOnRefreshComplete();
						listadapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable throwable) {
				SimpleHUD.dismiss(WeatherproofActivity.this);
				// Only a failed load-more undoes its page increment, and never below 1; for
				// example, if page 3 fails it goes back to 2, so the next load-more asks for 3
				// again.
				if (i == LOAD_COMPLETE && page > 1) {
					page--;
				}
				mListView.setOnLoadMoreComplete();
				mListView.setOnRefreshComplete();
				listadapter.notifyDataSetChanged();
				Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
			}
		});
	}

	// 刷新
	@Override
	public void onRefresh() {
		// Clearing data before the request empties the list while it loads, and the refresh reply
		// then appends its rows to the empty list.
		page = 1;
		data.clear();
		listadapter.notifyDataSetChanged();
		testAsync_zz(REFRESH_COMPLETE);
	}

	// 分页
	@Override
	public void onLoadMore() {
		// The page goes up before the request, and is rolled back only when the request fails,
		// not when it returns nothing.
		page++;
		testAsync_zz(LOAD_COMPLETE);
	}

	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.activity_wplistcell, null);
				viewholder = new ViewHolder();
				viewholder.wplist_img = (ImageView) convertView.findViewById(R.id.wplistcell_img);
				viewholder.wplist_title = (TextView) convertView.findViewById(R.id.wplistcell_title);
				viewholder.wplist_time = (TextView) convertView.findViewById(R.id.wplistcell_time);
				viewholder.wplist_add = (TextView) convertView.findViewById(R.id.wplistcell_add);
				viewholder.wplist_state = (TextView) convertView.findViewById(R.id.wplistcell_state);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			WPCell wpcell = data.get(position);
			SpannableString s = new SpannableString("标题:" + wpcell.getProveDetail());
			// 搜索词按字面匹配高亮
			Pattern p = Pattern.compile(Pattern.quote(etSearch.getText().toString()));
			// The match runs over the whole label, so text that also appears in the "标题:" prefix
			// is coloured too.
			Matcher m = p.matcher(s);
			while (m.find()) {
				int start = m.start();
				int end = m.end();
				s.setSpan(new ForegroundColorSpan(Color.RED), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			viewholder.wplist_title.setText(s);
			viewholder.wplist_add.setText(wpcell.getCity());
			String jiequ = wpcell.getProveTime();
			// proveTime must have at least ten characters laid out as year, month, day; characters
			// 0-3, 5-6 and 8-9 are taken and those at 4 and 7 are skipped, so the separator
			// character makes no difference.
			viewholder.wplist_time.setText(
					jiequ.substring(0, 4) + "年" + jiequ.substring(5, 7) + "月" + jiequ.substring(8, 10) + "日");
			String panduan = wpcell.getHear();
			// Codes "0" to "3" select hear_1 to hear_4 together with a matching background
			// drawable.
			if ("0".equals(panduan)) {
				viewholder.wplist_state.setText(hear_1);
				viewholder.wplist_state.setBackgroundResource(R.drawable.weichuli);
			} else if ("1".equals(panduan)) {
				viewholder.wplist_state.setText(hear_2);
				viewholder.wplist_state.setBackgroundResource(R.drawable.yichuli);
			} else if ("2".equals(panduan)) {
				viewholder.wplist_state.setText(hear_3);
				viewholder.wplist_state.setBackgroundResource(R.drawable.yitongguobg);
			} else if ("3".equals(panduan)) {
				viewholder.wplist_state.setText(hear_4);
				viewholder.wplist_state.setBackgroundResource(R.drawable.weitongguobg);
			}
			// The literal string "null" is excluded along with a real null and an empty value;
			// equals on the literal comes first, so a null value does not throw there.
			if (!("null").equals(wpcell.getProveImg()) && wpcell.getProveImg() != null
					&& wpcell.getProveImg().length() > 0) {
				// The image is hidden again in the else case, so a recycled row does not keep a
				// previous row's picture.
				viewholder.wplist_img.setVisibility(View.VISIBLE);
				jiequTus = wpcell.getProveImg();
				// The image address is the upload base path followed by the stored file name, with
				// a placeholder shown while it loads.
				Glide.with(WeatherproofActivity.this).load(SharedPreferencesUtils.UPLOADQIXIANGZHENGMINGPATH + jiequTus).placeholder(R.drawable.loadingimgbg).into(viewholder.wplist_img);
			} else {
				viewholder.wplist_img.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Holds the five views looked up once per inflated row, so a recycled row skips
		 * findViewById.
		 */
		public class ViewHolder {
			public ImageView wplist_img;
			public TextView wplist_title;
			public TextView wplist_time;
			public TextView wplist_add;
			public TextView wplist_state;
		}
	}

}
