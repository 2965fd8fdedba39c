// Stand-in for RongCloud IMKit's AndroidEmoji: the platform draws Unicode emoji itself, so ensure
// only makes the text spannable.
package io.rong.imkit.emoticon;

import android.text.SpannableStringBuilder;

public class AndroidEmoji {
    public static CharSequence ensure(String input) {
        return input == null ? null : new SpannableStringBuilder(input);
    }
}
