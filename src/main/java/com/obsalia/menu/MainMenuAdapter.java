/*
 * Supplies the colours, backgrounds, layouts and row binding for an expandable side menu built on
 * BaseMenuAdapter. The header, group and special-view methods inflate a layout and store its child
 * views in a ViewHolder. The bind methods later fill those holder fields from a MenuEntry or
 * Group, so each field they touch must already have been set by the matching create method. Child
 * rows are styled by entryType: indented entries and controllers, the signed-in user header, a
 * signup row and a downloads-without-access row.
 */
package com.obsalia.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.Library;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.core.list.adapter.ExpandableArrayListAdapter.Group;
import com.obsalia.infra.model.MenuEntry;

public class MainMenuAdapter extends BaseMenuAdapter {

	public MainMenuAdapter(Context context) {
		super(context);
		init(context);
	}

	@Override
	public final int getGroupTextColor(boolean isVisible) {
		// Returns colour resource IDs, not resolved colours; getGroupView turns them into a colour
		// through getResources().getColor.
		return isVisible ? R.color.menu_group_text_color_visible : R.color.menu_group_text_color_invisible;
	}

	@Override
	public final int getGroupBackgroundRes(boolean isVisible) {
		return isVisible ? R.drawable.menu_selector_group_header : R.drawable.menu_selector_group_collapsed;
	}

	@Override
	public final int getExpandedGroupColor() {
		return R.color.menu_group_text_color_visible;
	}

	@Override
	public final int getChildTextColorRes() {
		return R.color.menu_child_text_color;
	}

	@Override
	public final View createSeparatorView(ViewGroup parent) {

		// Passing false for attachToRoot uses the parent only for layout params and leaves adding
		// the view to the list.
		return inflater.inflate(R.layout.menu_separator, parent, false);
	}

	@Override
	public final View createHeaderView(ViewHolder holder, ViewGroup parent) {

		View v = inflater.inflate(R.layout.menu_header, parent, false);

		// In this layout R.id.icon is stored as the indicator and R.id.icon2 as the icon.
		holder.title = (TextView) v.findViewById(R.id.title);
		holder.indicator = (ImageView) v.findViewById(R.id.icon);
		holder.icon = (ImageView) v.findViewById(R.id.icon2);
		holder.badge = v.findViewById(R.id.badge);

		return v;
	}

	@Override
	public final View createSpecialView(MenuEntry entry, ViewHolder holder, ViewGroup parent) {

		// A plain empty View is returned when entryType matches none of the three branches;
		// holder.title is then left unset.
		View v = new View(context);

		if (entry.entryType == MenuEntry.EntryType.TYPE_USER){

			v = inflater.inflate(R.layout.sidemenu_account_header, parent, false);
			holder.title = (TextView) v.findViewById(R.id.username);
		}
		else if (entry.entryType == MenuEntry.EntryType.TYPE_SIGNUP){

			v = inflater.inflate(R.layout.menu_account_signup, parent, false);
			holder.title = (TextView) v.findViewById(R.id.title);
		}
		else if (entry.entryType == MenuEntry.EntryType.TYPE_DOWNLOADS_NO_ACCESS){

			v = inflater.inflate(R.layout.menu_downloads_no_access, parent, false);
			holder.title = (TextView) v.findViewById(R.id.title);
		}

		return v;
	}

	@Override
	public final View createItemView(ViewGroup parent) {

		View v = inflater.inflate(R.layout.menu_separator, parent, false);

		// This assumes the inflated layout contains R.id.badge, so the badge starts hidden on
		// every new item row.
		View viewBadge = v.findViewById(R.id.badge);
		viewBadge.setVisibility(View.GONE);

		return v;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		// The tag is expected to hold a ViewHolder; a null tag or a missing title leaves the text
		// colour unchanged.
		View v = super.getGroupView(groupPosition, isExpanded, convertView, parent);

		BaseMenuAdapter.ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null && holder.title != null){

			Group<MenuEntry> group = groups.get(groupPosition);
			// The colour is set on every call because a recycled convertView can still carry the
			// colour of another group.
			holder.title.setTextColor(context.getResources().getColor(getGroupTextColor(group.isVisible())));
		}

