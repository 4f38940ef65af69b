/*
 * Describes one section of a sectioned list. It holds the title and int type from SimpleListItem,
 * plus the section's data list and layout hints: row count, section background colour, item
 * background drawable, image margin and image overlay. It also keeps a GACategory/GAAction pair,
 * two LinkedIn keys, a subtitle formatter and an item click listener. Code that builds a section
 * sets these values and the views that render it read them back; this class does nothing with them
 * itself. Only title and type travel through a Parcel, because writeToParcel is inherited from
 * SimpleListItem and the Parcel constructor reads just those two.
 */
package com.obsalia.infra.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.sections.SectionView;
import com.obsalia.sections.CoursesGridSectionView;

import java.util.ArrayList;

public class SectionListItem extends SimpleListItem {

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

    /**
     * A wildcard list, so any element type fits. The three-argument constructor takes a raw
     * ArrayList and stores it unchanged, so callers must cast the elements they get from getData.
     */
    private ArrayList<?> data;

    private FragmentFactory.Type targetFragmentType;
    private int numRows;

    private String GACategory;
    private String GAAction;

    private int sectionBackgroundColor;

    /**
     * Starts true, unlike the other boolean flag, which starts false; call
     * setTopMarginVisible(false) to turn it off.
     */
    private boolean topMarginVisible = true;

    private String linkedInParentKey;
    private String linkedInPageKey;
    private int itemBackgroundDrawable;
    private boolean useItemImageMargin;
    /**
     * imageOverLay, subtitleFormatter and onSectionItemClickListener hold live objects. They exist
     * only on this instance and are never written to a Parcel.
     */
    private Drawable imageOverLay;

    private CoursesGridSectionView.SubtitleFormatter subtitleFormatter;

    private SectionView.OnSectionItemClickListener onSectionItemClickListener;

    public SectionListItem(Parcel in) {
        // Reads title, then type, the order SimpleListItem.writeToParcel writes them. Every other
        // field keeps its default in the recreated object, so topMarginVisible is true and the
        // rest are zero, false or null.
        super(in.readString(), in.readInt());
    }

    public SectionListItem(String title, int type) {
        super(title, type);
    }

    public SectionListItem(String title, int type, ArrayList data) {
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

    /**
     * @return the Nullable {@link FragmentFactory.Type} for this item, if set via
     * {@link #setTargetFragmentType(FragmentFactory.Type)}.
     */
    public FragmentFactory.Type getTargetFragmentType() {
        return targetFragmentType;
    }

    /**
     * Use this to set the {@link FragmentFactory.Type} that handles this item.
     */
    public void setTargetFragmentType(FragmentFactory.Type targetFragmentType) {
        this.targetFragmentType = targetFragmentType;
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

    public void setGACategory(String gACategory) {
        this.GACategory = gACategory;
    }

    public String getGAAction() {
        return GAAction;
    }

    public void setGAAction(String gAAction) {
        this.GAAction = gAAction;
    }

    /**
     * A shortcut that goes through both setters, so a subclass that overrides either setter also
     * changes what this call does.
     */
    public void setGAValues(String gACategory, String gAAction) {
        setGACategory(gACategory);
        setGAAction(gAAction);
    }

    public boolean isTopMarginVisible() {
        return topMarginVisible;
    }

    public void setTopMarginVisible(boolean topMarginVisible) {
        this.topMarginVisible = topMarginVisible;
    }

    public String getLinkedInParentKey() {
        return linkedInParentKey;
    }

    public void setLinkedInParentKey(String linkedInParentKey) {
        this.linkedInParentKey = linkedInParentKey;
    }

    public String getLinkedInPageKey() {
        return linkedInPageKey;
    }

    public void setLinkedInPageKey(String linkedInPageKey) {
        this.linkedInPageKey = linkedInPageKey;
    }

    /**
     * Like setGAValues, this routes through the two individual setters rather than assigning the
     * fields directly.
     */
    public void setLinkedInDisplayKeys(String linkedInParentKey, String linkedInPageKey) {
        setLinkedInParentKey(linkedInParentKey);
        setLinkedInPageKey(linkedInPageKey);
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

    /**
     * The setter is named setItemImageMargin but writes the same flag that isUseItemImageMargin
     * reads.
     */
    public void setItemImageMargin(boolean useItemImageMargin) {
        this.useItemImageMargin = useItemImageMargin;
    }

    public Drawable getImageOverLay() {
        return imageOverLay;
    }

    public void setImageOverLay(Drawable imageOverLay) {
        this.imageOverLay = imageOverLay;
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
}
