package com.example.administrator.sdsweather.customview.pickerview.data;

/**
 * 时间选择器类型
 */
public enum  Type {
    /**
     * Each constant selects which wheels the picker offers, and the ordinals follow this order.
     */
    ALL,
    // 年月日均可选
    YEAR_MONTH_DAY,
    // 年月日时均可选
    YEAR_MONTH_DAY_HOUR,
    // 时分均可选
    HOURS_MINS,
    // 月日和时分均可选
    MONTH_DAY_HOUR_MIN,
    // 年月均可选
    YEAR_MONTH,
    // 年均可选
    YEAR,
    // 月和日均可选
    MONTH_DAY
}
