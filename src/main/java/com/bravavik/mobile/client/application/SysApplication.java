/*
 * Keeps a process-wide list of activities so they can all be finished together, and requests
 * garbage collection when memory runs low.
 */
package com.bravavik.mobile.client.application;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class SysApplication extends Application
{
	private List<Activity> activities = new LinkedList<Activity>();  
	/** 当前对象的实例 */
	private static SysApplication instance;

	private SysApplication()
	{
		
	}

	/**
	 * 获取当前对象的实例
	 * @return SysApplication
	 */
	public synchronized static SysApplication getInstance()
	{
		// Created lazily through the private constructor on the first call.
		if (instance == null)
		{
			instance = new SysApplication();
		}
		return instance;
	}
    
	/** 放activity进list */
	public void addActivity(Activity activity) {  
	    activities.add(activity);  
	}
	
	public void finishAll(){
		// Skips null entries, which addActivity accepts, then empties the list so finished
		// activities are no longer held.
		for(Activity activity : activities){
			if(activity != null){
				activity.finish();
			}
		}
		activities.clear();
	}
	
	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		System.gc();
	}
}
