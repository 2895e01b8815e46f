/* Stand-in for the chat SDK's error kinds, as named in onError. */
package com.livechatinc.inappchat;

public enum ChatWindowErrorType {
    WebViewClient, NoChatAvailable, InitialConfiguration, Console
}
