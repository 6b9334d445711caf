// Stand-in for skin-support's SkinSDCardLoader (skin.support.load): a strategy for skin files
// stored on the device; subclasses say where.
package skin.support.load;

import android.content.Context;

public abstract class SkinSDCardLoader implements SkinLoaderStrategy {
    @Override
    public abstract String getSkinPath(Context context, String skinName);
}
