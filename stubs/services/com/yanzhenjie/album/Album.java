// Stand-in for Album 1.x (image picker): start() opens AlbumActivity, which shows no gallery and returns the paths set in system property album.paths.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Album.album(activity)...start(requestCode) starts {@link AlbumActivity} for a result. That
 * Activity picks the comma-separated file paths in system property {@code album.paths} (at most
 * selectCount of them) and finishes with RESULT_OK and those paths, or with RESULT_CANCELED and
 * no data when the property is unset. The caller's onActivityResult then reads them with
 * {@link #parseResult(Intent)}. Under Robolectric a test takes the started intent
 * (shadowOf(activity).getNextStartedActivityForResult()), runs AlbumActivity on it and hands
 * its result back (shadowOf(activity).receiveResult(...)).
 */
public final class Album {
    static final String KEY_PATHS = "album.paths";
    static final String KEY_SELECT_COUNT = "album.selectCount";

    private Album() {
    }

    public static Builder album(Activity activity) {
        return new Builder(activity);
    }

    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(KEY_PATHS);
        return paths == null ? new ArrayList<String>() : paths;
    }

    public static final class Builder {
        private final Activity activity;
        private final Intent intent;

        Builder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, AlbumActivity.class);
        }

        public Builder title(String title) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
            return this;
        }

        public Builder selectCount(int count) {
            intent.putExtra(KEY_SELECT_COUNT, count);
            return this;
        }

        public Builder columnCount(int count) {
            return this;
        }

        public Builder camera(boolean camera) {
            return this;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
