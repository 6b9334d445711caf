/*
 * Common contract for flashlights: activity lifecycle hooks, status query, camera release and
 * on/off toggling.
 */
package com.pelbevik.evrorel.tools.utils.light;

public interface ILight {
    public void onActivityCreate();
    public void onActivityResume();
    public void onActivityPause();
    public void onActivityDestroy();
    
    public int getLightStatus();
    
    public void releaseCamera();
    
    public void toggleLight();
}