		return v;
	}

	@Override
	public final View bindChildView(final Group<MenuEntry> group, final int groupPosition, final int childPosition,
								 MenuEntry entry,
			             			 View view, 
			             			 ViewHolder holder) {

		// Entries and controllers share one layout and differ only in indent: TYPE_ENTRY gets the
		// level-1 indent and TYPE_CONTROLLER the level-0 indent.
		if (entry.entryType == MenuEntry.EntryType.TYPE_ENTRY || entry.entryType == MenuEntry.EntryType.TYPE_CONTROLLER){
		
			int paddingLeft = (int) context.getResources().getDimension(
					entry.entryType == MenuEntry.EntryType.TYPE_ENTRY ? R.dimen.sidemenu_entry_indent_level_1
							: R.dimen.sidemenu_entry_indent_level_0);

			// Only the left padding changes; the other three sides are copied from the title's
			// current padding.
			holder.title.setPadding(paddingLeft, holder.title.getPaddingTop(), holder.title.getPaddingRight(),
					holder.title.getPaddingBottom());

			// The background follows the group's expanded state, not the entry's own state.
			view.setBackgroundResource(group.isExpanded() ? R.drawable.menu_selector_entry_visible_group
					: R.drawable.smenu_selector_entry_invisible_group);

			holder.title.setText(entry.name);
			// The title looks enabled only when the entry is both enabled and accessible, while
			// the row's enabled state follows isEnabled alone. An enabled entry without access
			// therefore still takes clicks but shows a dimmed title.
			holder.title.setEnabled(entry.isEnabled && (entry.hasAccess));

			view.setEnabled(entry.isEnabled && true);

			if (holder.indicator != null) {

				if (entry.iconId != 0) {

					holder.indicator.setImageResource(entry.iconId);
					holder.indicator.setVisibility(View.VISIBLE);
				} else {
					holder.indicator.setVisibility(View.GONE);
				}
			}

			// Unlike the indicator, holder.icon is not null-checked, so the layout used for these
			// rows must provide it.
			if (entry.rightIconId != 0) {

				holder.icon.setImageResource(entry.rightIconId);
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
			}

			if (holder.subtitle != null){

				// A non-null fontIcon is shown as text in the subtitle; otherwise the subtitle is
				// hidden.
				if (entry.fontIcon != null){

					holder.subtitle.setVisibility(View.VISIBLE);
					holder.subtitle.setText(entry.fontIcon);
				}
				else {

					holder.subtitle.setVisibility(View.GONE);
				}
			}
			
		}

		else if (entry.entryType == MenuEntry.EntryType.TYPE_USER){

			// Without a session user the title keeps whatever text the recycled view already had.
			if (Session.get().user != null) {

				// Fills the placeholders in the template, so "Welcome {firstname} {lastname}" with
				// Ann and Lee gives "Welcome Ann Lee". String.replace throws if either name is
				// null.
				String userName = context.getString(R.string.welcome_user).replace("{firstname}", Session.get().user.FirstName).
						replace("{lastname}", Session.get().user.LastName);

				holder.title.setText(userName);
				holder.title.setTextColor(Color.WHITE);
			}
			
			if (holder.badge != null){
				
			    // The badge is shown only while the library has no user cultures.
			    if (Library.getInstance().hasUserCultures()){
			        
					holder.badge.setVisibility(View.GONE);
			    }
			    else {
			    	
			    	holder.badge.setVisibility(View.VISIBLE);
			    }
			}
		}
		else if (entry.entryType == MenuEntry.EntryType.TYPE_SIGNUP){

			holder.title.setText(entry.name);
			holder.title.setEnabled(entry.isEnabled);

			// A new listener replaces the previous one on each bind, so a recycled title never
			// keeps an old position.
			holder.title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (itemClickListener != null) {

						// the row is enabled only while the click is dispatched
						view.setEnabled(true);
						// The row is passed as the clicked view with id 0, letting the shared
						// child-click handler treat the signup row like any other child.
						itemClickListener.onChildClick(menuView, view, groupPosition, childPosition, 0);
						view.setEnabled(false);
					}
				}
			});
			// the row itself stays disabled; clicks go through the title
			view.setEnabled(false);
		}
		else if (entry.entryType == MenuEntry.EntryType.TYPE_DOWNLOADS_NO_ACCESS){

			holder.title.setText(entry.name);
		}
		
		
		// Every type except TYPE_USER hides the badge, so a recycled user row cannot leave it
		// visible.
		if (holder.badge != null && entry.entryType != MenuEntry.EntryType.TYPE_USER){
			
		    holder.badge.setVisibility(View.GONE);
		}
		
		return view;
	}

	@Override
	public final View createGroupView(ViewHolder holder, ViewGroup parent) {

		// Reuses the header layout, but here R.id.icon2 is kept as container instead of icon.
		View v = inflater.inflate(R.layout.menu_header, parent, false);

		holder.title = (TextView) v.findViewById(R.id.title);
		holder.container = v.findViewById(R.id.icon2);
		holder.indicator = (ImageView) v.findViewById(R.id.icon);
		holder.badge = v.findViewById(R.id.badge);

		return v;
	}

	@Override
	public final void bindGroupView(ViewHolder holder, Group<MenuEntry> group) {

		int paddingLeft = 0;
		
		// Level 0 groups get no indicator and the base indent; any deeper level gets the level-1
		// indent.
		if(group.getLevel() != 0){
			
			 paddingLeft = (int) context.getResources().getDimension(R.dimen.sidemenu_entry_indent_level_1);

             holder.indicator.setVisibility(View.VISIBLE);
	         holder.indicator.setImageResource(group.getLevel());
		}
		else {

			holder.indicator.setVisibility(View.GONE);
			paddingLeft = (int) context.getResources().getDimension(R.dimen.sidemenu_entry_indent_level_0);
		}

		// Only the left padding changes, as in the child rows.
		holder.title.setPadding(paddingLeft, holder.title.getPaddingTop(), holder.title.getPaddingRight(),
				holder.title.getPaddingBottom());
	}

}
