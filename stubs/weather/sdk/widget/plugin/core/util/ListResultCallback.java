// Stand-in for the weather widget SDK (weather.sdk.widget.plugin.core.util.ListResultCallback): the list a reply holds, or why there is none.
package weather.sdk.widget.plugin.core.util;

import java.util.List;

public interface ListResultCallback<T> {
    void onSuccess(List<T> data);

    void onError(Throwable ex);
}
