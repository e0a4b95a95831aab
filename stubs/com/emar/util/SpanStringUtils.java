package com.emar.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Stand-in for the SDK's span helper: foreground colour spans. */
public class SpanStringUtils {

    public static SpannableString setStyleForegroundColor(String text, SpannableStrVo... spans) {
        SpannableString s = new SpannableString(text);
        for (SpannableStrVo vo : spans) {
            s.setSpan(new ForegroundColorSpan(Color.parseColor(vo.color)), vo.start, vo.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
