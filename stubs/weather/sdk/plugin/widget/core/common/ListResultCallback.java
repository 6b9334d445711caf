// Stand-in for the weather widget SDK (weather.sdk.plugin.widget.core.common.ListResultCallback): the list a reply holds, or why there is none.
package weather.sdk.plugin.widget.core.common;

import java.util.List;

public interface ListResultCallback<T> {
    void onSuccess(List<T> data);

    void onError(Throwable ex);
}
