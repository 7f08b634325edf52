package com.example.administrator.sdsweather.main.two.indicator;

/** A server answer; its members come with the screens that read them. */
public class indicatorElementEnt {
}
