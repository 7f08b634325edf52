/*
 * Declares the three setup steps a view implements: creating its presenter, attaching listeners
 * and loading data.
 */
package com.example.administrator.sdsweather.adapter;

public interface BaseView {

    /**
     * 初始化 Presenter
     */
    void initPresenter();

    /**
     * 初始化设置事件监听
     */
    void initSetListener();

    /**
     * 初始化数据
     */
    void initData();

}
