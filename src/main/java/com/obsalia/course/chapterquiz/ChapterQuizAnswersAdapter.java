/*
 * Shows a question's options as cards in a RecyclerView. onCreateContentViewHolder inflates each
 * card, applies an optional fixed text width and records the layout's text color, which
 * onBindContentViewHolder then applies to every label. Binding slides cards in from the right
 * until position totalItems - 1 has been bound. It shows the leading spacer only on the first card
 * and the trailing spacer only on the last, and dims cards whose OptionId is in selectedOptionIds.
 * The list reference is stored, not copied, so the caller's later changes show up on rebinding.
 */
package com.obsalia.course.chapterquiz;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseViewHolder;
import com.obsalia.infra.model.Option;
import com.obsalia.infra.utilities.Utilities;

import java.util.ArrayList;

public class ChapterQuizAnswersAdapter extends RecyclerViewAdapter {

  /**
   * Taken from the inflated layout in onCreateContentViewHolder, which runs before any bind.
   */
  @ColorInt
  private int answerTextColor;
  /**
   * Once position totalItems - 1 has been bound, slideInDone stays true for the adapter's
   * lifetime, so later binds do not animate.
   */
  private int totalItems;
  private boolean slideInDone;
  /**
   * A value of 0 keeps the width defined in the layout.
   */
  private int answerWidth;
  private ArrayList<String> selectedOptionIds;
  /**
   * A value of 1 centers the label text. Any other value, including the default 0, leaves it
   * without gravity.
   */
  int centerMode;

  @Override
  public final void onBindContentViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
    final ChapterQuizAnswersViewHolder answersViewHolder = (ChapterQuizAnswersViewHolder) holder;

    if (!slideInDone) {
      View containerView = answersViewHolder.itemView;
      // For example, with totalItems 3, positions 0, 1 and 2 each start one screen width to the
      // right and slide to 0 over 500 ms. Binding position 2 ends the animation phase. A higher
      // position also ends it, because the check uses >=.
      if (pos >= totalItems - 1) {
        slideInDone = true;
      }
      containerView.setTranslationX(Utilities.getScreenWidth(context));
      containerView.animate().translationX(0f).
          setInterpolator(new DecelerateInterpolator(1.f)).
              setDuration(500).start();
    }

    final Option option = (Option) getItem(pos);
    final String optionText = option.Label;
    answersViewHolder.answerText.setText(optionText);
    answersViewHolder.answerText.setTextColor(answerTextColor);

    // With a single item, position 0 takes this branch, so only the start spacer shows.
    if (pos == 0) {
      answersViewHolder.answerStartMargin.setVisibility(View.VISIBLE);
      answersViewHolder.answerEndMargin.setVisibility(View.GONE);
    } else {
      if (pos == getItemCount() - 1) {
        answersViewHolder.answerStartMargin.setVisibility(View.GONE);
        answersViewHolder.answerEndMargin.setVisibility(View.VISIBLE);
      } else {
        answersViewHolder.answerStartMargin.setVisibility(View.GONE);
        answersViewHolder.answerEndMargin.setVisibility(View.GONE);
      }
    }

    // align text to center
    if (centerMode == 1) {
      answersViewHolder.answerText.setGravity(Gravity.CENTER);
    } else {
      answersViewHolder.answerText.setGravity(Gravity.NO_GRAVITY);
    }

    // Alpha is reset first because holders are recycled. Otherwise a card dimmed for a selected
    // option would stay dimmed at a new position.
    answersViewHolder.cardContainer.setAlpha(1f);

    // mark if selected
    for (String selectedOptionId : selectedOptionIds) {
      if (option.OptionId.equals(selectedOptionId)) {
        answersViewHolder.cardContainer.setAlpha(0.7f);
      }
    }

    App.getApp(context).appComponent.getApi();
  }

  public ChapterQuizAnswersAdapter(final Context context, final int answerWidth, final int totalItems, final ArrayList<String> selectedOptionIds) {
    super(context);
    this.answerWidth = answerWidth;
    this.totalItems = totalItems;
    this.selectedOptionIds = selectedOptionIds;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateContentViewHolder(final ViewGroup parent, final int viewType) {
    // attachToRoot is false because the RecyclerView attaches the item view itself.
    final View cardView = inflater.inflate(R.layout.list_item_quiz_answer, parent, false);
    final TextView txtView = (TextView) cardView.findViewById(R.id.answer_text);

    if (txtView != null) {
      if (answerWidth != 0) {
        final ViewGroup.LayoutParams layParams = txtView.getLayoutParams();
        // This changes the width on the TextView's own layout params object before the view is
        // laid out.
        layParams.width = answerWidth;
      }
      answerTextColor = txtView.getCurrentTextColor();
    }

    return new ChapterQuizAnswersViewHolder(cardView);
  }

  /**
   * The fields are filled by ButterKnife.bind using the matching ViewBinder. The adapter is passed
   * on to BaseViewHolder.
   */
  class ChapterQuizAnswersViewHolder extends BaseViewHolder {
    @Bind
    public LinearLayout cardContainer;
    @Bind
    public TextView answerText;
    @Bind
    public Space answerStartMargin;
    @Bind
    public Space answerEndMargin;

    ChapterQuizAnswersViewHolder(final View view) {
      super(view, ChapterQuizAnswersAdapter.this);
      ButterKnife.bind(this, view);
    }
  }
}
