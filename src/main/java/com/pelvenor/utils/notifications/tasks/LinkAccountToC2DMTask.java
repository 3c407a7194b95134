/*
 * Reads the push registration id kept in C2DMMemory and binds it, with the given account stored
 * under the "email" key, through AbstractApplication.bindDeviceWithCustomData, running as an
 * AbstractNetworkTask behind a progress dialog. The bind result is discarded and handleResult does
 * nothing.
 */
package com.pelvenor.utils.notifications.tasks;

import android.content.Context;
import android.util.Log;

import com.pelvenor.utils.AbstractApplication;
import com.pelvenor.utils.async.AbstractNetworkTask;
import com.pelvenor.utils.async.ProgressDialogLoadingHandler;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.notifications.memory.C2DMMemory;
import com.pelvenor.utils.notifications.model.C2DMData;
import com.pelvenor.utils.notifications.model.MPNSManagerParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Link a registred C2DM device id to a user account.
 * 
 */
public class LinkAccountToC2DMTask extends AbstractNetworkTask
{

    /**
     * Sent as the "email" custom value alongside the device token.
     */
    private final String account;

    public LinkAccountToC2DMTask(Context pContext, String pAccount)
    {
        super(pContext, new ProgressDialogLoadingHandler());

        this.account = pAccount;
    }

    @Override
    protected int executeNetworkRequest() throws Exception
    {
        // Expects C2DMMemory to already hold data with a registration id.
        C2DMData lData = MemoryProvider.getInstance().getService(context, C2DMMemory.class).getData();

        Log.e("LinkAccountToC2DMTask", "LinkAccountToC2DMTask");

        MPNSManagerParam lMPNSParam = new MPNSManagerParam();
        lMPNSParam.setToken(lData.getRegistrationId());

        Map<String, String> customDataMap = new HashMap<String, String>();
        customDataMap.put("email", this.account);

        AbstractApplication.bindDeviceWithCustomData(context, lMPNSParam, customDataMap);

        return 0;
    }

    /**
     * Nothing from the bind call is kept, so there is nothing to apply here.
     */
    @Override
    protected void handleResult()
    {
    }
}
