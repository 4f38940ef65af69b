package com.obsalia.core;

import com.obsalia.videoplayer.players.chromecast.ChromecastConsumer;

/**
 * Cast consumer that the base activity registers while resumed; each connection change calls
 * activity.e().g().
 */
class AbstractBaseActivity$2 extends ChromecastConsumer
{
	final AbstractBaseActivity activity;

	AbstractBaseActivity$2(AbstractBaseActivity activity)
	{
		super();
		this.activity = activity;
	}



	@Override public final void onConnectionStatusChanged(boolean connected)
	{
		activity.e().g();
	}
}
