// Stand-in for the weather widget SDK (weather.plugin.sdk.core.common.util.ListResultCallback): the list a reply holds, or why there is none.
package weather.plugin.sdk.core.common.util;

import java.util.List;

public interface ListResultCallback<T> {
    void onSuccess(List<T> data);

    void onError(Throwable ex);
}
