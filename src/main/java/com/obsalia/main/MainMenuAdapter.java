/*
 * Supplies the main menu's look through overrides of BaseMenuAdapter: which layouts, colours,
 * paddings and icons each group and entry row uses. The create methods inflate a row and fill a
 * ViewHolder, and the bind methods put a MenuEntry or group into that holder. getGroupView also
 * colours group titles by whether the group is selectable. Entries are styled by entryType.
 * Standard and controller rows get padding, icons and enabled state. The user row shows the
 * session user's formatted name, the signup row forwards taps on its title, and the downloads
 * no-access row shows only its name.
 */
package com.obsalia.main;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.adapter.ExpandableArrayListAdapter;
import com.obsalia.infra.model.MenuEntry;
import com.obsalia.infra.model.MenuEntry.EntryType;
import com.obsalia.infra.model.User;
import com.obsalia.menu.BaseMenuAdapter;

import static com.obsalia.infra.model.MenuEntry.EntryType.TYPE_CONTROLLER;
import static com.obsalia.infra.model.MenuEntry.EntryType.TYPE_ENTRY;
import static com.obsalia.infra.model.MenuEntry.EntryType.TYPE_SIGNUP;
import static com.obsalia.infra.model.MenuEntry.EntryType.TYPE_USER;

public class MainMenuAdapter extends BaseMenuAdapter {


    public MainMenuAdapter(final Context context) {
        super(context);
        // init runs right after the base constructor, with the same context.
        init(context);
    }

    @Override
    public final int getEnabledTextColor(final boolean isEnabled) {
        // Returns colour resource ids, not colour values; getGroupView resolves them through
        // getResources().getColor.
        return isEnabled ? R.color.menu_light_item_text_enabled : R.color.menu_light_item_text_disabled;
    }

    @Override
    public final int getGroupBackgroundResource(final boolean isExpanded) {
        // The collapse arrow is shown while the group is expanded and the expand arrow while it is
        // collapsed.
        return isExpanded ? R.drawable.ic_menu_collapse : R.drawable.ic_menu_expand;
    }

    @Override
    public final int getExpandedTextColor() {
        return R.color.menu_light_item_text_enabled;
    }

    @Override
    public final int getDefaultTextColor() {
        return R.color.list_item_menu_light_text;
    }

    @Override
    public final View createSeparatorView(final ViewGroup parent) {
        return inflater.inflate(R.layout.list_item_menu_separator, parent, false);
    }

    @Override
    public final View createHeaderView(ViewHolder viewHolder, ViewGroup parent) {
        // Header rows use the same layout as group rows; the views are looked up once here and
        // kept in the holder for reuse.
        final View newView = inflater.inflate(R.layout.list_item_menu_entry, parent, false);
        viewHolder.title = (TextView) newView.findViewById(R.id.title);
        viewHolder.rightIcon = (ImageView) newView.findViewById(R.id.leftIcon);
        viewHolder.icon = (ImageView) newView.findViewById(R.id.rightIcon);
        viewHolder.indicator = newView.findViewById(R.id.separator);
        return newView;
    }

    @Override
    public final View createEntryView(MenuEntry entry, ViewHolder viewHolder, ViewGroup parent) {
        // Starts as a plain empty View. Only user, signup and downloads no-access entries replace
        // it with an inflated layout and a title, so any other entry type gets a blank view with
        // viewHolder.title left unset.
        View newView = new View(context);
        if (entry.entryType == TYPE_USER) {
            newView = inflater.inflate(R.layout.list_item_menu_user, parent, false);
            viewHolder.title = (TextView) newView.findViewById(R.id.username);
        } else if (entry.entryType == TYPE_SIGNUP) {
            newView = inflater.inflate(R.layout.list_item_menu_signup, parent, false);
            viewHolder.title = (TextView) newView.findViewById(R.id.title);
        } else if (entry.entryType == EntryType.TYPE_DOWNLOADS_NO_ACCESS) {
            newView = inflater.inflate(R.layout.list_item_menu_downloads_no_access, parent, false);
            viewHolder.title = (TextView) newView.findViewById(R.id.title);

        }
        return newView;
    }

    @Override
    public final View createDefaultEntryView(final ViewGroup parent) {
        // Default entries reuse the separator layout with the separator line hidden, which gives
        // an empty row.
        View newView = inflater.inflate(R.layout.list_item_menu_separator, parent, false);
        newView.findViewById(R.id.separator).setVisibility(View.GONE);
        return newView;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View groupView, final ViewGroup parent) {
        // Lets the base build or reuse the row, then recolours its title: the enabled colour for
        // selectable groups and the disabled colour otherwise. A row without a holder tag or title
        // comes back unchanged.
        groupView = super.getGroupView(groupPosition, isExpanded, groupView, parent);
        final ViewHolder viewHolder = (ViewHolder) groupView.getTag();
        if (viewHolder != null && viewHolder.title != null) {
            final ExpandableArrayListAdapter.Group<MenuEntry> group = groups.get(groupPosition);
            viewHolder.title.setTextColor(context.getResources().getColor(getEnabledTextColor(group.isSelectable())));
        }
        return groupView;
    }

