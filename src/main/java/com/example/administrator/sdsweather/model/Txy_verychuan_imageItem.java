package com.example.administrator.sdsweather.model;

/** One picked album image of the posting screens; its members come with the screens that read them. */
public class Txy_verychuan_imageItem {
}
