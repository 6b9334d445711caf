/*
 * Gives process-wide access to device-model checks and one stored setting through a lazily created
 * singleton. The model is reparsed from MainApp's machineVersion string on every call. rdCardFreq
 * is kept in SharedPreferencesUtils under the key "rdCardFreq", not in this object.
 */
package com.dradebex.hailiaosdk.dto;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.constant.MachineVersion;
import com.dradebex.hailiaosdk.util.SharedPreferencesUtils;

public class InitialDtoMachineInfo {
    private final String TAG =  "InitialDtoMachineInfo";
    private static  InitialDtoMachineInfo initialDtoMachineInfo;
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized InitialDtoMachineInfo getInstance(){
        if (initialDtoMachineInfo==null){
            initialDtoMachineInfo= new InitialDtoMachineInfo();
        }
        return  initialDtoMachineInfo;
    }
    public boolean isL600(){
        return getMachineVer()== MachineVersion.L600|| getMachineVer()== MachineVersion.W97;
    }

    public boolean isH3(){
        return getMachineVer()== MachineVersion.HLH3;

    }
    private MachineVersion getMachineVer(){
         return  MachineVersion.getFromString(MainApp.getInstance().machineVersion);
    }

    public void setRdCardFreq(int rdCardFreq) {
        SharedPreferencesUtils.put("rdCardFreq", rdCardFreq);
    }

    public int getRdCardFreq() {
        return SharedPreferencesUtils.getInt("rdCardFreq");
    }
}
