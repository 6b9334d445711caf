// Stand-in for the weather widget SDK (sdk.weather.plugin.core.common.util.ListResultCallback): the list a reply holds, or why there is none.
package sdk.weather.plugin.core.common.util;

import java.util.List;

public interface ListResultCallback<T> {
    void onSuccess(List<T> data);

    void onError(Throwable ex);
}
