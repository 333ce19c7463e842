/*
 * Caches one list row's child views, its own image loader and whether the row was reused; it is
 * stored as the row's tag.
 */
package com.nd.dianjin.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.dianjin.utility.ImageLoader;

//ViewHolder其实就是一个对象，用来指定ListView Item中要显示的数据。
final class ViewHolder {
	ImageView icon;
	TextView nameView;
	TextView descView;
	Button button;
	ImageLoader imageLoader;
	boolean recycled;
}
