/*
 * Holds one warning as four read-only strings: headline, effective, sender and description.
 * Nothing here parses the effective text into a time.
 */
package com.example.administrator.sdsweather.model;

/** A weather warning of a city (WeatherNet.getQGWarning). */
public class QGWarning {
    private String headline;
    private String effective;
    private String sender;
    private String description;

    public String getHeadline() {
        return headline;
    }

    public String getEffective() {
        return effective;
    }

    public String getSender() {
        return sender;
    }

    public String getDescription() {
        return description;
    }
}
