package com.example.administrator.sdsweather.customview.pickerview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.sdsweather.customview.pickerview.config.PickerConfig;

/**
 * 抽象的滚轮适配器
 */
public interface WheelViewAdapter {
    /**
     * 获取滚轮总数
     */
    int getItemsCount();

    /**
     * 获取{@link View}对应的下标和视图
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取一个空的视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个滚轮数据被变化的被注册器
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销一个滚轮数据被变化的被注册器
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * 获取picker的配置信息
     */
    PickerConfig getConfig();

    /**
     * 设置picker的配置信息
     */
    void setConfig(PickerConfig config);
}
