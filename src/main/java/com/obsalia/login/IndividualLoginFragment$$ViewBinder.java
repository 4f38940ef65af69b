/*
 * Fills and clears the optional social sign-in and badge view fields of an individual login
 * fragment, on top of the base login binder. bind lets the parent binder run first, then looks up
 * four views by id; unbind clears the parent's fields before nulling these four.
 */
package com.obsalia.login;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class IndividualLoginFragment$$ViewBinder<T extends IndividualLoginFragment> extends BaseLoginFragment$$ViewBinder<T> {
  @Override
  public final void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    // Optional lookups leave a field null when the layout has no view with that id, so the
    // fragment must null-check each of these four before use.
    target.socialLinkedIn = finder.findOptionalView(source, R.id.social_linkedin);
    target.socialFacebook = finder.findOptionalView(source, R.id.social_facebook);
    target.socialGoogle = finder.findOptionalView(source, R.id.social_gplus);
    target.truste = finder.findOptionalView(source, R.id.truste);
  }

  @Override
  public final void unbind(T target) {
    super.unbind(target);

    // After unbind, code reading these fields sees null rather than views from a torn-down layout.
    target.socialLinkedIn = null;
    target.socialFacebook = null;
    target.socialGoogle = null;
    target.truste = null;
  }
}
