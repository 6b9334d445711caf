// Stand-in for skin-support's loader strategy (skin.support.load): where a skin file of a given
// name is found. Each strategy has a type number that loadSkin is called with.
package skin.support.load;

import android.content.Context;

public interface SkinLoaderStrategy {
    int getType();

    /** The path of the skin file for [skinName]. */
    String getSkinPath(Context context, String skinName);
}
