/*
 * Pairs a title with a resource id for a menu action. The one-argument constructor leaves
 * `mResourcesId` at 0.
 */
package com.bradalia.audarwatch.bean;

public class ActionItem {
	public CharSequence mTitle;
	public int mResourcesId;
 
 
	public ActionItem( CharSequence  title , int resourcesId  ) {
		mResourcesId = resourcesId ;
		mTitle = title ;
  
	}
	 
	public ActionItem(CharSequence title) {
		mTitle = title ;
	}
}
