// Stand-in for Album 1.x (image picker screen): shows nothing; answers at once with the paths in system property album.paths.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class AlbumActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int selectCount = getIntent().getIntExtra(Album.KEY_SELECT_COUNT, Integer.MAX_VALUE);
        ArrayList<String> paths = new ArrayList<>();
        String setting = System.getProperty(Album.KEY_PATHS, "");
        for (String path : setting.split(",")) {
            if (!path.trim().isEmpty() && paths.size() < selectCount) {
                paths.add(path.trim());
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(Album.KEY_PATHS, paths));
        }
        finish();
    }
}
