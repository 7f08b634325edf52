package com.example.administrator.sdsweather.main.four.entity;

/** A server answer; its members come with the screens that read them. */
public class NongWuDetils {
}
