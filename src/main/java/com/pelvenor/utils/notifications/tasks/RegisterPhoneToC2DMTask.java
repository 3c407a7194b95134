/*
 * Registers the device by reading the registration id from C2DMMemory and binding it with an empty
 * custom data map. executeNetworkRequest keeps the returned MPNSManagerResult in a field.
 * handleResult then copies its device_id into the stored C2DMData, saves it and notifies
 * PushNotificationProvider, so it relies on executeNetworkRequest having set that field first.
 */
package com.pelvenor.utils.notifications.tasks;

import android.content.Context;

import com.pelvenor.utils.AbstractApplication;
import com.pelvenor.utils.async.AbstractNetworkTask;
import com.pelvenor.utils.async.ProgressDialogLoadingHandler;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.notifications.PushNotificationProvider;
import com.pelvenor.utils.notifications.memory.C2DMMemory;
import com.pelvenor.utils.notifications.model.C2DMData;
import com.pelvenor.utils.notifications.model.MPNSManagerParam;
import com.pelvenor.utils.notifications.model.MPNSManagerResult;

import java.util.HashMap;
import java.util.Map;

public class RegisterPhoneToC2DMTask extends AbstractNetworkTask
{
    /**
     * Set by executeNetworkRequest and read in handleResult; null until the request has run.
     */
    private MPNSManagerResult result;

    public RegisterPhoneToC2DMTask(Context pContext)
    {
        super(pContext, new ProgressDialogLoadingHandler());
    }

    @Override
    protected int executeNetworkRequest() throws Exception
    {
        C2DMData lData = MemoryProvider.getInstance().getService(context, C2DMMemory.class).getData();

        MPNSManagerParam lMPNSParam = new MPNSManagerParam();
        lMPNSParam.setToken(lData.getRegistrationId());

        // Empty, so no account is attached at this step.
        Map<String, String> customDataMap = new HashMap<String, String>();
        result = AbstractApplication.bindDeviceWithCustomData(context, lMPNSParam, customDataMap);

        return 0;

    }

    @Override
    protected void handleResult()
    {
        // The data is read again from memory rather than reused from the request step.
        C2DMData lData = MemoryProvider.getInstance().getService(context, C2DMMemory.class).getData();
        lData.setDeviceId(result.getData().getDevice_id());
        // Saving through the memory service keeps the new device id for later reads.
        MemoryProvider.getInstance().getService(context, C2DMMemory.class).setData(context, lData);
        // Called after the save, so listeners find the device id already stored.
        PushNotificationProvider.getInstance().notifyRegistrationOk();

    }
}
