/*
 * Turns the Quotes array of an API response into a list of IAPQuote sorted by price.
 * handleResponse hands off to parseQuotes, which converts the array with the shared mapper and
 * stores each element's raw JSON on its quote.
 */
package com.obsalia.iap.plans;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.IAPQuote;
import com.obsalia.infra.network.BaseResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import timber.log.Timber;

public class BuildQuotesResponseHandler extends BaseResponseHandler {

	public BuildQuotesResponseHandler(@NonNull Context context) {
		super(context);
	}

	@Override
	public final Object handleResponse(@NonNull final APIResponse response) {
		return parseQuotes(response);
	}

	/**
	 * Returns null when conversion fails. If a later step throws, the list built so far is still
	 * sorted and returned.
	 */
	private ArrayList<IAPQuote> parseQuotes(@NonNull APIResponse response) {
		ArrayList<IAPQuote> quotes = null;

		try {
			Timber.d("response: %s", response);
			final JsonNode data = response.root.get("Quotes");
			quotes = getServices().getMapper().convertValue(data, new TypeReference<ArrayList<IAPQuote>>() {
			});
			if (quotes != null && quotes.size() > 0) {
				// keep the raw JSON of each quote alongside the parsed model
				for (int i = 0; i < quotes.size(); i++) {
					// Index i lines up with data because the list was converted from that same
					// array in order.
					quotes.get(i).setQuote(data.get(i).toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (quotes != null) {
			Collections.sort(quotes, new CustomComparator());
		}

		return quotes;
	}

	/**
	 * Sorts in ascending order of amount.amount, so a quote of 4.99 comes before one of 39.99.
	 */
	public static class CustomComparator implements Comparator<IAPQuote> {
		@Override
		public int compare(IAPQuote quote1, IAPQuote quote2) {
			return quote1.amount.amount.compareTo(quote2.amount.amount);
		}
	}
}
