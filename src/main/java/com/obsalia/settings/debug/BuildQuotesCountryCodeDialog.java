/*
 * Shows a debug dialog that lists every ISO country code with its display name and reports the
 * code the user taps. onCreateDialog inflates the layout, binds its views, builds the Country list
 * from Locale.getISOCountries and wires a CountryAdapter whose click listener is this dialog.
 * onClick looks up the tapped row's position in the same countries list the adapter was filled
 * from. It then dismisses the dialog and hands the code to closeListener if one is set.
 */
package com.obsalia.settings.debug;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.dialogs.BaseDialog;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.app.list.views.BaseViewHolder;

import java.util.ArrayList;
import java.util.Locale;

public class BuildQuotesCountryCodeDialog extends BaseDialog implements View.OnClickListener {
    public interface OnDialogClosedListener {
        void onCountryCodeSelected(@NonNull String countryCode);
    }

    @Bind
    BaseRecyclerView recyclerView;

    @Bind
    TextView subtitleView;

    protected RecyclerViewAdapter<Country, CountryViewHolder> adapter;
    protected ArrayList<Country> countries;

    /**
     * May stay null. In that case a selection only closes the dialog.
     */
    OnDialogClosedListener closeListener;

    public static BuildQuotesCountryCodeDialog newInstance() {
        return new BuildQuotesCountryCodeDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_debug_build_quotes_country_code, null);

        // Must run before recyclerView and subtitleView are used below, because until then both
        // fields are null.
        ButterKnife.bind(this, view);

       final String[] countryCodes = Locale.getISOCountries();
       countries = new ArrayList<>();
       for (String countryCode : countryCodes) {
           // A Locale with an empty language and only a country makes getDisplayName give the
           // country's name in the default locale. For example, "DE" shows as "Germany" in an
           // English locale.
           Locale locale = new Locale("", countryCode);
           countries.add(new Country(countryCode.toUpperCase(), locale.getDisplayName()));
       }

        adapter = new CountryAdapter(getActivity());
        adapter.setItems(countries);
        adapter.notifyDataSetChanged();
        // Routes every row tap to onClick in this dialog.
        adapter.clickListener = this;

        recyclerView.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR));
        recyclerView.setAdapter(adapter);
        BaseRecyclerListFragment.applyDivider(getContext(), recyclerView);

        AlertDialog.Builder builder = createAlertBuilder();
        builder.setView(view);

        setTitle(view, getString(R.string.debug_iap_country_code_title));
        subtitleView.setText(getString(R.string.debug_iap_country_code_subtitle));

        return builder.create();
    }

    @Override
    public void onClick(View v) {
        int position = BaseRecyclerView.getPosition(v);
        Country country = countries.get(position);
        if (country != null) {
            // Dismisses first, so the listener runs while the dialog is already closing.
            dismiss();
            if (closeListener != null) {
                closeListener.onCountryCodeSelected(country.code);
            }
        }

    }

    /**
     * Not static, so it can pass the dialog's adapter field to each holder it creates.
     */
    private final class CountryAdapter extends RecyclerViewAdapter<Country, CountryViewHolder> {

        private CountryAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public final void onBindContentViewHolder(CountryViewHolder holder, final int position) {
            final CountryViewHolder country = holder;
            Country data = getItem(position);
            country.countryCodeView.setText(data.code);
            country.countryNameView.setText(data.name);
        }

        @Override
        public final CountryViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.list_item_dialog_debug_country_entry, parent, false);
            // By the time rows are created, onCreateDialog has assigned this adapter to the field,
            // so each holder gets this same adapter instance.
            return new CountryViewHolder(view, BuildQuotesCountryCodeDialog.this.adapter);
        }
    }

    /**
     * Binds its two text views in the constructor, so they are ready before
     * onBindContentViewHolder sets their text.
     */
    protected static class CountryViewHolder extends BaseViewHolder {

        @Bind
        TextView countryCodeView;

        @Bind
        TextView countryNameView;

        public CountryViewHolder(@NonNull View itemView, @NonNull RecyclerViewAdapter<?, ?> adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * code holds the upper-cased ISO code that onClick reports. name holds the display name shown
     * next to it.
     */
    private static final class Country {
        String code;
        String name;

        private Country(@NonNull String code, @NonNull String name) {
            this.code = code;
            this.name = name;
        }
    }
}
