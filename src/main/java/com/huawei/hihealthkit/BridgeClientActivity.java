/*
 * Relays a request to an activity in another app and hands back its result. It reads a JSON target
 * description from the launching intent, checks it, and starts the named activity with the request
 * payload for result. When that activity returns, its result code becomes this activity's result
 * and this activity finishes. Any failure along the way finishes early with result code 2 or 4.
 */
package com.huawei.hihealthkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeClientActivity extends Activity {
    /**
     * Sets the given code as the result and finishes. Callers return right after, because finish()
     * does not stop the rest of onCreate from running.
     */
    private void finishWithError(int i, String str)
    {
        Log.w("BridgeClientActivity", "finishErrorResturn resultCode:" + i + " errorMessage:" + str);
        setResult(i);
        finish();
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        Log.i("BridgeClientActivity", (new StringBuilder("onActivityResult requestCode:")).append(i).append(", resultCode:").append(j).toString());
        // Only request code 101, the one used in onCreate, is relayed. Other results are ignored
        // and the activity stays open.
        if(i != 101)
        {
            return;
        } else
        {
            Log.i("BridgeClientActivity", "onActvityResult finish");
            // Only the target's result code is passed on; the returned intent's extras are not
            // copied into this activity's result.
            setResult(j);
            finish();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Log.i("BridgeClientActivity", "BridgeClientActivity onCreate");
        Intent intent = getIntent();
        if(intent == null)
        {
            finishWithError(2, "BridgeClientActivity intent null");
            return;
        }
        String targetJson = intent.getStringExtra("request_target");
        if(TextUtils.isEmpty(targetJson))
        {
            finishWithError(2, "targetJson is null");
            return;
        }
        String activityName = null;
        String packageName = null;
        String requestData = null;
        try
        {
            JSONObject jsonobject = new JSONObject(targetJson);
            // All three keys must exist. request_data must also be a JSON object, otherwise
            // getJSONObject throws and the catch below reports code 4.
            if(!jsonobject.has("target_package_name") || !jsonobject.has("target_activity_name") || !jsonobject.has("request_data"))
            {
                finishWithError(2, "targetJson is invalid");
                return;
            }
            activityName = jsonobject.getString("target_activity_name");
            packageName = jsonobject.getString("target_package_name");
            requestData = jsonobject.getJSONObject("request_data").toString();
        }
        catch(JSONException e)
        {
            finishWithError(4, "startBridgeServiceActivity JSONException");
            return;
        }
        // Keys can be present yet hold empty strings, so emptiness is checked again after parsing.
        if(TextUtils.isEmpty(activityName) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(requestData))
        {
            finishWithError(2, "targetActivityName or targetPackageName or requestDataJson isEmpty");
            return;
        }
        Intent targetIntent = new Intent();
        targetIntent.setPackage(packageName);
        targetIntent.setClassName(packageName, activityName);
        targetIntent.putExtra("request_json_data", requestData);
        // A null result, meaning nothing resolved, is not rejected here. It reaches
        // startActivityForResult, whose ActivityNotFoundException gives code 4. Only a resolved
        // but non-exported target gets code 2.
        ActivityInfo targetInfo = targetIntent.resolveActivityInfo(getPackageManager(), 0);
        if(targetInfo != null && !targetInfo.exported)
        {
            finishWithError(2, "target activity is not exported");
            return;
        }
        try
        {
            startActivityForResult(targetIntent, 101);
        }
        catch(ActivityNotFoundException e)
        {
            finishWithError(4, "startBridgeServiceActivity ActivityNotFoundException");
        }
    }
}
