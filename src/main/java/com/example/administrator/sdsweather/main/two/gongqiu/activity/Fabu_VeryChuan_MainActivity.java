/*
 * Lets the user pick up to six images from the device's albums and then return to the
 * supply/demand publish screen. onCreate loads every album image into one flat list and binds it
 * to a grid. Each toggle in the grid adds an item to, or removes it from, the static list
 * fabu_Bimp.tempSelectBitmap. That list is the shared selection, so it outlives this screen and is
 * read by the adapter, the gallery preview and the publish screen. The Done and Preview buttons
 * are enabled only while that list is non-empty. Cancel and Back clear the list before leaving,
 * but Done keeps it.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.two.gongqiu.adapter.AlbumGridViewAdapter;
import com.example.administrator.sdsweather.main.two.gongqiu.entity.ImageBucket;
import com.example.administrator.sdsweather.main.two.gongqiu.util.fabu_Bimp;
import com.example.administrator.sdsweather.model.Txy_verychuan_imageItem;
import com.example.administrator.sdsweather.util.AlbumHelper;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class Fabu_VeryChuan_MainActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private GridView gridView;								//声明gridview
	private AlbumGridViewAdapter gridImageAdapter;		//声明gridviewadapter
	private Button okButton, cancel, preview;				//声明完成按钮,取消按钮,预览按钮
	private TextView tv;									//gridview为空时显示的textview
	private AlbumHelper helper;								//相册帮助类
	private ArrayList<Txy_verychuan_imageItem> dataList;	//需要加入到gridview中的imageitem
	/**
	 * This is public static and reassigned on every init, so other screens can read the album
	 * folders loaded by the most recent picker.
	 */
	public static List<ImageBucket> contentList;    		//图片文件夹
	private View top;										//标题栏
	/**
	 * This is decoded again in each onCreate and exposed statically, so code outside this activity
	 * can reach it.
	 */
	public static Bitmap bitmap;    						//默认图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu__very_chuan);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		
		top = this.findViewById(R.id.top);

		ImmersionBar.with(this).statusBarView(top).init();

		mContext = this;
		bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.erroring);
		// init must run first because it assigns okButton, preview and gridImageAdapter, which
		// initListener and updateOkButton then use.
		init();
		initListener();
		updateOkButton();

	}

	// 初始化，获取系统所有的图片，封装在dataList中；按照图片的文件夹分装文件夹；添加cancel按钮的监听；添加预览按钮的监听
	// 初始化gridview，使其与AlbumGridViewAdapter关联
	private void init() {
		// 获取系统的所有图片
		helper = AlbumHelper.getHelper(); 		//helper是一个单例模式
		helper.init(getApplicationContext()); 	//为helper初始化getApplicationContext()
		// Each bucket holds its own imageList. These lists are concatenated below.
		contentList = helper.getImagesBucketList(false);

		dataList = new ArrayList<>();
		// Albums are flattened in bucket order. Grid positions index into dataList, so this order
		// must match what the adapter displays.
		for (int i = 0; i < contentList.size(); i++) {
			dataList.addAll(contentList.get(i).imageList);
		}

		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new CancelListener());

		preview = (Button) findViewById(R.id.preview);
		preview.setOnClickListener(new PreviewListener());

		gridView = (GridView) findViewById(R.id.myGrid);

		// 初始化adapter
		gridImageAdapter = new AlbumGridViewAdapter(this,
				dataList,
				fabu_Bimp.tempSelectBitmap);
		// 把adapter与gridview联系起来
		gridView.setAdapter(gridImageAdapter);
		tv = (TextView) findViewById(R.id.myText);
		// When no images were found, the grid is replaced by this TextView.
		gridView.setEmptyView(tv);
		okButton = (Button) findViewById(R.id.ok_button);
		// 完成按钮显示已选图片张数
		okButton.setText("选择(" + fabu_Bimp.tempSelectBitmap.size()
				+ "/" + "6" + ")");

	}

	// 添加Gv和自适应器（AdapterAlbumGridview）关联的监听；添加完成按钮的监听
	private void initListener() {
		// 添加Gv和自适应器（AdapterAlbumGridview）关联的监听
		gridImageAdapter
				.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
					// 在这个监听里面完成gv部分的间选择事件
					@Override
					public void onItemClick(final ToggleButton toggleButton,
											final int positions, final boolean isChecked, final Button chooseBt) {

						// Once the shared list holds six items, every tap unchecks the toggle. If
						// the tapped image was already selected, it is removed, so the count drops
						// from six to five. If it was not selected, only the toast appears.
						if (fabu_Bimp.tempSelectBitmap.size() >= 6) {
							toggleButton.setChecked(false);
							chooseBt.setVisibility(View.GONE);
							if (!removeOneData(dataList.get(positions))) {
								Toast.makeText(Fabu_VeryChuan_MainActivity.this,
										"超出可选图片张数", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Below the cap, the toggle's new state decides whether the tapped
							// item is added to the shared list or removed from it.
							if (isChecked) {
								chooseBt.setVisibility(View.VISIBLE);
								fabu_Bimp.tempSelectBitmap.add(dataList.get(positions));
								okButton.setText("完成("
										+ fabu_Bimp.tempSelectBitmap.size() + "/" + "6"
										+ ")");

							} else {
								fabu_Bimp.tempSelectBitmap.remove(dataList.get(positions));
								chooseBt.setVisibility(View.GONE);
								okButton.setText("完成("
										+ fabu_Bimp.tempSelectBitmap.size() + "/" + "6"
										+ ")");
							}
							// This refreshes the enabled look too, so deselecting the last image
							// disables Done and Preview again.
							updateOkButton();
						}
					}
				});
		// 添加完成按钮的监听
		okButton.setOnClickListener(new AlbumSendListener());

	}

	/**
	 * Returns true only when the item was in the selection and has been removed. The label is
	 * updated in that case alone.
	 */
	private boolean removeOneData(Txy_verychuan_imageItem imageItem) {

		if (fabu_Bimp.tempSelectBitmap.contains(imageItem)) {
			fabu_Bimp.tempSelectBitmap.remove(imageItem);
			okButton.setText("完成("
					+ fabu_Bimp.tempSelectBitmap.size() + "/" + "6" + ")");
			return true;
		}
		return false;
	}

	public void updateOkButton() {
		// An empty selection greys out both buttons and makes them unclickable. A non-empty
		// selection shows them white and clickable.
		if (fabu_Bimp.tempSelectBitmap.size() > 0) {
			okButton.setText("完成("
					+ fabu_Bimp.tempSelectBitmap.size() + "/" + "6" + ")");
			preview.setPressed(true);
			okButton.setPressed(true);
			preview.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			preview.setTextColor(Color.WHITE);
		} else {
			okButton.setText("完成("
					+ fabu_Bimp.tempSelectBitmap.size() + "/" + "6" + ")");
			preview.setPressed(false);
			preview.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
			preview.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	private class CancelListener implements View.OnClickListener { // 取消按钮的监听事件
		public void onClick(View v) {
			Intent intent = new Intent();
			// Clearing here means the publish screen receives no images from this visit. The Done
			// listener below keeps the selection instead.
			fabu_Bimp.tempSelectBitmap.clear();
			intent.setClass(Fabu_VeryChuan_MainActivity.this.mContext, SupplydemandActivity_fabu.class);
			startActivity(intent);
			finish();
		}
	}


	private class AlbumSendListener implements View.OnClickListener {//完成按钮的监听
		public void onClick(View v) {

			overridePendingTransition(
					R.anim.activity_translate_in,
					R.anim.activity_translate_out);
			Intent intent = new Intent();
			intent.setClass(Fabu_VeryChuan_MainActivity.this.mContext, SupplydemandActivity_fabu.class);
			startActivity(intent);
			finish();
		}

	}

	private class PreviewListener implements View.OnClickListener {
		public void onClick(View v) {
			// Preview does nothing with an empty selection. Otherwise it opens the gallery with
			// "position" passed as the string "1" and closes this picker.
			if (fabu_Bimp.tempSelectBitmap.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra("position", "1");
				intent.setClass(Fabu_VeryChuan_MainActivity.this, Fabu_GalleryActivity.class);
				startActivity(intent);
				finish();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The list is cleared before it is put into the bundle, so the "bitmap" extra carries
			// the selection in its cleared state.
			fabu_Bimp.tempSelectBitmap.clear();
			finish();
			Intent intent = new Intent();
			intent.setClass(mContext, SupplydemandActivity_fabu.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("bitmap", fabu_Bimp.tempSelectBitmap);
			intent.putExtras(mBundle);
			startActivity(intent);
		}

		return false;
	}

	@Override
	protected void onRestart() {
		// The shared selection can change while this screen is stopped, so the buttons are
		// resynced whenever the user comes back.
		updateOkButton();
		super.onRestart();
	}

	/**
	 * Grid items and buttons use their own listeners, so clicks do not arrive through this method.
	 */
	@Override
	public void onClick(View v) {

	}
}
