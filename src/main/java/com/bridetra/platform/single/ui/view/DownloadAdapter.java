/*
 * Backs the upgrade manager's list pages: it draws one row per item of a list it holds by
 * reference, and leaves each row's content to an ItemBinder and the action button's clicks to an
 * ItemClickListener. Rows are inflated once and then reused through a ViewHolder kept in the row's
 * tag. The items must be set before the list asks for a count, the binder before rows are drawn,
 * and the listener before a button is pressed.
 */
package com.bridetra.platform.single.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.single.util.ResourceUtil;

import java.util.List;

/**
 * Rows for the items it is given: the ItemBinder fills a row, the row's action button goes to the
 * ItemClickListener. The list stays the caller's own.
 */
public class DownloadAdapter extends BaseAdapter {
	private Context context;
	private List<?> items;
	private ItemBinder itemBinder;
	private ItemClickListener itemClickListener;

	public DownloadAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
	 */
	void setItems(List<?> items) {
		this.items = items;
	}

	void setItemBinder(ItemBinder itemBinder) {
		this.itemBinder = itemBinder;
	}

	void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Removes from the shared list, so the caller's list shrinks too, then redraws.
	 */
	void removeItem(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when an item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "dk_item_flip_list"), parent, false);
			holder = new ViewHolder();
			holder.progressView = convertView.findViewById(id("dk_id_item_flip_progress"));
			holder.statusView = convertView.findViewById(id("dk_id_item_flip_status"));
			holder.iconView = (ImageView) convertView.findViewById(id("dk_id_item_flip_icon"));
			holder.titleView = (TextView) convertView.findViewById(id("dk_id_item_flip_title"));
			holder.versionView = (TextView) convertView.findViewById(id("dk_id_item_flip_version"));
			holder.sizeView = (TextView) convertView.findViewById(id("dk_id_item_flip_size"));
			holder.actionButton = (TextView) convertView.findViewById(id("dk_id_item_flip_action"));
			// One listener per inflated row; it reads holder.position at click time, so it follows
			// whichever item the row shows now.
			holder.actionButton.setOnClickListener(new ActionButtonListener(this, holder));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A reused row starts with its delete panel hidden.
		convertView.findViewById(id("dk_id_item_flip_delete_linear")).setVisibility(View.GONE);
		// Updated on every bind so that a reused row's button acts on its current item.
		holder.position = position;
		itemBinder.bindView(position, holder);
		return convertView;
	}

	private int id(String name) {
		return ResourceUtil.getId(context, name);
	}

	interface ItemBinder {
		void bindView(int position, ViewHolder holder);
	}

	interface ItemClickListener {
		boolean installApk(int position, ViewHolder holder);
	}

	static class ViewHolder {
		View progressView;
		View statusView;
		ImageView iconView;
		TextView titleView;
		TextView versionView;
		TextView sizeView;
		TextView actionButton;
		int position;
	}

	static class ActionButtonListener implements View.OnClickListener {
		final DownloadAdapter owner;
		final ViewHolder holder;

		ActionButtonListener(DownloadAdapter owner, ViewHolder holder) {
			this.owner = owner;
			this.holder = holder;
		}

		@Override
		public void onClick(View view) {
			// The boolean that installApk returns is not used here.
			owner.itemClickListener.installApk(holder.position, holder);
		}
	}
}
