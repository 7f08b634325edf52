package com.example.administrator.sdsweather.main.three.news.entity;

/** A server answer; its members come with the screens that read them. */
public class news {
}
