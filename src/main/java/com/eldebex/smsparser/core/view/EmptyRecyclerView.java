package com.eldebex.smsparser.core.view;

import resources.Styleables;

import observer.EmptyStateObserver;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import g0.w_2;

/**
 * A RecyclerView inside a SwipeRefreshLayout, plus an empty-state view. Pull-to-refresh stays off
 * until setOnRefresh enables it.
 */
public class EmptyRecyclerView extends LinearLayout {
   public boolean swipeRefreshEnabled = true;
   @NonNull
   public final View emptyView;
   @NonNull
   public final TextView emptyText;
   @NonNull
   public final RecyclerView recyclerView;
   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   public EmptyRecyclerView(@NonNull Context context, @NonNull AttributeSet attrs) {
      super(context, attrs);
      View view = (ViewGroup)LayoutInflater.from(context).inflate(2131493011, this, true);
      this.swipeRefresh = (SwipeRefreshLayout)view.findViewById(2131296654);
      this.recyclerView = (RecyclerView)view.findViewById(2131296652);
      this.emptyText = (TextView)view.findViewById(2131296772);
      this.emptyView = this.findViewById(2131296832);
      TextView emptyHint = (TextView)view.findViewById(2131296773);
      this.swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
              android.R.color.holo_orange_light, android.R.color.holo_red_light);
      // Off until setOnRefresh supplies a callback, so pulling does nothing before then.
      this.swipeRefresh.setEnabled(false);
      TypedArray a = context.obtainStyledAttributes(attrs, Styleables.EmptyRecyclerView, 0, 0);

      // Index 0 is the empty text and index 1 the hint. A resource id of 0 means unset, so the
      // layout's own text is kept.
      int text = a.getResourceId(0, 0);
      if (text != 0) {
         this.emptyText.setText(text);
      }

      int hint = a.getResourceId(1, 0);
      if (hint != 0) {
         emptyHint.setText(hint);
      }
      // Must come after every read from the array.
      a.recycle();

   }

   @NonNull
   public RecyclerView getRecyclerView() {
      return this.recyclerView;
   }

   public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
      this.recyclerView.setAdapter(adapter);
      if (adapter != null) {
         EmptyStateObserver emptyStateObserver = new EmptyStateObserver(this, adapter);
         adapter.registerAdapterDataObserver(emptyStateObserver);
      }

   }

   // Shows the loading state and runs the refresh callback.
   public final void refreshData(@NonNull Runnable refreshCallback) {
      // 8 is GONE and 0 is VISIBLE. The list is hidden and the empty container shown without its
      // message while loading.
      this.recyclerView.setVisibility(8);
      this.emptyView.setVisibility(0);
      this.emptyText.setVisibility(8);
      // The spinner shows only when swipe refresh is on. The callback runs either way,
      // synchronously on the caller's thread.
      if (this.swipeRefreshEnabled) {
         this.swipeRefresh.setRefreshing(true);
      }

      refreshCallback.run();
   }

   public void setEmptyText(@StringRes int resource) {
      this.emptyText.setText(resource);
   }

   /**
    * The flag is read here, so setSwipeRefreshEnabled(false) has to be called before this to keep
    * pull-to-refresh off.
    */
   public void setOnRefresh(@NonNull Runnable refreshCallback) {
      if (this.swipeRefreshEnabled) {
         this.swipeRefresh.setEnabled(true);
         this.swipeRefresh.setOnRefreshListener(() -> this.refreshData(refreshCallback));
      }

      w_2 scrollListener = new w_2(1, this);
      this.recyclerView.setOnScrollListener(scrollListener);
   }

   /**
    * Only later setOnRefresh and refreshData calls read this; the current SwipeRefreshLayout state
    * is not changed.
    */
   public void setSwipeRefreshEnabled(boolean enabled) {
      this.swipeRefreshEnabled = enabled;
   }
}
