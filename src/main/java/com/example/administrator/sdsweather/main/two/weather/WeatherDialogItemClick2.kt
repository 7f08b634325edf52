/*
 * A string callback whose invoke does nothing, so every value is ignored.
 */
package com.example.administrator.sdsweather.main.two.weather

internal object WeatherDialogItemClick2 : (String) -> Unit {
    override fun invoke(value: String) {}
}
