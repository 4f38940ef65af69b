/*
 * Drives a card-payment checkout form: bind() fills a view holder from the cart offer's
 * per-property constraints and attaches text watchers. The watchers re-check whether submit may be
 * enabled, dim card-brand icons that don't match the typed number, and clear errors that
 * showProblems() displayed from offerException. filledFields, boundWatchers and taxUpdated live on
 * the model, so they carry over when bind() runs again for a new holder. Each bind() first removes
 * the watchers the previous bind added, so no EditText keeps notifying stale watchers. Submitting
 * wraps the holder in PaymentOfferImpl, which reads each PaymentProperty's text from the form when
 * asked and is handed to the action listener.
 */
package com.obsalia.iap.checkout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.linkedin.android.paymentslibrary.api.CartOffer;
import com.linkedin.android.paymentslibrary.api.CreditCardType;
import com.linkedin.android.paymentslibrary.api.PaymentOffer;
import com.linkedin.android.paymentslibrary.api.PaymentOfferException;
import com.linkedin.android.paymentslibrary.api.PaymentOfferProblem;
import com.linkedin.android.paymentslibrary.api.PaymentProperty;
import com.linkedin.android.paymentslibrary.api.PaymentPropertyConstraint;
import com.linkedin.android.paymentslibrary.internal.PaymentUtils;
import com.obsalia.android.root.R;
import com.obsalia.infra.utilities.Utilities;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class CheckoutViewModel
{
	@NonNull
	final CartOffer cartOffer;
	/**
	 * Problems to show on the next bind(); showProblems() nulls it after displaying, so the same
	 * exception is never shown twice.
	 */
	@Nullable
	public PaymentOfferException offerException;
	/**
	 * Set by the postal code and VAT watchers; while true, bind() keeps the review text on the
	 * submit button instead of the trial or start text. Nothing in this class sets it back to
	 * false.
	 */
	public boolean taxUpdated;

	/**
	 * EditTexts that have been edited or prefilled; setupField() never overwrites these with the
	 * constraint's value, so re-binding keeps what the user typed. Entries are never removed.
	 */
	private Set<EditText> filledFields = new HashSet<>();

	/**
	 * Every listener attached by the last bind(), keyed by its EditText, so detachWatchers() can
	 * remove exactly those.
	 */
	private final Map<EditText, TextWatcher> boundWatchers = new HashMap<>();

	private boolean hasTrial;
	private String title;
	CheckoutFragment.CheckoutActionListener actionListener;

	public CheckoutViewModel(boolean hasTrial,
	                         @NonNull CartOffer cartOffer,
	                         @NonNull String title,
	                         @NonNull CheckoutFragment.CheckoutActionListener actionListener) {
		this.hasTrial = hasTrial;
		this.cartOffer = cartOffer;
		this.title = title;
		this.actionListener = actionListener;
	}

	/**
	 * Order matters: old watchers are detached first, fields are configured and prefilled before
	 * new watchers are attached so setupField()'s setText does not fire them, and showProblems()
	 * runs last, after all text is set, so no watcher clears the errors it shows.
	 */
	public final void bind(@NonNull final CheckoutFragment.CheckoutViewHolder holder) {
		detachWatchers();
		holder.titleView.setText(title);

		holder.offerDescriptionView.setText(cartOffer.c().a());

		// A property with no entry yields a null constraint, which setupField() turns into a
		// hidden field and isFieldValid() treats as passing.
		Map<PaymentProperty, PaymentPropertyConstraint> constraints = cartOffer.d();

		setupField(constraints.get(PaymentProperty.account), holder.cardNumberLayout);
		setupField(constraints.get(PaymentProperty.expirationMonth), holder.expirationMonthLayout);
		setupField(constraints.get(PaymentProperty.expirationYear), holder.expirationYearLayout);
		setupField(constraints.get(PaymentProperty.verificationCode), holder.verificationCodeLayout);
		setupField(constraints.get(PaymentProperty.postalCode), holder.postalCodeLayout);
		setupField(constraints.get(PaymentProperty.vatNumber), holder.vatNumberLayout);

		// Used only while taxUpdated is false: with a trial the confirm text, otherwise the
		// no-trial start text.
		final int continueId = hasTrial ? R.string.checkout_confirm_button : R.string.plans_no_trial_start_button;

		// The last visible field gets the Done action: VAT if it is shown, otherwise postal code.
		// This relies on setupField() having already set a missing VAT constraint to GONE.
		if (holder.vatNumberLayout.getEditText() != null && holder.vatNumberLayout.getEditText().getVisibility() == View.VISIBLE) {
			holder.vatNumberLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		} else {
			if (holder.postalCodeLayout.getEditText() != null) {
				holder.postalCodeLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
			}
		}

		if (taxUpdated) {
			setReviewButtonText(holder);
		} else {
			holder.submitButton.setText(continueId);
			updateSubmitEnabled(holder);
		}
		updateSubmitEnabled(holder);

		// listens for credit card number changes and dims the icons of card types that don't match
		final EditText editText = holder.cardNumberLayout.getEditText();
		if (editText != null) {
			// The icons are reached through WeakReference, so the listener checks each get() for
			// null before touching a view.
			final Map<CreditCardType, WeakReference<ImageView>> iconViews = new HashMap<>(4);
			iconViews.put(CreditCardType.VISA, new WeakReference<>(holder.visaIcon));
			iconViews.put(CreditCardType.MASTERCARD, new WeakReference<>(holder.mastercardIcon));
			iconViews.put(CreditCardType.AMERICAN_EXPRESS, new WeakReference<>(holder.amexIcon));
			iconViews.put(CreditCardType.DISCOVER, new WeakReference<>(holder.discoverIcon));

			attachWatcher(editText, new VerifyRequiredFieldsTextWatcher(holder, holder.cardNumberLayout) {
				@Override
				public void afterTextChanged(@NonNull Editable editable) {
					super.afterTextChanged(editable);
					// Empty input restores every icon to full opacity.
					if (TextUtils.isEmpty(editable.toString())) {
						Set<Map.Entry<CreditCardType, WeakReference<ImageView>>> iconViewSet = iconViews.entrySet();
						for (Map.Entry<CreditCardType, WeakReference<ImageView>> mapEntry : iconViewSet) {
							ImageView imageView = mapEntry.getValue().get();
							if (imageView != null) {
								Utilities.restoreDrawable(imageView.getDrawable());
								imageView.setAlpha(1f);
							}
						}
					}
					else {
						// The returned string is compared with CreditCardType constant names; if
						// it equals "VISA", the Visa icon is restored to alpha 1 and the other
						// three are dimmed to 0.4. A null result leaves the icons as they were.
						String cardType = PaymentUtils.d(editable.toString());
						if (cardType != null) {
							for (Map.Entry<CreditCardType, WeakReference<ImageView>> mapEntry : iconViews.entrySet()) {
								ImageView imageView = mapEntry.getValue().get();
								if (imageView != null) {
									CreditCardType supportedCreditCardType = mapEntry.getKey();
									if (supportedCreditCardType.name().equals(cardType)) {
										Utilities.restoreDrawable(imageView.getDrawable());
										imageView.setAlpha(1f);
									} else {
										Utilities.dimDrawable(imageView.getDrawable());
										imageView.setAlpha(0.4f);
									}
								} else {
									return;
								}
							}
						}
					}
				}
			});
		}

		final EditText monthEditText = holder.expirationMonthLayout.getEditText();
		if (monthEditText != null) {
			attachWatcher(monthEditText, new VerifyRequiredFieldsTextWatcher(holder, holder.expirationMonthLayout));
		}

		final EditText yearEditText = holder.expirationYearLayout.getEditText();
		if (yearEditText != null) {
			attachWatcher(yearEditText, new VerifyRequiredFieldsTextWatcher(holder, holder.expirationYearLayout));
		}

		final EditText cvcEditText = holder.verificationCodeLayout.getEditText();
		if (cvcEditText != null) {
			attachWatcher(cvcEditText, new VerifyRequiredFieldsTextWatcher(holder, holder.verificationCodeLayout));
		}

		// Changes to tax-relevant fields switch the submit button to the review text
		final EditText taxTextEdit = holder.postalCodeLayout.getEditText();
		if (taxTextEdit != null) {
			// UpdateTaxStateTextWatcher extends the required-field watcher, so edits here still
			// recompute whether submit is enabled.
			attachWatcher(taxTextEdit, new UpdateTaxStateTextWatcher(holder, holder.postalCodeLayout));
		}

		final EditText vatTextEdit = holder.vatNumberLayout.getEditText();
		if (vatTextEdit != null) {
			attachWatcher(vatTextEdit, new UpdateTaxStateTextWatcher(holder, holder.vatNumberLayout));
		}

		holder.submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new PaymentOfferImpl per click; it reads field text whenever the listener
				// calls a(), not at click time.
				actionListener.onCheckoutAction(new PaymentOfferImpl(holder));
			}
		});

		showProblems(holder);
	}

	/*
	 * Display any problems the service-side has with the inputs
	 */
	private void showProblems(@NonNull CheckoutFragment.CheckoutViewHolder h) {

		if (offerException != null) {
			// Each problem is mapped to a layout; every mapped problem calls requestFocus(), so
			// focus ends on the last one in the list.
			for (PaymentOfferProblem problem : offerException.problems) {
				final TextInputLayout entry;
				switch (problem.a()) {
					case account: {
						entry = h.cardNumberLayout;
						break;
					}
					case expirationMonth: {
						entry = h.expirationMonthLayout;
						break;
					}
					case expirationYear: {
						entry = h.expirationYearLayout;
						break;
					}
					case verificationCode: {
						entry = h.verificationCodeLayout;
						break;
					}
					case postalCode: {
						entry = h.postalCodeLayout;
						break;
					}
					case vatNumber: {
						entry = h.vatNumberLayout;
						break;
					}
					default: {
						Timber.w("Why are you asking for this property: %s", problem.a());
						entry = null;
						break;
					}
				}
				final String message = problem.b();
				// Problems for unknown properties are only logged, and a layout without an
				// EditText gets no error.
				if (entry != null && entry.getEditText() != null) {
					entry.setErrorEnabled(true);
					entry.setError(message);
					entry.getEditText().requestFocus();
				}
			}

			// One time use
			offerException = null;
		}
	}

	/*
	 * Given constraints from the service-side, sets up the Views with appropriate metadata.
	 */
	private void setupField(@Nullable PaymentPropertyConstraint constraint, @NonNull TextInputLayout entry) {
		// A null constraint hides only the EditText, not its surrounding TextInputLayout.
		EditText editText = entry.getEditText();

		if (editText != null) {
			if (constraint == null) {
				editText.setVisibility(View.GONE);
			} else {
				editText.setInputType(constraint.b());
				// Only pre-populate field if user hasn't filled it in yet.
				if (!filledFields.contains(editText)) {
					editText.setText(constraint.d());
					// If the constraint pre-populates a value, set filled marker to true right away.
					if (!editText.getText().toString().isEmpty()) {
						filledFields.add(editText);
					}
				}

				// A value of 0 or less adds no length limit here.
				if (constraint.c() > 0) {
					editText.setFilters(new InputFilter[]{
						new InputFilter.LengthFilter(constraint.c())});
				}
			}
		}
	}

	/*
	 * Listens for text changes on fields to determine if Checkout should be enabled.
	 */
	class VerifyRequiredFieldsTextWatcher extends BaseTextWatcher {
		VerifyRequiredFieldsTextWatcher(@NonNull CheckoutFragment.CheckoutViewHolder holder,
		                                @NonNull TextInputLayout layout) {
			super(holder, layout);
		}

		@Override
		public void afterTextChanged(@NonNull Editable editable) {
			// The base call clears this field's error and marks it filled before the submit state
			// is recomputed.
			super.afterTextChanged(editable);

			updateSubmitEnabled(holder);
		}
	}

	/**
	 * All listeners go through here so that detachWatchers() can later remove them.
	 */
	private void attachWatcher(@NonNull EditText editText, @NonNull TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
		boundWatchers.put(editText, watcher);
	}

	/**
	 * Removes each recorded listener from its EditText and empties the record; with nothing
	 * recorded, such as before the first bind(), it does nothing.
	 */
	void detachWatchers() {
		for (Map.Entry<EditText, TextWatcher> entry : boundWatchers.entrySet()) {
			entry.getKey().removeTextChangedListener(entry.getValue());
		}
		boundWatchers.clear();
	}

	private void updateSubmitEnabled(@NonNull CheckoutFragment.CheckoutViewHolder h) {
		// Every property must pass; && stops at the first failing field.
		boolean enabled = isFieldValid(cartOffer.d().get(PaymentProperty.account), h.cardNumberLayout) &&
		                          isFieldValid(cartOffer.d().get(PaymentProperty.expirationMonth), h.expirationMonthLayout) &&
		                          isFieldValid(cartOffer.d().get(PaymentProperty.expirationYear), h.expirationYearLayout) &&
		                          isFieldValid(cartOffer.d().get(PaymentProperty.verificationCode), h.verificationCodeLayout) &&
		                          isFieldValid(cartOffer.d().get(PaymentProperty.postalCode), h.postalCodeLayout) &&
		                          isFieldValid(cartOffer.d().get(PaymentProperty.vatNumber), h.vatNumberLayout);

		h.submitButton.setEnabled(enabled);
	}

	private static boolean isFieldValid(@Nullable PaymentPropertyConstraint constraint, @NonNull TextInputLayout entry) {
		// A field passes when it has no constraint, when the constraint's a() is false, when the
		// layout has no EditText, or when it holds any text at all. For example, an empty postal
		// code fails only if its constraint exists and a() is true, while a single space passes
		// because only length is checked.
		return constraint == null || !constraint.a() || entry.getEditText() == null || !TextUtils.isEmpty(entry.getEditText().getText());
	}

	private class UpdateTaxStateTextWatcher extends VerifyRequiredFieldsTextWatcher {

		UpdateTaxStateTextWatcher(@NonNull CheckoutFragment.CheckoutViewHolder holder, @NonNull TextInputLayout layout) {
			super(holder, layout);
		}

		/*
		 * Switches the submit button to the review text and marks the tax state as changed.
		 */
		@Override
		public void afterTextChanged(@NonNull Editable editable) {
			super.afterTextChanged(editable);

			// Runs on every edit, even one that restores the earlier value, so any change to
			// postal code or VAT switches to the review text and sets taxUpdated.
			setReviewButtonText(holder);
			taxUpdated = true;
		}
	}

	private void setReviewButtonText(@NonNull CheckoutFragment.CheckoutViewHolder holder) {
		// The text comes from the cart offer's data, not from a string resource.
		holder.submitButton.setText(cartOffer.e().a());
	}

	private class BaseTextWatcher implements TextWatcher {

		/**
		 * The holder is used to recompute submit state; layout is the field whose error and filled
		 * marker this watcher manages.
		 */
		protected CheckoutFragment.CheckoutViewHolder holder;
		protected TextInputLayout layout;

		BaseTextWatcher(@NonNull CheckoutFragment.CheckoutViewHolder holder,
		                @NonNull TextInputLayout layout) {
			this.holder = holder;
			this.layout = layout;
		}


		@Override
		public void beforeTextChanged(@Nullable CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(@Nullable CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(@NonNull Editable editable) {
			// Any edit clears the error that showProblems() put on this layout.
			layout.setError(null);
			layout.setErrorEnabled(false);

			// Once added, setupField() will not prefill this field again, even if the user later
			// clears it.
			if (!filledFields.contains(layout.getEditText())) {
				filledFields.add(layout.getEditText());
			}
		}
	}

	/**
	 * Keeps the view holder rather than copies of the text, so each a() call returns the EditText
	 * contents at the moment of the call.
	 */
	static class PaymentOfferImpl implements PaymentOffer
	{
		private CheckoutFragment.CheckoutViewHolder holder;

		/*
		 * Reads the entered value for the requested property from the form.
		 */
		@Override
		public final String a(@NonNull PaymentProperty p) {
			// Stays null for an unlisted property or a layout without an EditText; a present but
			// empty field yields an empty string instead.
			String result = null;
			switch (p) {
				case account: {
					EditText editText = holder.cardNumberLayout.getEditText();
					if (editText != null) {
						result = editText.getText().toString();
					}
					break;
				}
				case expirationMonth: {
					EditText editText = holder.expirationMonthLayout.getEditText();
					if (editText != null) {
						result = editText.getText().toString();
					}
					break;
				}
				case expirationYear: {
					EditText editText = holder.expirationYearLayout.getEditText();
					if (editText != null) {
						result = editText.getText().toString();
					}
					break;
				}
				case verificationCode: {
					EditText editText = holder.verificationCodeLayout.getEditText();
					if (editText != null) {
						result = editText.getText().toString();
					}
					break;
				}
				case postalCode: {
					EditText editText = holder.postalCodeLayout.getEditText();
					if (editText != null) {
						result = editText.getText().toString();
					}
					break;
				}
				case vatNumber: {
					EditText editText = holder.vatNumberLayout.getEditText();
					if (editText != null) {
						result = editText.getText().toString();
					}
					break;
				}
				default: {
					Timber.w("Why are you asking for this property: %s", p);
					break;
				}
			}

			return result;
		}

		/**
		 * The holder must stay the one the form is shown in, since a() reads its EditTexts
		 * directly.
		 */
		PaymentOfferImpl(@NonNull CheckoutFragment.CheckoutViewHolder holder) {
			this.holder = holder;
		}
	}
}
