/*
 * Checks the plant-recognition screen, which starts the camera as soon as it is built. takePhoto
 * marks external storage as mounted, registers MediaScan under the MediaStore authority and builds
 * DiagnosisActivity. It then writes the given text into the file named by the camera intent's
 * EXTRA_OUTPUT and returns RESULT_OK, so that text decides which plant is recognised. The tests
 * cover a known crop with a spinner query, a plant added to aiPlants with no description, and a
 * screen rebuilt from saved state while the camera is in front.
 */
package com.example.administrator.sdsweather.main.three.jiaoliu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class DiagnosisTest extends AppTest {

    /** Opens the screen, which starts the camera, and answers it with a photo holding picture. */
    private DiagnosisActivity takePhoto(String picture) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        DiagnosisActivity diagnosis = Robolectric.buildActivity(DiagnosisActivity.class).setup().get();
        Intent camera = shadowOf(diagnosis).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera app runs, so the test writes the picture bytes itself to the path of the
        // EXTRA_OUTPUT Uri.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(photo.toPath(), picture.getBytes(StandardCharsets.UTF_8));
        // The result intent is null, so the screen has to find the photo by the output path it
        // chose itself.
        shadowOf(diagnosis).receiveResult(camera, Activity.RESULT_OK, null);
        return diagnosis;
    }

    @Test
    public void aPhotoIsRecognisedAndACropDescribed() throws Exception {
        DiagnosisActivity diagnosis = takePhoto("麦田里的小麦");
        TextView name = diagnosis.findViewById(R.id.plantName);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("此图片可能是小麦", name.getText().toString());
        assertTrue(((TextView) diagnosis.findViewById(R.id.tvcontent)).getText().toString().startsWith("查询结果：小麦是禾本科植物"));

        ((Spinner) diagnosis.findViewById(R.id.tiaojianSpinner)).setSelection(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        diagnosis.findViewById(R.id.tvselect).performClick();
        assertTrue(((TextView) diagnosis.findViewById(R.id.tvcontent)).getText().toString().startsWith("玉米（拉丁学名"));
    }

    @Test
    public void aPlantWithoutAnEncyclopediaEntryIsNamed() throws Exception {
        Map<String, Object> plant = new HashMap<>();
        plant.put("name", "狗尾草");
        store.insert("aiPlants", plant);
        DiagnosisActivity diagnosis = takePhoto("田边的狗尾草");
        TextView name = diagnosis.findViewById(R.id.plantName);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("此图片可能是狗尾草", name.getText().toString());
        // With only a name known for this plant, the content is the bare result prefix, and the
        // latest dialog must no longer be showing.
        assertEquals("查询结果：", ((TextView) diagnosis.findViewById(R.id.tvcontent)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aScreenRecreatedWhileTheCameraIsOpenRecognisesThatPhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        ActivityController<DiagnosisActivity> first = Robolectric.buildActivity(DiagnosisActivity.class).setup();
        Intent camera = shadowOf(first.get()).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(photo.toPath(), "麦田里的小麦".getBytes(StandardCharsets.UTF_8));
        // the process is killed while the camera is in front, and the screen comes back for its result
        Bundle state = new Bundle();
        // Pausing, stopping, saving into state and destroying stands for the process dying. The
        // new instance gets that Bundle through setup(state).
        first.pause().stop().saveInstanceState(state).destroy();
        DiagnosisActivity diagnosis = Robolectric.buildActivity(DiagnosisActivity.class).setup(state).get();
        // The restored screen must not start the camera again. It must recognise the photo at the
        // first instance's output path, so that path has to survive in the saved state.
        assertNull(shadowOf(diagnosis).getNextStartedActivityForResult());
        shadowOf(diagnosis).receiveResult(camera, Activity.RESULT_OK, null);
        TextView name = diagnosis.findViewById(R.id.plantName);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("此图片可能是小麦", name.getText().toString());
    }

    /** The media scan that starting the camera with a file address asks for: the address stays. */
    public static class MediaScan extends ContentProvider {
        /**
         * call wraps arg, taken as a file path, in Uri.fromFile under Intent.EXTRA_STREAM; the
         * method name and extras are ignored.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The remaining methods do nothing. onCreate reports success, and query, getType, insert,
         * delete and update return null or 0.
         */
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
