/*
 * Shows purchase quotes as plan cards under a header. The base RecyclerViewAdapter calls the
 * create and bind hooks for header and content rows. Content rows inflate list_item_plans into
 * PlansItemViewHolder, whose fields ButterKnife fills. Each bind writes one quote's recurrence
 * label, currency, split price and recurrence-dependent details.
 */
package com.obsalia.iap.plans;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseViewHolder;
import com.obsalia.infra.model.IAPQuote;

import java.util.ArrayList;

public class PlansAdapter extends RecyclerViewAdapter<IAPQuote, RecyclerView.ViewHolder> {
	public PlansAdapter(@NonNull Context context, @NonNull ArrayList<IAPQuote> iapQuotes) {
		super(context, iapQuotes);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
		// the layout params.
		final View plansItem = inflater.inflate(R.layout.list_item_plans, parent, false);

		return new PlansItemViewHolder(plansItem);
	}

	@Override
	public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
		final IAPQuote iapQuote = getItem(position);

		final PlansItemViewHolder viewHolder = (PlansItemViewHolder)holder;
		// getRecurrenceID is used as a string resource id, so the label comes from resources.
		viewHolder.type.setText(context.getString(iapQuote.getRecurrenceID()));
		viewHolder.currency.setText(iapQuote.getCurrencySymbol());
		viewHolder.decimals.setText(iapQuote.getAmountDecimals(iapQuote.getSplitTotalPrice()));
		// The whole and fractional parts of the split total go into separate views. A
		// two-character fraction gets a 0 appended, turning "ab" into "ab0", and any other length
		// is shown as it is.
		String fractions = iapQuote.getAmountFractions(iapQuote.getSplitTotalPrice());
		if (fractions.length() == 2) {
			fractions += "0";
		}
		viewHolder.fractions.setText(fractions);
		// getRecurrenceCode must not be null. Only "P1M" hides the saving and best-value views, and
		// "P1Y" shows them. Other codes leave their visibility as the reused view had it, and also
		// keep the old details text.
		if (iapQuote.getRecurrenceCode().equals("P1M")) {
			viewHolder.details.setText(context.getString(R.string.plans_detail_per_month_monthly));
			viewHolder.saving.setVisibility(View.GONE);
			viewHolder.bestValue.setVisibility(View.GONE);
		} else if (iapQuote.getRecurrenceCode().equals("P1Y")) {
			viewHolder.saving.setVisibility(View.VISIBLE);
			viewHolder.bestValue.setVisibility(View.VISIBLE);
			// Annual plans fill the annual detail string with the currency symbol and the quote's
			// per-month cost.
			viewHolder.details.setText(context.getString(
				R.string.plans_detail_per_month_annually, iapQuote.getCurrencySymbol(), iapQuote
					.getCostPerMonth()
			));
		}
	}

	/**
	 * The header text is fixed, so position is not used.
	 */
	@Override
	public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		((PlansHeaderViewHolder)holder).header.setText(context.getString(R.string.plans_chooser_title));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		View headerView = inflater.inflate(R.layout.list_header_plans, parent, false);
		return new PlansHeaderViewHolder(headerView);
	}

	/**
	 * This holder is static, so it keeps no reference to the adapter.
	 */
	public static class PlansHeaderViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.title) TextView header;

		public PlansHeaderViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * This holder is an inner class, so PlansAdapter.this can be passed to BaseViewHolder.
	 */
	public class PlansItemViewHolder extends BaseViewHolder {

		@Bind(R.id.price_type) TextView type;
		@Bind(R.id.price_currency) TextView currency;
		@Bind(R.id.price_decimals) TextView decimals;
		@Bind(R.id.price_fractions) TextView fractions;
		@Bind(R.id.price_details) TextView details;
		@Bind(R.id.price_saving) TextView saving;
		@Bind(R.id.best_value_button) TextView bestValue;
		@Bind(R.id.plan_feature_4) TextView optionalFeature;

		public PlansItemViewHolder(View itemView) {
			super(itemView, PlansAdapter.this);
			// The fields are filled only after super has stored itemView. bind fails if any
			// required id is absent from the row layout.
			ButterKnife.bind(this, itemView);
		}
	}
}
