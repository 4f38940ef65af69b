/*
 * Binds the organization login fragment's portal domain field, portal and IP login buttons and
 * help label to views in the source, after the parent injector binds the base fragment's fields;
 * reset clears the same four after the parent's reset.
 */
package com.obsalia.login;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class OrganizationLoginFragment$$ViewInjector<T extends OrganizationLoginFragment> extends BaseLoginFragment$$ViewInjector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each lookup is required, so injection fails with the quoted field name if the layout lacks
    // that id.
    view = finder.findRequiredView(source, 2131755284, "field 'portalDomain'");
    target.portalDomain = finder.castView(view, 2131755284, "field 'portalDomain'");
    view = finder.findRequiredView(source, 2131755285, "field 'portalLoginButton'");
    target.portalLoginButton = finder.castView(view, 2131755285, "field 'portalLoginButton'");
    view = finder.findRequiredView(source, 2131755286, "field 'portalLoginHelp'");
    target.portalLoginHelp = finder.castView(view, 2131755286, "field 'portalLoginHelp'");
    view = finder.findRequiredView(source, 2131755278, "field 'ipLoginButton'");
    target.ipLoginButton = finder.castView(view, 2131755278, "field 'ipLoginButton'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.portalDomain = null;
    target.portalLoginButton = null;
    target.portalLoginHelp = null;
    target.ipLoginButton = null;
  }
}
