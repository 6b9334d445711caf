// Stand-in for the old Umeng feedback Reply (com.umeng.fb.model): one message of a feedback
// conversation, its text and when it was written.
package com.umeng.fb.model;

import java.util.Date;

public class Reply {
    private final String content;
    private final Date datetime;

    public Reply(String content, Date datetime) {
        this.content = content;
        this.datetime = datetime;
    }

    public String getContent() {
        return content;
    }

    public Date getDatetime() {
        return datetime;
    }
}
