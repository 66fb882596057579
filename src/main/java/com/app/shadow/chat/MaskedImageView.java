package com.app.shadow.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The preview of a chat message's attachment.
 */
public class MaskedImageView extends ImageView {

    public MaskedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
