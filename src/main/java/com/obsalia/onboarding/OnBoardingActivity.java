/*
 * Hosts the onboarding screen: it locks phones to portrait, hides the action bar's home, up and
 * title, and loads the onboarding fragment through BaseActivity's loadFragment. Each time it
 * resumes with a logged-in session, it finishes itself, so a user who has logged in is not left on
 * onboarding. Every options menu item is hidden.
 */
package com.obsalia.onboarding;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.FragmentFactory;

public class OnBoardingActivity extends BaseActivity
{
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // The inherited tablet flag decides this, so only non-tablet devices are forced to portrait.
      if(!tablet) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      setContentView(R.layout.activity_onboarding);
      ActionBar actionBar = getDelegate().getSupportActionBar();
      if(actionBar != null)
      {
         actionBar.setDisplayHomeAsUpEnabled(false);
         actionBar.setDisplayShowHomeEnabled(false);
         actionBar.setDisplayShowTitleEnabled(false);
      }
      loadFragment(FragmentFactory.Type.ONBOARDING, "", null);
   }

   @Override
   public void onResume()
   {
      super.onResume();
      // This runs on every resume, including the return from the login screen started by the
      // onboarding fragment.
      if(getSession().isLoggedIn()) finish();
   }

   @Override
   public final void showOfflineFragment()
   {
      loadFragment(FragmentFactory.Type.OFFLINE, "", null);
   }

   @Override
   protected final void showOnboardingFragment()
   {
      loadFragment(FragmentFactory.Type.ONBOARDING, "", null);
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu)
   {
      super.onPrepareOptionsMenu(menu);
      // This runs after the superclass has prepared the menu. It hides every item that was added,
      // then returns true.
      for (int i=0; i<menu.size(); i++)
      {
         MenuItem item = menu.getItem(i);
         if (item != null) item.setVisible(false);
      }
      return true;
   }
}
