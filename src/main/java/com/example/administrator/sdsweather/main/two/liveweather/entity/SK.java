package com.example.administrator.sdsweather.main.two.liveweather.entity;

/** The live observations of a station as LiveActivity keeps them (shujuAll); it only clears them. */
public class SK {
}
