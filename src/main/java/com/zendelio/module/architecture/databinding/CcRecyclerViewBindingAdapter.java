/*
 * Static helpers that configure a RecyclerView: its adapter, one empty-state decoration, and a
 * layout manager chosen by class name.
 */
package com.zendelio.module.architecture.databinding;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendelio.module.adapter.CcEmptyDecoration;

public class CcRecyclerViewBindingAdapter
{
	public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter)
	{
		recyclerView.setAdapter(adapter);
	}

	public static void setEmptyDrawable(RecyclerView recyclerView, Drawable emptyDrawable)
	{
		// At most one CcEmptyDecoration is ever added. Once one exists, later calls return early,
		// even when they pass a different drawable.
		for (int i = 0; i < recyclerView.getItemDecorationCount(); i++)
			if (recyclerView.getItemDecorationAt(i) instanceof CcEmptyDecoration)
				return;

		recyclerView.addItemDecoration(new CcEmptyDecoration(emptyDrawable));
	}

	public static void setLayoutManager(RecyclerView recyclerView, String layoutManager, int spanCount)
	{
		// Either the full class name or the simple name is accepted. Any other string leaves the
		// current layout manager unchanged.
		if (layoutManager.equals(LinearLayoutManager.class.getName()) || layoutManager.equals(LinearLayoutManager.class.getSimpleName()))
		{
			recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
		}
		else if (layoutManager.equals(GridLayoutManager.class.getName()) || layoutManager.equals(GridLayoutManager.class.getSimpleName()))
		{
			// A spanCount of zero or less becomes a single column.
			recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount > 0 ? spanCount : 1));
		}
	}

	public static void setLayoutManager2(RecyclerView recyclerView, String layoutManager, int spanCount)
	{
		// Delegates unchanged to setLayoutManager.
		setLayoutManager(recyclerView, layoutManager, spanCount);
	}
}
