package com.example.administrator.sdsweather.main.one.weatherfragment.entity;

/** A server answer; its members come with the screens that read them. */
public class hourEntity {
}
