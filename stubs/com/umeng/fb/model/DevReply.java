// Stand-in for the old Umeng feedback DevReply (com.umeng.fb.model): a reply from the developer.
package com.umeng.fb.model;

import java.util.Date;

public class DevReply extends Reply {
    public DevReply(String content, Date datetime) {
        super(content, datetime);
    }
}
