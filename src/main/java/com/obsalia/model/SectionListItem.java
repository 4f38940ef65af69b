/*
 * Describes one section of a list screen: the inherited title and type, the list of items to show,
 * and display and behavior settings. These settings include background color and drawable, row
 * count, image margin and overlay, a subtitle formatter, a click listener, a target fragment type,
 * analytics values and display keys. Each value has a plain getter and setter. The settings are
 * filled after construction and read when the section is drawn.
 */
package com.obsalia.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.core.FragmentFactory;
import com.obsalia.core.sections.SectionView;
import com.obsalia.sections.CoursesGridSectionView;

import java.util.ArrayList;

public class SectionListItem extends SimpleListItem {
	/**
	 * A {@link SimpleListItem} that holds a data list and the display settings of a section.
	 */

	private ArrayList<?> data;
	/**
	 * The int fields here are zero until set, and the object fields are null until set.
	 */
	private int sectionBackgroundColor;
	private FragmentFactory.Type targetFragmentType;
    private int numRows;

    // Analytics tracking values
    private String GACategory;
    private String GAAction;

    /**
     * This is the only setting that starts as true. A top margin is shown unless
     * setTopMarginVisible(false) is called.
     */
    private boolean topMarginVisible = true;

    /**
     * The two keys are normally set together through setLinkedInDisplayKeys.
     */
    private String linkedInParentKey;
    private String linkedInPageKey;


	/**
	 * An int handle for a drawable resource, with no drawable object behind it. It is zero until
	 * set.
	 */
	private int itemBackgroundDrawable;
	private boolean useItemImageMargin;
    private Drawable imageOverLay;
    private CoursesGridSectionView.SubtitleFormatter subtitleFormatter;
	private SectionView.OnSectionItemClickListener onSectionItemClickListener;


	/**
	 * The data list is stored by reference, so later changes to the caller's list show up in this
	 * section.
	 */
	public SectionListItem(String title, int type, ArrayList<?> data) {
        super(title, type);
        this.data = data;
    }
    public int getSectionBackgroundColor() {
        return sectionBackgroundColor;
    }

    public void setSectionBackgroundColor(int sectionBackgroundColor) {
        this.sectionBackgroundColor = sectionBackgroundColor;
    }

    public ArrayList<?> getData() {
        return data;
    }
    public void setData(ArrayList<?> data) {
        this.data = data;
    }

    public FragmentFactory.Type getTargetFragmentType() {
        return this.targetFragmentType;
    }
    public void setTargetFragmentType(FragmentFactory.Type type ) {
        this.targetFragmentType = type;
    }

    public int getNumRows() {
        return numRows;
    }
    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }

    public String getGACategory() {
        return GACategory;
    }
    public void setGACategory(String category) {
        this.GACategory = category;
    }

    public String getGAAction() {
        return GAAction;
    }
    public void setGAAction(String action) {
        this.GAAction = action;
    }
    /**
     * Sets category, then action, through the single setters, so any logic later added to those
     * setters also runs here.
     */
    public void setGAValues( String category, String action ) {
        setGACategory( category );
        setGAAction( action );
    }

    public boolean isTopMarginVisible() {
        return topMarginVisible;
    }
    public void setTopMarginVisible(boolean visible) {
        this.topMarginVisible = visible;
    }

	public String getLinkedInParentKey() {
		return this.linkedInParentKey;
	}
	public void setLinkedInParentKey( String key ) {
		this.linkedInParentKey = key;
	}

	public String getLinkedInPageKey() {
		return this.linkedInPageKey;
	}
	public void setLinkedInPageKey( String key ) {
		this.linkedInPageKey = key;
	}

	/**
	 * Sets the parent key, then the page key, through the single setters.
	 */
	public void setLinkedInDisplayKeys( String parentKey, String pageKey ) {
		setLinkedInParentKey( parentKey );
		setLinkedInPageKey( pageKey );
	}

	public int getItemBackgroundDrawable() {
		return itemBackgroundDrawable;
	}
	public void setItemBackgroundDrawable(int itemBackgroundDrawable) {
		this.itemBackgroundDrawable = itemBackgroundDrawable;
	}

    public boolean isUseItemImageMargin() {
        return useItemImageMargin;
    }
    public void setItemImageMargin(boolean useItemImageMargin) {
        this.useItemImageMargin = useItemImageMargin;
    }
    public Drawable getImageOverLay() {
        return imageOverLay;
    }
    public void setImageOverLay(Drawable overLay) {
        this.imageOverLay = overLay;
    }
    public CoursesGridSectionView.SubtitleFormatter getSubtitleFormatter() {
        return subtitleFormatter;
    }
    public void setSubtitleFormatter(CoursesGridSectionView.SubtitleFormatter subtitleFormatter) {
        this.subtitleFormatter = subtitleFormatter;
    }
	public SectionView.OnSectionItemClickListener getOnSectionItemClickListener() {
		return onSectionItemClickListener;
	}
	public void setOnSectionItemClickListener(SectionView.OnSectionItemClickListener onSectionItemClickListener) {
		this.onSectionItemClickListener = onSectionItemClickListener;
	}

    /**
     * Reads the title string, then the type int. This is the same order as the inherited
     * SimpleListItem.writeToParcel, which this class uses to write itself.
     */
    public SectionListItem(Parcel dest) {
        super(dest.readString(), dest.readInt());
    }

    public static final Parcelable.Creator<SectionListItem> CREATOR = new Parcelable.Creator<SectionListItem>() {

        @Override
        public SectionListItem createFromParcel(Parcel source) {
            return new SectionListItem(source);
        }

        @Override
        public SectionListItem[] newArray(int size) {
            return new SectionListItem[size];
        }
    };
}
