/*
 * Declares the one callback a presenter receives when its activity is destroyed.
 */
package com.example.administrator.sdsweather.adapter;

public interface BasePresenter {
    void onDestroyActivity();
}
