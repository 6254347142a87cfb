package com.xh.abrustu.chinese.homepage.bean;

/**
 * Answer of a catalogue switch change: code (106 with a message when the change is refused),
 * message and the catalogue as it stands after the change.
 */
public class SwitchCatalogueResBean {
    private int code;
    private String message;
    private WordsBookCatalogDataBean.ResponseBody responseBody;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public WordsBookCatalogDataBean.ResponseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(WordsBookCatalogDataBean.ResponseBody responseBody) {
        this.responseBody = responseBody;
    }
}