    @Override
    public final View bindChildView(ExpandableArrayListAdapter.Group<MenuEntry> group, final int groupPosition, final int childPosition, final MenuEntry entry, final View childView, final ViewHolder viewHolder) {
        // Standard entries are indented by menu_group_padding_left and controller entries by
        // grid_margin; the other padding sides keep their current values.
        if (entry.entryType == TYPE_ENTRY || entry.entryType == TYPE_CONTROLLER) {
            //get the padding dimension
            final int padding = (int) context.getResources().getDimension(
                    entry.entryType == TYPE_ENTRY ? R.dimen.menu_group_padding_left : R.dimen.grid_margin);
            viewHolder.title.setPadding(
                    padding,
                    viewHolder.title.getPaddingTop(),
                    viewHolder.title.getPaddingRight(),
                    viewHolder.title.getPaddingBottom()
            );
            //update the background resource
            childView.setBackgroundResource(group.isExpanded() ? R.drawable.list_item_menu_child_light_bg : R.drawable.transparent);
            //bind title
            viewHolder.title.setText(entry.name);
            // The title is dimmed when the entry is disabled or lacks access, but the row follows
            // isEnabled only, so an enabled entry without access stays clickable with a dimmed
            // title.
            viewHolder.title.setEnabled(entry.isEnabled && entry.hasAccess);
            childView.setEnabled(entry.isEnabled);
            //check if left icon needs to be set
            if (viewHolder.rightIcon != null) {
                // An icon id of 0 means no icon, and the view is set to GONE so it takes no space;
                // the right icon below follows the same rule.
                if (entry.iconId != 0) {
                    viewHolder.rightIcon.setImageResource(entry.iconId);
                    viewHolder.rightIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rightIcon.setVisibility(View.GONE);
                }
            }//check if the right icon needs to be set
            if (entry.rightIconId != 0) {
                viewHolder.icon.setImageResource(entry.rightIconId);
                viewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }
            //check and set font icon
            if (viewHolder.subtitle != null) {
                // A font icon, when present, is shown as text in the subtitle view.
                if (entry.fontIcon != null) {
                    viewHolder.subtitle.setVisibility(View.VISIBLE);
                    viewHolder.subtitle.setText(entry.fontIcon);
                } else {
                    viewHolder.subtitle.setVisibility(View.GONE);
                }
            }
        } else if (entry.entryType == TYPE_USER) {
            //get the user
            final User user = App.getApp(childView.getContext()).appComponent.session().user;
            // The name is shown if at least one part is set, and a missing part becomes an empty
            // string; FirstName "Ann" with LastName null replaces [firstname] with "Ann" and
            // [lastname] with "" in format_username.
            if (user != null && (user.FirstName != null || user.LastName != null)) {
                String username = this.context.getString(R.string.format_username);
                username = username.replace("[firstname]", user.FirstName != null ? user.FirstName : "");
                username = username.replace("[lastname]", user.LastName != null ? user.LastName : "");
                viewHolder.title.setText(username);
                viewHolder.title.setTextColor(Color.WHITE);
                viewHolder.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.title.setVisibility(View.GONE);
            }
            if (viewHolder.indicator != null) {
                // The indicator shows only when the library has no user cultures, the same case in
                // which MainMenu adds a spacer after this row.
                if (App.getApp(childView.getContext()).appComponent.library().hasUserCultures()) {
                    viewHolder.indicator.setVisibility(View.GONE);
                } else {
                    viewHolder.indicator.setVisibility(View.VISIBLE);
                }
            }
        } else if (entry.entryType == TYPE_SIGNUP) {
            viewHolder.title.setText(entry.name);
            viewHolder.title.setEnabled(entry.isEnabled);
            // The whole signup row is disabled after binding, so only its title takes taps. The
            // handler enables the row just for the forwarded onChildClick call, then disables it
            // again, and does nothing when no menuItemClickListener is set.
            viewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null) {
                        childView.setEnabled(true);
                        menuItemClickListener.onChildClick(menuListView, childView, groupPosition, childPosition, 0L);
                        childView.setEnabled(false);
                    }
                }
            });
            childView.setEnabled(false);
        } else if (entry.entryType == EntryType.TYPE_DOWNLOADS_NO_ACCESS) {
            viewHolder.title.setText(entry.name);
        }
        //hide the indicator
        if (viewHolder.indicator != null && entry.entryType != TYPE_USER) {
            // Every entry except the user row has its indicator hidden; the user row's indicator
            // was set above.
            viewHolder.indicator.setVisibility(View.GONE);
        }
        return childView;
    }

    @Override
    public final View createGroupView(final ViewHolder viewHolder, final ViewGroup parent) {
        // Uses the same layout as createHeaderView, but here the view with id rightIcon is stored
        // as the background and the one with id leftIcon as the group icon.
        final View newView = inflater.inflate(R.layout.list_item_menu_entry, parent, false);
        viewHolder.title = (TextView) newView.findViewById(R.id.title);
        viewHolder.background = newView.findViewById(R.id.rightIcon);
        viewHolder.rightIcon = (ImageView) newView.findViewById(R.id.leftIcon);
        viewHolder.indicator = newView.findViewById(R.id.separator);
        return newView;
    }

    @Override
    public final void bindGroupView(final ViewHolder viewHolder, final ExpandableArrayListAdapter.Group<MenuEntry> group) {
        //get the padding and set icon resource
        final int padding;
        // getIndex is passed to setImageResource, so a nonzero value must be a drawable id; such
        // groups get the icon and the menu_group_padding_left indent, while index 0 hides the icon
        // and uses grid_margin.
        if (group.getIndex() != 0) {
            padding = (int) context.getResources().getDimension(R.dimen.menu_group_padding_left);
            viewHolder.rightIcon.setVisibility(View.VISIBLE);
            viewHolder.rightIcon.setImageResource(group.getIndex());
        } else {
            viewHolder.rightIcon.setVisibility(View.GONE);
            padding = (int) context.getResources().getDimension(R.dimen.grid_margin);
        }
        viewHolder.title.setPadding(
                padding,
                viewHolder.title.getPaddingTop(),
                viewHolder.title.getPaddingRight(),
                viewHolder.title.getPaddingBottom()
        );
    }
}
