/*
 * Binds DebugLayerView's urlText to debug_text_url_content as a required view, so binding throws
 * when that view is missing, and unbind sets the field back to null.
 */
package com.obsalia.videoplayer.layers;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class DebugLayerView$$ViewBinder<T extends DebugLayerView>
  implements ButterKnife.ViewBinder
{
  @Override
  public final void bind(ButterKnife.Finder paramFinder, Object paramT, Object paramObject)
  {
    ((DebugLayerView) paramT).urlText = ((TextView)paramFinder.findRequiredView(paramObject, R.id.debug_text_url_content, "field 'textViewURLContent'"));
  }

  @Override
  public final void unbind(Object paramT)
  {
    ((DebugLayerView) paramT).urlText = null;
  }
}
