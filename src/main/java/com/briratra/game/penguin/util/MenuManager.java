/*
 * Gives each added options-menu item a fresh id and stores its listener under that id, so one
 * OnMenuItemSelected call can route a chosen item to its own listener. A single lazily created
 * instance holds the counter and the map for the whole process.
 */
package com.briratra.game.penguin.util;

import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

public class MenuManager {
	public interface IOnMenuItemSelectedListener {
		  public void OnMenuItemSelected(MenuItem pItem);
	}
	
	private static MenuManager mMenuMgr = null;
	/**
	 * Raised before each use, so the first item gets Menu.FIRST + 1; ids keep growing across menus
	 * because the instance is shared.
	 */
	private int mCurrentID = Menu.FIRST;
	private SparseArray<IOnMenuItemSelectedListener> mMenuItemPair;
	
	private MenuManager(){
		mMenuItemPair = new SparseArray<IOnMenuItemSelectedListener>();
	}
	
	public static MenuManager INSTANCE(){
		if (null == mMenuMgr){
			mMenuMgr = new MenuManager();
		}
		return mMenuMgr;
	}
	
	public int getMenuItemCount(){
		return mMenuItemPair.size();
	}
	
	public int addItem(Menu pMenu, String pTitle, IOnMenuItemSelectedListener pItemSelectedListener) {
		mCurrentID++;
		pMenu.add(Menu.NONE, mCurrentID, Menu.NONE, pTitle);
		mMenuItemPair.append(mCurrentID, pItemSelectedListener);
		return mCurrentID;
	}
	
	public int addItem(Menu pMenu, int pTitleRes, IOnMenuItemSelectedListener pItemSelectedListener) {
		mCurrentID++;
		mMenuItemPair.append(mCurrentID, pItemSelectedListener);
		pMenu.add(Menu.NONE, mCurrentID, Menu.NONE, pTitleRes);
		return mCurrentID;
	}
	
	public void OnMenuItemSelected(MenuItem pItem){
		// A selected item whose id was never added here has no listener and is ignored.
		IOnMenuItemSelectedListener listener = mMenuItemPair.get(pItem.getItemId());
		if (listener != null){
			 listener.OnMenuItemSelected(pItem);
		}
	}
}
