package com.emar.util;

/** Stand-in for the SDK's span description: a colour from start (inclusive) to end (exclusive). */
public class SpannableStrVo {
    public final int start;
    public final int end;
    public final String color;

    public SpannableStrVo(int start, int end, String color) {
        this.start = start;
        this.end = end;
        this.color = color;
    }
}
