// Stand-in for MVCHelper's IAsyncTask (com.shizhefei.task): one asynchronous load.
package com.shizhefei.task;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

public interface IAsyncTask<DATA> {
    RequestHandle execute(ResponseSender<DATA> sender) throws Exception;
}
