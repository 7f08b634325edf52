/*
 * Groups image items under a bucket name, with a public count field starting at zero.
 */
package com.example.administrator.sdsweather.main.four.dingsun.utils;

import com.example.administrator.sdsweather.model.Txy_verychuan_imageItem;

import java.util.ArrayList;

public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public ArrayList<Txy_verychuan_imageItem> imageList;
  
}
