package com.example.administrator.sdsweather.util.animation;

/**
 * The weather animation kinds that weatherUtils.getAnimaterweather picks from a weather text
 * (D by day, N by night).
 */
public abstract class BaseDrawer {

    public enum Type {
        CLEAR_D, CLEAR_N, CLOUDY_D, CLOUDY_N, OVERCAST, OVERCAST_N, RAIN_D, SNOW_D, SNOW_N, FOG_D
    }
}
