package com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity;

/** A server answer; its members come with the screens that read them. */
public class ZidongzhanJiankong {
}
