/*
 * Shows one onboarding page. onCreate reads the image id, texts and alignment from the arguments
 * bundle, and onCreateView applies them to the bound views. After the first layout pass, it raises
 * the text block by the height of the onboarding screen's container view and sizes the protector
 * view behind it. On destroy, it passes itself to the app's watchObject.
 */
package com.obsalia.onboarding;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.infra.widgets.images.CropImageView;

public class OnBoardingItemFragment extends Fragment
{
   @Bind           CropImageView image;
   @Bind           TextView titleView;
   @Bind           TextView messageView;
   @Bind           View texts;
   @Bind           View textProtector;
   @DrawableRes    private int imageId;
   private String title;
   private String text;
   private float imagePosX;
   private float imagePosY;

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      Bundle args = getArguments();
      // When no arguments are present, the fields keep their defaults: zero for the image and
      // alignments, and null for the texts.
      if (args != null)
      {
         imageId = args.getInt("imageId");
         title = args.getString("title");
         text = args.getString("text");
         imagePosX = args.getFloat("imagePosX");
         imagePosY = args.getFloat("imagePosY");
      }
   }

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      super.onCreateView(inflater, container, savedInstanceState);
      final View root = inflater.inflate(R.layout.fragment_onboarding_item, container, false);
      ButterKnife.bind(this, root);
      // Searches the pager's parent for the onboarding layout's container view. The result may be
      // null, which the layout listener checks before using it.
      final View parent = ((View) container.getParent()).findViewById(R.id.container);
      image.alignX = imagePosX;
      image.alignY = imagePosY;
      image.setImageResource(imageId);
      titleView.setText(title);
      messageView.setText(text);
      root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
      {
         @Override
         public void onGlobalLayout()
         {
            // Removes itself first so the adjustment runs only once. Otherwise, the requestLayout
            // below would cause further global layouts to re-run it.
            Utilities.removeLayoutListener(root, this);
            if(parent != null)
            {
               // Lift the texts above the parent's container and stretch the protector behind them
               final int parentHeight = parent.getHeight();
               ((FrameLayout.LayoutParams) texts.getLayoutParams()).bottomMargin = parentHeight;
               // Example: with a parent 200 px tall, texts measuring 300 px and 50 dp equal to 100
               // px at density 2, the protector becomes 600 px tall.
               textProtector.getLayoutParams().height =
                  parentHeight + texts.getMeasuredHeight() + Utilities.dpToPx(getContext(), 50.0f);
               root.requestLayout();
            }
         }
      });
      return root;
   }

   @Override
   public void onDestroy()
   {
      App.getApp(getContext()).watchObject(this);
      super.onDestroy();
   }
}
