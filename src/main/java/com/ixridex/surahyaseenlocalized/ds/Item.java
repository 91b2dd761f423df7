/*
 * Contract for mixed list rows: type index, own view building, and id.
 */
package com.ixridex.surahyaseenlocalized.ds;

import android.view.LayoutInflater;
import android.view.View;

public interface Item {
	public int getViewType();
	public View getView(LayoutInflater inflater, View convertView);
	public int getId();
}
