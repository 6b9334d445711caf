/*
 * Singleton that switches the torch through one static Camera. lightOn opens the camera, checks
 * torch support, sets torch mode (with infinity focus when offered) and starts the preview.
 * lightOff turns the flash off, releases the camera and drops the singleton. Exceptions from the
 * camera calls in these two methods reach the caller.
 */
package com.pelbevik.evrorel.tools.utils.light;

import app.toast.ToastManager;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;

import com.pelbevik.evrorel.tools.R;

import java.util.List;

@SuppressWarnings("deprecation") public class LightUtil {
    
    private boolean isSupport = false;  
      
    private LightUtil(){
    }
      
    /**
     * volatile together with the double-checked lock in getInstace, so another thread never sees a
     * half-built instance.
     */
    private static volatile LightUtil instance = null;     
    public static LightUtil getInstace(){  
        if(instance == null){  
            synchronized(LightUtil.class){  
                if(instance == null){  
                    instance = new LightUtil();  
                }  
            }  
        }  
        return instance;  
    }  
      
    /**
     * Static, so it outlives lightOff clearing instance and is shared by every instance.
     */
    private static Camera camera;  
      
    /** 
     * 判断是否支持Flash Light 
     */  
    private boolean isSupportFLASH_MODE_TORCH(Camera camera) {  
        boolean isSupport = false;  
        List<String> supportedList = camera.getParameters() .getSupportedFlashModes();  
        // A null list of flash modes counts as unsupported.
        if (supportedList != null  
                && supportedList.contains(Parameters.FLASH_MODE_TORCH)) {  
            isSupport = true;  
        }  
        return isSupport;  
    }  
      
    /** 
     * 判断Flash Light是否打开 
     */  
    public boolean isOn(){  
        // With no open camera the call throws, the exception is printed, and false is returned.
        try{  
            Parameters params = camera.getParameters();  
            if("torch".equals(params.getFlashMode()))  
                return true;  
            return false;  
        }catch(Exception e){  
            e.printStackTrace();  
        }  
        return false;  
    }
  
    /** 
     * 关闭Flash Light 
     */  
    public boolean lightOff() throws Exception {  
        // Without an open camera nothing happens and false is returned.
        if(camera != null){  
            Parameters params = camera.getParameters();  
            params.setFlashMode(Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);  
            camera.stopPreview();
            camera.release();  
            camera = null;
            // Clears the singleton so the next getInstace builds a new one. The static camera
            // is cleared as well.
            instance = null;
            return true;  
        }else{  
            return false;  
        }  
          
    }  
      
    /** 
     * 开启Flash Light 
     */  
    public boolean lightOn() throws Exception {  
            // Opens a new camera on each call; Camera.open failures propagate to the caller.
            camera = Camera.open();  
            isSupport = isSupportFLASH_MODE_TORCH(camera);  
            // The no-arg overload returns the value just cached; without torch support a toast is
            // shown, the camera is released again and false is returned.
            if(!isSupportFLASH_MODE_TORCH()){  
                ToastManager.showResource(R.string.light_text_1, false);  
                camera.release();
                camera = null;
                return false;  
            }  
            Parameters params = camera.getParameters();  
            params.setFlashMode(Parameters.FLASH_MODE_TORCH);  
            List<String> focusModes = params.getSupportedFocusModes();
            if(focusModes != null && focusModes.contains("infinity"))
                params.setFocusMode("infinity");
            camera.setParameters(params);  
            camera.startPreview();
              
            return true;  
    }  
      
    public boolean isSupportFLASH_MODE_TORCH(){  
        return isSupport;  
    }  
  
}
