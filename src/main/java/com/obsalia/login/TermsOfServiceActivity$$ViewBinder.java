/*
 * Fills six view fields of TermsOfServiceActivity from the inflated layout: the WebView showing
 * the terms, the footer, decline and header text views, the accept button and the button
 * container. Each lookup is required, so every id must exist in the layout that is set before
 * binding. Each cast assumes the view's actual type. Unbind sets all six fields back to null.
 */
package com.obsalia.login;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

// Generated code from Butter Knife. Do not modify!
public class TermsOfServiceActivity$$ViewBinder<T extends com.obsalia.login.TermsOfServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the activity calls ButterKnife.bind after setContentView, so the ids resolve against
   * the terms layout; the fields are package-private so this class can assign them directly.
   */
  @Override public final void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.terms_of_service, "field 'termsOfService'");
    target.termsOfService = (WebView) view;
    view = finder.findRequiredView(source, R.id.terms_of_service_footer, "field 'termsOfServiceFooter'");
    target.termsOfServiceFooter = (TextView) view;
    view = finder.findRequiredView(source, R.id.terms_of_service_decline, "field 'termsOfServiceDecline'");
    target.termsOfServiceDecline = (TextView) view;
    view = finder.findRequiredView(source, R.id.accept_button, "field 'acceptButton'");
    target.acceptButton = (Button) view;
    view = finder.findRequiredView(source, R.id.header_layout, "field 'termsOfServiceHeader'");
    target.termsOfServiceHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = (ViewGroup) view;
  }

  /**
   * After this the activity's null checks on these fields skip work instead of touching views.
   */
  @Override public final void unbind(final T target) {
    target.termsOfService = null;
    target.termsOfServiceFooter = null;
    target.termsOfServiceDecline = null;
    target.acceptButton = null;
    target.termsOfServiceHeader = null;
    target.buttonLayout = null;
  }
}
