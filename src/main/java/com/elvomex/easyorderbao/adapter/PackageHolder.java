/*
 * Holds a package row's checkbox and the map that PackageAdapter puts into its tag.
 */
package com.elvomex.easyorderbao.adapter;

import android.widget.CheckBox;

import java.util.HashMap;

public class PackageHolder {
	
	public PackageAdapter adapter;
	
	public CheckBox checkBox;
	
	public HashMap tags;
	
	public PackageHolder(PackageAdapter adapter){
		this.adapter = adapter;
	}
	
}
