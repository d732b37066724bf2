package com.welverex.sns.bean.socket_bean;

/**
 * Posted on EventBus for a system message from the socket.
 */
public class SystemMessageSocketBean {
}
