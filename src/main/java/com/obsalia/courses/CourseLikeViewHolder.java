/*
 * Holds the views of one course row, header or footer, which ButterKnife fills in from the
 * annotated fields, and enlarges the playlist button's touch area. The four touch-area sizes are
 * read once from dimension resources when the class loads, so the App instance must exist before
 * the first holder is created.
 */
package com.obsalia.courses;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obsalia.android.root.R;
import com.obsalia.App;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseViewHolder;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.infra.widgets.images.CourseImage;

public class CourseLikeViewHolder extends BaseViewHolder {
    static {
        touchAreaLeft = App.getInstance().getResources().getDimensionPixelSize(2131361969);
        touchAreaTop = App.getInstance().getResources().getDimensionPixelSize(2131361970);
        touchAreaRight = App.getInstance().getResources().getDimensionPixelSize(2131361971);
        touchAreaBottom = App.getInstance().getResources().getDimensionPixelSize(2131361968);
    }
    public static final int touchAreaLeft;
    public static final int touchAreaTop;
    public static final int touchAreaRight;
    public static final int touchAreaBottom;

    @InjectView(R.id.item_root)
    @Optional
    public View itemRoot;

    @InjectView(R.id.title)
    public TextView title;
    @InjectView(R.id.image)
    @Optional
    public CourseImage image;
    @InjectView(R.id.overlay)
    @Optional
    public ImageView overlay;
    @InjectView(R.id.subtitle)
    @Optional
    public TextView subtitle;
    @InjectView(R.id.drag)
    @Optional
    public View drag;

    @InjectView(R.id.playlist)
    @Optional
    public ImageButton playlist;

    @InjectView(R.id.additional_text)
    @Optional
    public TextView additionalText;

    @InjectView(R.id.author)
    @Optional
    public TextView author;

    public CourseLikeViewHolder(@NonNull View view, @NonNull RecyclerViewAdapter adapter, boolean isFooter) {
        super(view, adapter);

        // Footers skip injection, so all view fields stay null and the playlist touch area is not
        // expanded.
        if (!isFooter) {
            ButterKnife.inject(this, view);
        }

        if (this.playlist != null) {
            // Extends the playlist button's clickable area by the four touch-area sizes.
            Utilities.expandTouchArea(this.playlist, touchAreaLeft, touchAreaTop, touchAreaRight, touchAreaBottom);
        }
    }

    /**
     * Always injects; CourseLikeAdapter uses it for type 2 headers.
     */
    public CourseLikeViewHolder(@NonNull View view) {
        super(view);

        ButterKnife.inject(this, view);

        if (this.playlist != null) {
            Utilities.expandTouchArea(this.playlist, touchAreaLeft, touchAreaTop, touchAreaRight, touchAreaBottom);
        }
    }
}
