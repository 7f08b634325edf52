/*
 * Shows the live-weather site selection layout, and back finishes it; onClick does nothing, and
 * the "name" extra sent by the county grid is not read here.
 */
package com.example.administrator.sdsweather.main.four.qixiang.activity;

import android.os.Bundle;
import android.view.View;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;

/**
 * 天气实况 站点选择界面
 */
public class QiXiang_SiteName_MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shikuang_sitename__main);
    }

    /**
     * 返回
     *
     * @param v
     */
    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

    }
}
