package com.welverex.sns.bean;

/**
 * Posted on EventBus when the user follows or un-follows someone.
 */
public class AddAttentionEvent {
}
