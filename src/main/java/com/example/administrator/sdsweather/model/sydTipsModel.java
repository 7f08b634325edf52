package com.example.administrator.sdsweather.model;

/** A server answer; its members come with the screens that read them. */
public class sydTipsModel {
}
