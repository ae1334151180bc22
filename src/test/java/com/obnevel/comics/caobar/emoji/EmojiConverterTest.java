package com.obnevel.comics.caobar.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Emoji characters become [e]code[/e], and each code names its drawable emoji_code. */
@RunWith(RobolectricTestRunner.class)
public class EmojiConverterTest {

    @Test
    public void emojiCharactersBecomeCodesAndCodesStay() {
        Context context = RuntimeEnvironment.getApplication();
        EmojiConverter converter = EmojiConverter.getInstance(context);
        String smile = new String(Character.toChars(0x1f600));
        assertEquals("好[e]1f600[/e]看[e]1f60d[/e]", converter.convert("好" + smile + "看" + new String(Character.toChars(0x1f60d))));
        assertEquals("[e]1f600[/e] 你好", converter.convert("[e]1f600[/e] 你好"));
        List<String> people = converter.getEmojiMap().get("people");
        assertEquals(24, people.size());
        for (String code : people) {
            assertNotEquals(code, 0, EmojiUtils.getEmojiResId(code, context).intValue());
        }
    }
}
