package com.example.administrator.sdsweather.model;

import java.io.Serializable;

/** One picked album image of the posting screens: its MediaStore id and its file. */
public class Txy_verychuan_imageItem implements Serializable {
    public String imageId;
    public String imagePath;
}
