/*
 * Binds the organization login fragment's portal domain input, portal login button, portal help
 * text and IP login button to views found in the given source, after the base login binder has
 * bound the inherited fields. Unbinding clears the same four fields.
 */
package com.obsalia.login;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class OrganizationLoginFragment$$ViewBinder<T extends OrganizationLoginFragment> extends BaseLoginFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The parent binds first, so inherited fields are set before these four. Unbind follows the
    // same order.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.portal_login_domain, "field 'portalDomain'");
    target.portalDomain = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.portal_login_button, "field 'portalLoginButton'");
    target.portalLoginButton = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.portal_login_help, "field 'portalLoginHelp'");
    target.portalLoginHelp = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ip_login_button, "field 'ipLoginButton'");
    target.ipLoginButton = (android.widget.Button) view;
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.portalDomain = null;
    target.portalLoginButton = null;
    target.portalLoginHelp = null;
    target.ipLoginButton = null;
  }
}
