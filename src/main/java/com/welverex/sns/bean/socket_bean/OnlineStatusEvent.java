package com.welverex.sns.bean.socket_bean;

/**
 * Posted on EventBus when the online status changes.
 */
public class OnlineStatusEvent {
}
