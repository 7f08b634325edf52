/*
 * Singleton that queries MediaStore's external images and groups them by bucket id into
 * ImageBucket entries. init must supply a ContentResolver before the first getImagesBucketList
 * call. That call builds the map once and reuses it until refresh is requested.
 */
package com.example.administrator.sdsweather.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.example.administrator.sdsweather.main.two.gongqiu.entity.ImageBucket;
import com.example.administrator.sdsweather.model.Txy_verychuan_imageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The device's images from MediaStore, grouped by their folder (bucket); one instance for the app. */
public class AlbumHelper {

    private static AlbumHelper instance;

    private ContentResolver resolver;
    /**
     * LinkedHashMap keeps buckets in the order their first image came from the cursor.
     */
    private final Map<String, ImageBucket> buckets = new LinkedHashMap<>();
    /**
     * Set only after a full read. If the query returns null it stays false, so the next call
     * queries again.
     */
    private boolean built = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /** The folders with their images; read anew when refresh is set or none were read yet. */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !built) {
            buildImagesBucketList();
        }
        // Callers get a new list, so changes to it leave the map alone, but the ImageBucket
        // objects are shared.
        return new ArrayList<>(buckets.values());
    }

    private void buildImagesBucketList() {
        // Cleared first, so a refresh drops folders that no longer have images.
        buckets.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // No selection and no sort order, so every external image comes in the provider's default
        // order.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
            ImageBucket bucket = buckets.get(bucketId);
            // The first row of a bucket creates the bucket and takes its display name from that
            // row.
            if (bucket == null) {
                bucket = new ImageBucket();
                bucket.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                bucket.imageList = new ArrayList<>();
                buckets.put(bucketId, bucket);
            }
            Txy_verychuan_imageItem item = new Txy_verychuan_imageItem();
            item.imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            item.imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            bucket.imageList.add(item);
            // count tracks the images added, so three rows with one bucket id give count 3.
            bucket.count++;
        }
        cursor.close();
        built = true;
    }
}
