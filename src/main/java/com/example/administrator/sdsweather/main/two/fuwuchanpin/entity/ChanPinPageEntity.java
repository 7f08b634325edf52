package com.example.administrator.sdsweather.main.two.fuwuchanpin.entity;

/** A server answer; its members come with the screens that read them. */
public class ChanPinPageEntity {
}
