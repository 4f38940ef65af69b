/*
 * Builds a fixed grid of category tiles for the tablet subject header, and turns a tap on a tile
 * into a subject-selected event on the default EventBus. Nothing is drawn until setTileWidth is
 * called. That call uses the column count read in the constructor, fetches the categories and
 * inflates one tile per grid cell. It also stores the category list that onClick uses to map a
 * tile's integer tag back to its category, so clicks resolve against the list from the latest
 * setTileWidth call.
 */
package com.obsalia.discover.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.App;
import com.obsalia.Assets;
import com.obsalia.BuildSettings;
import com.obsalia.R;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.browse.BrowseEvents;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.IntSet;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.infra.utilities.Utilities;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.util.List;

public class SubjectHeaderTabletView extends GridLayout implements View.OnClickListener
{
	/**
	 * Snapshot from the last setTileWidth call; onClick indexes into it by each tile's tag.
	 */
	private List<Category> categories;
	private int            tileWidth;
	private int            columnCount;

	public SubjectHeaderTabletView(@NonNull Context context)
	{
		super(context);

		setBackgroundColor(getResources().getColor(R.color.background));

		columnCount = App.getInstance().getResources().getInteger(R.integer.grid_section_view_categories_primary_columns);
	}

	public void setTileWidth(int tileWidth)
	{
		// Turns the total width into one column's share, e.g. 1000 px over 3 columns gives 333,
		// with the fraction dropped.
		this.tileWidth = (int) ((float) tileWidth / columnCount);
		removeAllViews();

		categories = getCategories();

		if (categories == null || categories.size() == 0)
			return;

		// Rounds up so a partial last row still gets cells: 7 categories in 3 columns give 3 rows
		// and 9 cells, of which the last 2 stay blank.
		int rowCount = (int) Math.ceil(((float) categories.size()) / columnCount);
		int padding = Utilities.dpToPx(1.0F);
		LayoutParams layoutParams;
		View view;
		Category category;
		TextView title;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		TextView icon;
		int index = -1;

		for (int row = 0; row < rowCount; row++) {
			for (int column = 0; column < columnCount; column++) {
				index++;

				view = inflater.inflate(2130903172, this, false);
				view.setTag(index);

				layoutParams = new LayoutParams();
				category = null;

				// Cells past the end of the list are placeholders with no text and no click
				// listener, so onClick never sees an out-of-range tag.
				if (index < categories.size()) {
					category = categories.get(index);
					view.setOnClickListener(this);
				}

				title = (TextView) ButterKnife.findById(view, R.id.subject_childitem_title);
				icon = (TextView) ButterKnife.findById(view, R.id.subject_childitem_icon);
				icon.setTypeface(Assets.getIcomoonFont());

				if (category != null) {
					icon.setText(CategoriesMapper.getLabel(BuildSettings.isV2bBuild() ? category.LDCID : category.ID));
					title.setText(category.getTitle());
				}

				layoutParams.columnSpec = GridLayout.spec((column));
				layoutParams.rowSpec = GridLayout.spec((row));
				layoutParams.width = this.tileWidth;
				layoutParams.height = LayoutParams.WRAP_CONTENT;
				layoutParams.bottomMargin = padding;

				// Every column but the last gets a 1 dp gap on its right, and its tile is widened
				// by the same amount.
				if (column < columnCount - 1) {
					layoutParams.rightMargin = padding;
					layoutParams.width += padding;
				}

				addView(view, layoutParams);
			}
		}
	}

	@DebugLog
	protected List<Category> getCategories()
	{
		IntSet filter = new IntSet(new int[]{1});

		return CategoriesDB.getInstance().getCategories(filter, 0, "name",
		                                                "asc");
	}

	@Override
	public void onClick(@NonNull View v)
	{
		Category category = categories.get((Integer) v.getTag());

		EventBus.getDefault().post(new BrowseEvents.SubjectSelectedEvent(category));
	}
}
