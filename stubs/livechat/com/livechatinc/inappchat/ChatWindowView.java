/*
 * Stand-in for the chat SDK's ChatWindowView (com.livechatinc.inappchat is not served by any registry
 * reached here). A plain, empty frame: the app's chat screen finds it in its layout and loads its
 * own support script into a WebView beside it; no chat service is contacted.
 */
package com.livechatinc.inappchat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ChatWindowView extends FrameLayout {
    public ChatWindowView(Context context) {
        super(context);
    }

    public ChatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
