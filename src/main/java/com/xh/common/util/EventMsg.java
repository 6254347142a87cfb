package com.xh.common.util;

/**
 * A message posted on the EventBus: an action name, an optional payload object, and two ints
 * that senders use to tell who posted (the tag, often a position or a hashCode, and the flag).
 */
public class EventMsg {

    public String action;
    public Object object;
    private int tag;
    private int flag;

    public EventMsg(String action) {
        this.action = action;
    }

    public EventMsg(String action, Object object) {
        this.action = action;
        this.object = object;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "EventMsg{action='" + action + "', object=" + object + ", tag=" + tag + ", flag=" + flag + '}';
    }
}
