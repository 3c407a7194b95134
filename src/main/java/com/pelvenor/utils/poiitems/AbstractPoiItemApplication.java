package com.pelvenor.utils.poiitems;

import com.pelvenor.utils.AbstractApplication;

/**
 * Abstract application that registers the activities, tasks and memories
 * 
 */
public abstract class AbstractPoiItemApplication extends AbstractApplication implements IApplicationConstants
{

    /**
     * Base initialisation runs first, then activities, tasks and memories are registered in that
     * fixed order.
     */
    protected void initializeApplication()
    {
        super.initializeApplication();
        this.registerActivities();
        this.registerTasks();
        this.registerMemories();
    }

    /**
     * Register all the memory listeners
     */
    protected abstract void registerMemories();

    /**
     * Register all the application activities
     */
    protected abstract void registerActivities();

    /**
     * Register all the asynchronous tasks
     */
    protected abstract void registerTasks();
}
