/*
 * Shows a contact-help dialog listing one email option and two phone options in a recycler list.
 * onCreateDialog builds the entries and gives them to an adapter whose rows report clicks back to
 * this dialog's onClick, which finds the clicked entry by its position in the same list. An email
 * entry opens the email form dialog and closes this one. A dial entry opens the dialer when the
 * device has telephony and otherwise copies the number to the clipboard with a toast.
 */
package com.obsalia.support;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog.Builder;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.app.list.views.BaseViewHolder;

import java.util.ArrayList;

public class SupportDialog extends com.obsalia.infra.app.dialogs.BaseDialog implements View.OnClickListener
{
	/**
	 * Filled by ButterKnife.inject in onCreateDialog and null before then.
	 */
	@InjectView BaseRecyclerView list;

	/**
	 * Kept so onClick can map a clicked row position back to its entry; the adapter is given this
	 * same list.
	 */
	private ArrayList<SupportEntry> supportEntries;

	public SupportDialog()
	{
		dismissOnOffline = false;
	}

	@Override
	@NonNull
	public final Dialog onCreateDialog(@NonNull Bundle savedInstanceState)
	{
		FragmentActivity activity = getActivity();
		LayoutInflater li = LayoutInflater.from(activity);
		View scrollView = li.inflate(R.layout.dialog_support, null, false);
		// Injection must run before list is used further down.
		ButterKnife.inject(this, scrollView);

		Builder builder = createAlertBuilder();
		setTitleRes(scrollView, R.string.dialog_contact_help_heading);
		builder.setView(scrollView);
		builder.getContext();

		supportEntries = new ArrayList<>();
		// The email entry has an empty subtitle because onClick never reads it for email.
		supportEntries.add(new SupportEntry(getString(R.string.help_email), "", SupportEntry.TYPE_EMAIL));
		supportEntries.add(new SupportEntry(getString(R.string.help_in_the_us), getString(R.string.help_in_the_us_number), SupportEntry.TYPE_DIAL));
		supportEntries.add(new SupportEntry(getString(R.string.help_outside_us), getString(R.string.help_outside_us_number), SupportEntry.TYPE_DIAL));

		SupportAdapter sa = new SupportAdapter(activity);
		sa.setItems(supportEntries);
		sa.notifyDataSetChanged();
		// Rows forward their clicks to this dialog's onClick.
		sa.clickListener = this;
		list.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR_WRAP));
		list.setAdapter(sa);

		BaseRecyclerListFragment.setupDivider(list);

		return builder.create();
	}

	@Override
	public void onClick(View v)
	{
		int position = BaseRecyclerView.getItemPosition(v);
		// The position indexes supportEntries, so the order entries were added in onCreateDialog
		// is the order of the rows.
		SupportEntry entry = supportEntries.get(position);

		if (entry != null)
		{
			String type = entry.type;

			if (SupportEntry.TYPE_EMAIL.equals(type))
			{
				new SupportEmailDialog().show(getActivity().getSupportFragmentManager(), "SupportEmailDialog");
				dismiss();
			}
			else if (SupportEntry.TYPE_DIAL.equals(type))
			{
				String phoneNumber = entry.subtitle;
				PackageManager pm = App.getInstance().getPackageManager();
				// Without telephony the number goes to the clipboard instead.
				if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
				{
					Intent i = new Intent(Intent.ACTION_DIAL);
					// The entry's subtitle is the number, prefixed with the tel: scheme for
					// ACTION_DIAL, which opens the dialer without placing the call.
					Uri uri = Uri.parse("tel:" + phoneNumber);
					i.setData(uri);
					startActivity(i);
				}
				else
				{
					ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setPrimaryClip(ClipData.newPlainText("phoneNumber", phoneNumber));
					Toast.makeText(getActivity(), getActivity().getString(R.string.number_copied), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public static class SupportAdapter extends RecyclerViewAdapter
	{
		@Override
		public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int type)
		{
			View v = inflater.inflate(R.layout.recyclerview_support_entry_item, parent, false);
			return new SupportViewHolder(this, v);
		}

		@Override
		public final void onBindContentViewHolder(RecyclerView.ViewHolder rvh, int position)
		{
			SupportViewHolder holder = (SupportViewHolder) rvh;
			// Items are the SupportEntry objects set by the dialog, so this cast holds.
			SupportEntry item = (SupportEntry) getItem(position);

			holder.title.setText(item.title);
			holder.subtitle.setText(item.subtitle);
		}

		static class SupportViewHolder extends BaseViewHolder
		{
			@InjectView TextView title;
			@InjectView TextView subtitle;

			final SupportAdapter adapter;

			public SupportViewHolder(@NonNull SupportAdapter adapter, View itemView)
			{
				super(itemView, adapter);
				this.adapter = adapter;
				// Injection runs after super so title and subtitle are set before any bind.
				ButterKnife.inject(this, itemView);
			}
		}

		public SupportAdapter(@NonNull Context context)
		{
			super(context);
		}
	}

	@Override
	public final Builder createAlertBuilder()
	{
		return new Builder(getContext(), R.style.Theme_App_Dialog_AlertBase);
	}

	@Override
	public String getPageKey()
	{
		return "contact";
	}

	public static class SupportEntry
	{
		/**
		 * Plain string tags compared with equals in onClick; an entry with any other type is
		 * ignored there.
		 */
		public static String TYPE_EMAIL = "email";
		public static String TYPE_DIAL = "dial";

		String title;
		/**
		 * Holds the phone number for dial entries and is shown as the row's second line.
		 */
		String subtitle;
		String type;

		public SupportEntry(@NonNull String title, @NonNull String subtitle, @NonNull String type)
		{
			this.title = title;
			this.subtitle = subtitle;
			this.type = type;
		}
	}
}
