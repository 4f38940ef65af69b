/*
 * Binds the two social buttons, the extra social button and the privacy link of an
 * IndividualLoginFragment after the superclass injector binds the base login views. reset clears
 * them in the same way. Every lookup is optional, so a layout without one of these ids leaves that
 * field null.
 */
package com.obsalia.login;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalia.R;

public class IndividualLoginFragment$$ViewInjector<T extends IndividualLoginFragment> extends BaseLoginFragment$$ViewInjector<T>
{
	@Override public void inject(ButterKnife.Finder finder, T target, Object source)
	{
		super.inject(finder, target, source);

		target.socialLinkedIn = finder.findOptionalView(source, R.id.social_linkedin);
		target.socialFacebook = finder.findOptionalView(source, R.id.social_facebook);
		target.socialGoogle = finder.findOptionalView(source, R.id.social_google);
		target.truste = finder.findOptionalView(source, R.id.truste);
	}

	@Override public void reset(T target)
	{
		super.reset(target);

		target.socialLinkedIn = null;
		target.socialFacebook = null;
		target.socialGoogle = null;
		target.truste = null;
	}
}
