/* Stand-in for the QuickAction library's ActionItem: one menu entry with an id, a title and an icon. */
package net.londatiga.android;

import android.graphics.drawable.Drawable;

public class ActionItem {

	private final int actionId;
	private final String title;
	private final Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
