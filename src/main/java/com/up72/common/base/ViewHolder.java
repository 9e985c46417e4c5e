/*
 * RecyclerView holder that caches child views by id in a SparseArray, so most lookups skip
 * findViewById after the first. The setter helpers fetch the view through getView and apply text,
 * colour, image, visibility or a listener. getView casts to whatever type the caller expects, so a
 * wrong type fails with ClassCastException at the call site. The child-click helpers wrap
 * BaseRecyAdapter's listener interfaces and pass the child view, the list, the item and the
 * position.
 */
package com.up72.common.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ViewHolder extends RecyclerView.ViewHolder {

	private final SparseArray<View> views;
	/**
	 * Shadows the framework's itemView field; the constructor sets both to the same view.
	 */
	public View itemView;

	public ViewHolder(View itemView) {
		super(itemView);
		views = new SparseArray<>();
		this.itemView = itemView;
	}

	/**
	 * 通过Id获取控件
	 */
	public <T extends View> T getView(int viewId) {
		// A missing id stores null, and get then returns null, so such ids are searched again on
		// every call.
		View view = views.get(viewId);
		if (view == null){
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		// Unchecked cast; the target type comes from the caller's assignment.
		return (T) view;
	}

	public void setText(int viewId, String value) {
		TextView view = getView(viewId);
		view.setText(value);
	}

	/**
	 * The int is a string resource id, not a number to display.
	 */
	public void setText(int viewId, int resources) {
		TextView view = getView(viewId);
		view.setText(resources);
	}

	public void setTextColor(int viewId,int color){
		TextView view = getView(viewId);
		view.setTextColor(color);
	}

	public void setImageResources(int viewId, int resources) {
		ImageView view = getView(viewId);
		view.setImageResource(resources);
	}

	public void setVisibility(int viewId, int visible) {
		getView(viewId).setVisibility(visible);
	}

	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
	}

	/**
	 * The item and position are fixed when this is called, and the listener is checked at click
	 * time, so null gives a no-op.
	 */
	public <T> void setOnItemChildClickListener(int viewId, List<T> totalData, T itemData, int position,
			BaseRecyAdapter.OnItemChildClickListener<T> listener){
		View view = getView(viewId);
		view.setOnClickListener(view1 -> {
			if (listener != null) {
				listener.onItemChildClick(view, totalData, itemData, position);
			}
		});
	}

	public <T> void setOnItemChildClickListener(View view, List<T> totalData, T itemData, int position,
			BaseRecyAdapter.OnItemChildClickListener<T> listener){
		view.setOnClickListener(view1 -> {
			if (listener != null) {
				listener.onItemChildClick(view, totalData, itemData, position);
			}
		});
	}

	/**
	 * Returns true even with a null listener, so the long press is consumed.
	 */
	public <T> void setOnItemChildLongClickListener(int viewId, List<T> totalData, T itemData, int position,
			BaseRecyAdapter.OnItemLongClickListener<T> listener){
		View view = getView(viewId);
		view.setOnLongClickListener(view1 -> {
			if (listener != null) {
				listener.onItemLongClick(view, totalData, itemData, position);
			}
			return true;
		});
	}

	public <T> void setOnItemChildLongClickListener(View view, List<T> totalData, T itemData, int position,
			BaseRecyAdapter.OnItemLongClickListener<T> listener){
		view.setOnLongClickListener(view1 -> {
			if (listener != null) {
				listener.onItemLongClick(view, totalData, itemData, position);
			}
			return true;
		});
	}
}
