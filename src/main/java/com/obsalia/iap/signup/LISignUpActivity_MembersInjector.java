/*
 * Fills LISignUpActivity.liAuth from a Provider<LiAuth>. create wraps the provider, and
 * injectMembers casts the instance, rejects null and calls get once per injection.
 */
package com.obsalia.iap.signup;

import com.linkedin.android.liauthlib.LiAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LISignUpActivity_MembersInjector
  implements MembersInjector
{
  private final Provider<LiAuth> liAuthProvider;
  
  @Override
  public final void injectMembers(Object instance)
  {
    LISignUpActivity activity = (LISignUpActivity)instance;
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activity.liAuth = liAuthProvider.get();
  }
  
  private LISignUpActivity_MembersInjector(Provider<LiAuth> provider)
  {
    // The assert only runs when assertions are enabled.
    assert provider != null;
    liAuthProvider = provider;
  }
  
  public static MembersInjector<LISignUpActivity> create(Provider<LiAuth> provider)
  {
    return new LISignUpActivity_MembersInjector(provider);
  }
}
