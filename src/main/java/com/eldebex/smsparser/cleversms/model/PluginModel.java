/*
 * Describes one plugin entry: its package and activity names, title, description and icon, plus an
 * int id from View.generateViewId. Construction requires AppContext.context to be set; otherwise
 * it throws before the id is assigned. With that context it also asks CounterSettings.HOLDER for
 * its instance and ignores the result.
 */
package com.eldebex.smsparser.cleversms.model;

import com.eldebex.smsparser.cleversms.app.AppContext;
import app.core.SingletonHolder;

import app.notify.CounterSettings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PluginModel {
	private String packageName;
	private String activityName;
	private String title;
	private String description;
	private Drawable icon;
	private int id;


	/**
	 * All five arguments must be non-null, or the matching check throws before any field is set.
	 */
	public PluginModel(String packageName, String activityName, String title, String description, Drawable icon) {
		Intrinsics.checkNotNullParameter(packageName, "packageName");
		Intrinsics.checkNotNullParameter(activityName, "activityName");
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(description, "description");
		Intrinsics.checkNotNullParameter(icon, "icon");
		this.packageName = packageName;
		this.activityName = activityName;
		this.title = title;
		this.description = description;
		this.icon = icon;
		SingletonHolder<CounterSettings, Context> provider = CounterSettings.HOLDER;
		Context context = AppContext.context;
		// When the context is unset, throwUninitializedPropertyAccessException throws, so the
		// throw null that follows is never reached.
		if (context == null) {
			Intrinsics.throwUninitializedPropertyAccessException("context");
			throw null;
		}
		// obtains the shared instance for this context
		provider.getInstance(context);
		// id is assigned last, only after the context lookup succeeds.
		id = View.generateViewId();
	}

	public final String getActivityName() {
		return activityName;
	}

	public final String getDescription() {
		return description;
	}

	public final Drawable getIcon() {
		return icon;
	}

	/**
	 * Each constructed instance gets a fresh generated id, which setId can replace.
	 */
	public final int getId() {
		return id;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getTitle() {
		return title;
	}

	public final void setActivityName(String activityName) {
		Intrinsics.checkNotNullParameter(activityName, "<set-?>");
		this.activityName = activityName;
	}

	public final void setDescription(String description) {
		Intrinsics.checkNotNullParameter(description, "<set-?>");
		this.description = description;
	}

	public final void setIcon(Drawable icon) {
		Intrinsics.checkNotNullParameter(icon, "<set-?>");
		this.icon = icon;
	}

	/**
	 * Accepts any value with no uniqueness check, so two plugins can end up sharing an id.
	 */
	public final void setId(int id) {
		this.id = id;
	}

	public final void setPackageName(String packageName) {
		Intrinsics.checkNotNullParameter(packageName, "<set-?>");
		this.packageName = packageName;
	}

	public final void setTitle(String title) {
		Intrinsics.checkNotNullParameter(title, "<set-?>");
		this.title = title;
	}
}
