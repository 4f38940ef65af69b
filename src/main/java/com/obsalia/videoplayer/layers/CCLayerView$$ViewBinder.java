/*
 * Sets CCLayerView's caption field from the caption_layout view, looked up as an optional view, so
 * the field stays null when the layout lacks that view.
 */
package com.obsalia.videoplayer.layers;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.exoplayer.text.SubtitleLayout;
import com.obsalia.android.root.R;

public class CCLayerView$$ViewBinder<T extends CCLayerView>
  implements ButterKnife.ViewBinder
{
  @Override
  public final void bind(ButterKnife.Finder paramFinder, Object paramT, Object paramObject)
  {
    ((CCLayerView) paramT).captionLayout = ((SubtitleLayout)paramFinder.findOptionalView(paramObject, R.id.caption_layout));
  }

  /**
   * Clears the field so the view is no longer held after unbinding.
   */
  @Override
  public final void unbind(Object paramT)
  {
    ((CCLayerView) paramT).captionLayout = null;
  }
}
