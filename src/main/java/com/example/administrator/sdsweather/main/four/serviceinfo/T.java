/*
 * Declares an empty public class T with no fields or methods.
 */
package com.example.administrator.sdsweather.main.four.serviceinfo;

public class T {
}
