package com.obsalia.discover.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SubjectPhoneFragment$1 extends BroadcastReceiver
{
	final SubjectPhoneFragment fragment;

	SubjectPhoneFragment$1(SubjectPhoneFragment subjectphonefragment)
	{
		super();
		fragment = subjectphonefragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (fragment.hasAdapter() && fragment.getView() != null) {
			fragment.loadData();
		}
	}
}
