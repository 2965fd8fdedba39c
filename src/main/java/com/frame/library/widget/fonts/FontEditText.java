package com.frame.library.widget.fonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText in the typeface named by its fontPath attribute (a file under assets), else the default one.
 */
public class FontEditText extends AppCompatEditText {
    private boolean selectEnd = true;

    public FontEditText(Context context) {
        this(context, null);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontTextView.applyFont(this, attrs);
    }

    /** Whether the cursor moves to the end of newly set text. */
    public void setSelectEnd(boolean selectEnd) {
        this.selectEnd = selectEnd;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (selectEnd && getText() != null) setSelection(getText().length());
    }
}
