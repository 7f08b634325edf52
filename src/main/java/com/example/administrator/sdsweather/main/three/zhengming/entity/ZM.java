package com.example.administrator.sdsweather.main.three.zhengming.entity;

/** A server answer; its members come with the screens that read them. */
public class ZM {
}
