/*
 * A read-only title and content pair, exposed through getters only.
 */
package com.selberex.xiaoyinf.model.content;

public class ContentData {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
