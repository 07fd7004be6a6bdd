/* Stand-in for the QuickAction library: a simple popup list of action items shown below an anchor view. */
package net.londatiga.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a new vertical list of text rows on each show call and displays it in a white popup below
 * the anchor. Clicking a row reports its position and action id, then dismisses the popup, which
 * fires the dismiss listener.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private final Context context;
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private OnActionItemClickListener itemClickListener;
	private OnDismissListener dismissListener;

	// The orientation is ignored: items are always listed vertically.
	public QuickAction(Context context, int orientation) {
		this.context = context;
	}

	public void addActionItem(ActionItem item) {
		items.add(item);
	}

	public ActionItem getActionItem(int pos) {
		return items.get(pos);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	public void show(View anchor) {
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);

		final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});

		for (int i = 0; i < items.size(); i++) {
			final int pos = i;
			final ActionItem item = items.get(i);
			TextView row = new TextView(context);
			row.setText(item.getTitle());
			row.setTextColor(Color.BLACK);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
			row.setCompoundDrawablePadding(pad);
			row.setPadding(pad, pad, pad * 2, pad);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(QuickAction.this, pos, item.getActionId());
					}
					popup.dismiss();
				}
			});
			list.addView(row);
		}

		popup.showAsDropDown(anchor);
	}
}
