/*
 * Binds the debug fragment's list as a required view, which throws when absent, and its loading
 * bar as optional, which can stay null; reset clears both fields.
 */
package com.obsalia.settings.debug;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.infra.app.list.views.BaseRecyclerView;

public class DebugSettingsFragment$$ViewInjector<T extends com.obsalia.settings.debug.DebugSettingsFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.list = (BaseRecyclerView) finder.findRequiredView(source, 2131755159, "field 'list'");
    target.loadingBar = (ProgressBar) finder.findOptionalView(source, 2131755151);
  }

  public void reset(T target) {
    target.list = null;
    target.loadingBar = null;
  }
}
