/* Stand-in for the chat SDK's incoming-message model (the app reads none of its fields). */
package com.livechatinc.inappchat.models;

public class NewMessageModel {
}
