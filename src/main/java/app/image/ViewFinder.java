/*
 * Caches child-view lookups per list row: the first findViewById for an id is stored in a
 * SparseArray kept as the row's tag, and later calls reuse it.
 */
package app.image;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项中子 View 的查找，查找结果缓存在 convertView 的 tag 中
 */
public class ViewFinder {

	@SuppressWarnings("unchecked")
	public static View findViewCached(View convertView, int id) {
		// The tag must be unset or this SparseArray; any other tag makes the cast fail.
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return childView;
	}
}
