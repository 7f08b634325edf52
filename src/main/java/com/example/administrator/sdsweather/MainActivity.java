package com.example.administrator.sdsweather;

import com.example.administrator.sdsweather.base.BaseActivity;

/** The home screen with the four tabs (written by the home part; here only what P6 screens start). */
public class MainActivity extends BaseActivity {
}
