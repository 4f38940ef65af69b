/*
 * Shows four onboarding pages in a ViewPager with a circle indicator, a login button and an
 * optional signup button. onCreateView builds the page list, picking tablet images with set
 * vertical alignments or phone images that stay centered. The private adapter then turns each item
 * into an OnBoardingItemFragment whose arguments carry its image, texts and alignment. The current
 * page is saved in onSaveInstanceState and read back in onCreate into a static field that the
 * pager uses on the next view creation. Analytics record page views, and for each button tap, the
 * seconds elapsed since the last resume.
 */
package com.obsalia.onboarding;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.infra.widgets.buttons.OnBoardingButton;
import com.obsalia.infra.widgets.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class OnBoardingFragment extends BaseFragment implements ViewPager.OnPageChangeListener
{
   @Bind           View loginButton;
   @Bind           View exploreButton;
   @Nullable
   @Bind           OnBoardingButton signupButton;
   @Bind           ViewPager pager;
   @Bind           CirclePageIndicator pageIndicator;
   /**
    * Because this field is static, every instance shares it. onCreate overwrites it only when
    * saved state exists, so otherwise it keeps whatever value was last restored, starting at 0.
    */
   private static  int currentItem;
   @Bind           View container;

   private ArrayList<OnBoardingItem> items;
   /**
    * Set on each resume. The button handlers subtract it from the current time to report how long
    * the user stayed before tapping.
    */
   private long startTime;

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      if (savedInstanceState != null)
      {
         currentItem = savedInstanceState.getInt("currentItem", 0);
      }
      handleTitle = false;
   }

   @Override
   public void onStart()
   {
      super.onStart();
      analytics.trackScreen("/onboarding/");
   }

   @Override
   public void onResume()
   {
      super.onResume();
      startTime = System.currentTimeMillis();
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState)
   {
      super.onCreateView(inflater, container, savedInstanceState);
      View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
      ButterKnife.bind(this, view);

      loginButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            Activities.startLogin(OnBoardingFragment.this.getActivity());
            // Integer division truncates to whole seconds. For example, 2500 ms gives 2.
            analytics.trackEventWithValue("onboarding", "open", "login", (System.currentTimeMillis() - startTime) / 1000);
         }
      });

      exploreButton.setVisibility(View.GONE);

      // The signup view is optional in the layout, so its text and click handling are set only
      // when the binder found it.
      if (signupButton != null) {
         signupButton.setText(App.getSignupButtonText(getContext()));
         signupButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               App.openSignup(getContext());
               analytics.trackEventWithValue("onboarding", "open", "signup", (System.currentTimeMillis() - startTime) / 1000);
               analytics.trackEvent("signup", "origin", "onboarding");
            }
         });
      }
      
      items = new ArrayList<OnBoardingItem>();
      // Tablet items pass an explicit vertical image alignment such as 0.35. Phone items use the
      // three-argument constructor, which centers the image at 0.5 on both axes.
      if(Utilities.isTablet(getContext()))
      {
         items.add(new OnBoardingItem(
            getString(R.string.onboarding_title_1),
            getString(R.string.onboarding_msg_1),
            R.drawable.onboarding_tablet_01, 0.35f));
         items.add(new OnBoardingItem(
            getString(R.string.onboarding_title_2),
            getString(R.string.onboarding_msg_2),
            R.drawable.onboarding_tablet_02, 0.2f));
         items.add(new OnBoardingItem(
            getString(R.string.onboarding_title_3),
            getString(R.string.onboarding_msg_3),
            R.drawable.onboarding_tablet_03, 0.4f));
         items.add(new OnBoardingItem(
            getString(R.string.onboarding_title_4),
            getString(R.string.onboarding_msg_4),
            R.drawable.onboarding_tablet_04, 0.2f));
      }
      else
      {
         items.add(new OnBoardingItem(
            getString(R.string.onboarding_title_1),
            getString(R.string.onboarding_msg_1),
            R.drawable.onboarding_phone_01));
         items.add(new OnBoardingItem(
            getString(R.string.onboarding_title_2),
            getString(R.string.onboarding_msg_2),
            R.drawable.onboarding_phone_02));
         items.add(new OnBoardingItem(
            getString(R.string.onboarding_title_3),
            getString(R.string.onboarding_msg_3),
            R.drawable.onboarding_phone_03));
         items.add(new OnBoardingItem(
            getString(R.string.onboarding_title_4),
            getString(R.string.onboarding_msg_4),
            R.drawable.onboarding_phone_04));
      }

      pageIndicator.setVisibility(View.VISIBLE);
      // The listener is attached to the indicator rather than the pager, so page selections reach
      // onPageSelected through the indicator.
      pageIndicator.setOnPageChangeListener(this);
      OnBoardingPagerAdapter adapter = new OnBoardingPagerAdapter(getChildFragmentManager());
      // The adapter must be set before setCurrentItem, so that the restored page index can be
      // applied to a populated pager. The indicator is then attached to the pager once the pager
      // has its pages.
      pager.setAdapter(adapter);
      pager.setCurrentItem(currentItem);
      pageIndicator.setViewPager(pager);
      Utilities.expandTouchArea(exploreButton, Utilities.dpToPx(getContext(), 12.0f));

      // Logs page 0 once per view creation. Any later page changes are logged by onPageSelected.
      analytics.trackEvent("onboarding", "page", Integer.toString(0));
      return view;
   }

   @Override
   public void onSaveInstanceState(Bundle outState)
   {
      // Stores the pager's live position. onCreate reads it back into currentItem when the
      // fragment is recreated.
      outState.putInt("currentItem", pager.getCurrentItem());
      super.onSaveInstanceState(outState);
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

   @Override
   public final void onPageSelected(int position)
   {
      analytics.trackEvent("onboarding", "page", Integer.toString(position));
   }

   @Override
   public final void onPageScrollStateChanged(int state) {}

   @Override
   @NonNull
   public final String getPageKey()
   {
      return "splash";
   }


   /**
    * Immutable data for one page. imagePosX and imagePosY are the alignment fractions that
    * OnBoardingItemFragment assigns to CropImageView's alignX and alignY. X is always 0.5.
    */
   private final static class OnBoardingItem
   {
      private final String title;
      private final String text;
      @DrawableRes private final int imageId;
      private final float imagePosX;
      private final float imagePosY;

      private OnBoardingItem(@NonNull String title, @NonNull String text, @DrawableRes int imageId)
      {
         this.title = title;
         this.text = text;
         this.imageId = imageId;
         imagePosX = 0.5f;
         imagePosY = 0.5f;
      }

      /**
       * Used for the tablet pages, which keep X centered and take a custom vertical alignment, for
       * example 0.2.
       */
      private OnBoardingItem(@NonNull String title, @NonNull String text, @DrawableRes int imageId, float imagePosY)
      {
         this.title = title;
         this.text = text;
         this.imageId = imageId;
         imagePosX = 0.5f;
         this.imagePosY = imagePosY;
      }
   }


   /**
    * A state-saving pager adapter that reads the enclosing fragment's items list, so it depends on
    * onCreateView having filled that list first.
    */
   private final class OnBoardingPagerAdapter extends FragmentStatePagerAdapter
   {

      private OnBoardingPagerAdapter(@NonNull FragmentManager fm)
      {
         super(fm);
      }

      @Override
      public final Fragment getItem(int position)
      {
         // Creates a new fragment on each call and passes the page data only through its arguments
         // bundle. The page's onCreate reads them back from that bundle.
         OnBoardingItemFragment frag = new OnBoardingItemFragment();

         Bundle args = new Bundle();
         args.putInt("imageId", items.get(position).imageId);
         args.putString("title", items.get(position).title);
         args.putString("text", items.get(position).text);
         args.putFloat("imagePosX", items.get(position).imagePosX);
         args.putFloat("imagePosY", items.get(position).imagePosY);
         frag.setArguments(args);

         return frag;
      }

      @Override
      public final int getCount()
      {
         // Guards against items being null before onCreateView has run, reporting no pages in that
         // case.
         return items == null ? 0 : items.size();
      }
   }
}
