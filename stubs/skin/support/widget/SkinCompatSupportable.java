// Stand-in for skin-support's SkinCompatSupportable (skin.support.widget): a view that re-reads
// its skinnable resources when asked.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
