/*
 * Plain holder pairing a bucket name with its image items; count starts at zero and is set
 * separately from imageList.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.entity;

import com.example.administrator.sdsweather.model.Txy_verychuan_imageItem;

import java.util.ArrayList;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public ArrayList<Txy_verychuan_imageItem> imageList;
}
