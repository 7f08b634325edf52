/*
 * Checks posting a question. A title alone is refused with a toast and the screen stays open. Once
 * the body is filled in, two small files are picked through the album flow and added to the
 * picture row, and the submit closes the screen. The single stored bbs row must carry parendId 0,
 * the asker's address and both file names joined by a comma.
 */
package com.example.administrator.sdsweather.main.three.jiaoliu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import com.yanzhenjie.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class AskTest extends AppTest {

    @Test
    public void aQuestionIsPostedWithTheAskersPlaceAndItsPictures() throws Exception {
        loginAs("10001");
        TecActivity_exchange_ask ask = Robolectric.buildActivity(TecActivity_exchange_ask.class).setup().get();
        ((EditText) ask.findViewById(R.id.askTitle)).setText("大蒜烂根");
        ask.findViewById(R.id.askSubmit).performClick();
        assertTrue(ShadowToast.showedToast("请填写标题和问题"));
        assertFalse(ask.isFinishing());

        ((EditText) ask.findViewById(R.id.askInfo)).setText("大蒜出现烂根，如何防治？");
        File root = new File(System.getProperty("java.io.tmpdir"), "garlic1.jpg");
        File leaf = new File(System.getProperty("java.io.tmpdir"), "garlic2.jpg");
        // Each file holds three bytes rather than image data; only their names are checked, in the
        // stored imgs field.
        Files.write(root.toPath(), new byte[]{1, 2, 3});
        Files.write(leaf.toPath(), new byte[]{4, 5, 6});
        // album.paths takes a comma-separated list, here two paths. It is cleared right after the
        // pick so later tests do not inherit it.
        System.setProperty("album.paths", root.getPath() + "," + leaf.getPath());
        ask.findViewById(R.id.askAddPicture).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(ask).getNextStartedActivityForResult();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick.intent).create().get();
        Shadows.shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(album).getResultIntent());
        System.clearProperty("album.paths");
        // With two pictures picked, the row must hold three children, one more view than the
        // number of pictures.
        assertEquals(3, ((LinearLayout) ask.findViewById(R.id.askPictures)).getChildCount());
        ask.findViewById(R.id.askSubmit).performClick();
        waitUntil(ask::isFinishing);
        assertTrue(ShadowToast.showedToast("提问成功"));
        List<Map<String, Object>> posted = store.find("bbs", row -> "大蒜烂根".equals(row.get("title")));
        assertEquals(1, posted.size());
        assertEquals("0", posted.get(0).get("parendId"));
        assertEquals("山东省济南市历城区", posted.get(0).get("addr"));
        assertEquals("garlic1.jpg,garlic2.jpg", posted.get(0).get("imgs"));
    }
}
