/*
 * Binds the organization-login fragment's four views from its inflated layout into the fragment's
 * fields, and clears them again. inject looks up each view as required by resource id, so a
 * missing id fails with the field name in the message. reset nulls the same fields so the fragment
 * keeps no view references.
 */
package com.obsalia.v2b.login;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.obsalia.R;

// Generated code from Butter Knife. Do not modify!
public class V2BOrganizationLoginFragment$$ViewInjector<T extends V2BOrganizationLoginFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.portalDomain = (Spinner) finder.findRequiredView(source, R.id.portal_domain, "field 'portalDomain'");
    target.portalLoginButton = (Button) finder.findRequiredView(source, R.id.portal_login_button, "field 'portalLoginButton'");
    // No cast is needed here because the fragment only toggles this view's visibility.
    target.portalLoginLoading = finder.findRequiredView(source, R.id.portal_login_loading, "field 'portalLoginLoading'");
    target.ipLoginButton = (Button) finder.findRequiredView(source, R.id.ip_login_button, "field 'ipLoginButton'");
  }

  @Override public void reset(T target) {
    target.portalDomain = null;
    target.portalLoginButton = null;
    target.portalLoginLoading = null;
    target.ipLoginButton = null;
  }
}
