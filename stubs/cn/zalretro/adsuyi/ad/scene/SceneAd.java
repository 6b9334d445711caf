// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.scene.SceneAd): an ad tagged with the app's scene id.
package cn.zalretro.adsuyi.ad.scene;

public interface SceneAd {
    void setSceneId(String sceneId);

    String getSceneId();
}
