package com.example.administrator.sdsweather.main.one.shengyuqi.entity;

/** A server answer; its members come with the screens that read them. */
public class Crop {
}
