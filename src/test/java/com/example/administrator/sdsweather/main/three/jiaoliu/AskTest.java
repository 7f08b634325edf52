package com.example.administrator.sdsweather.main.three.jiaoliu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class AskTest extends AppTest {

    @Test
    public void aQuestionIsPostedWithTheAskersPlace() {
        loginAs("10001");
        TecActivity_exchange_ask ask = Robolectric.buildActivity(TecActivity_exchange_ask.class).setup().get();
        ((EditText) ask.findViewById(R.id.askTitle)).setText("大蒜烂根");
        ask.findViewById(R.id.askSubmit).performClick();
        assertTrue(ShadowToast.showedToast("请填写标题和问题"));
        assertFalse(ask.isFinishing());

        ((EditText) ask.findViewById(R.id.askInfo)).setText("大蒜出现烂根，如何防治？");
        ask.findViewById(R.id.askSubmit).performClick();
        waitUntil(ask::isFinishing);
        assertTrue(ShadowToast.showedToast("提问成功"));
        List<Map<String, Object>> posted = store.find("bbs", row -> "大蒜烂根".equals(row.get("title")));
        assertEquals(1, posted.size());
        assertEquals("0", posted.get(0).get("parendId"));
        assertEquals("山东省济南市历城区", posted.get(0).get("addr"));
    }
}
