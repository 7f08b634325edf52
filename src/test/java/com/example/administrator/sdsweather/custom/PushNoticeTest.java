/*
 * Launches the push-notice screen the way a tapped push would and checks what it shows. open nests
 * the push: type and payload go into a custom object, whose string form sits under body of a
 * second object, which travels as the body string extra. The screen is returned once its title
 * holds text. The tests cover a pushed notice, a pushed solar term and a payload that is not JSON.
 */
package com.example.administrator.sdsweather.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushNoticeTest extends AppTest {

    /** Opens the notice screen as a tap on a push of this type and payload does. */
    private MipushTestActivity open(String type, String json) throws Exception {
        // The payload stays a string inside custom, and custom is stringified as well, so the
        // screen parses two JSON levels before it reaches the title and content.
        JSONObject custom = new JSONObject().put("type", type).put("json", json);
        JSONObject body = new JSONObject().put("body", new JSONObject().put("custom", custom.toString()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MipushTestActivity.class)
                .putExtra("body", body.toString());
        MipushTestActivity screen = Robolectric.buildActivity(MipushTestActivity.class, intent).setup().get();
        // setup() can return before the title is filled, so every read waits on a non-empty title.
        waitUntil(() -> !((TextView) screen.findViewById(R.id.txy_title)).getText().toString().isEmpty());
        return screen;
    }

    private String text(MipushTestActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pushedNoticeShowsItsTitleAndContent() throws Exception {
        MipushTestActivity screen = open("下发信息", "{\"title\":\"小麦赤霉病防治\",\"content\":\"扬花期喷药\"}");
        assertEquals("下发信息", text(screen, R.id.txy_title));
        assertEquals("小麦赤霉病防治", text(screen, R.id.title_tech_xxx));
        assertEquals("扬花期喷药", text(screen, R.id.content_tech_xxx));
    }

    @Test
    public void pushedSolarTermShowsWhatItMeansAndBadJsonShowsTheError() throws Exception {
        // The payload here is just the term's name, not JSON, and the content asserted next
        // appears nowhere in the intent.
        MipushTestActivity term = open("节气信息", "芒种");
        assertEquals("芒种", text(term, R.id.title_tech_xxx));
        assertEquals("有芒作物成熟，抢收小麦，适时夏播。", text(term, R.id.content_tech_xxx));

        MipushTestActivity broken = open("下发信息", "not json");
        // Only containment is checked, so the error text around the raw input may change freely.
        assertTrue(text(broken, R.id.title_tech_xxx).contains("not json"));
    }
}
