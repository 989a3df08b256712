/*
 * Opens a web page through the deep-link helper, passing the URL, the post parameters wrapped in a
 * SerializableContainer, and a clear-history flag as extras.
 */
package com.jd.lib.airticket.util;

import android.content.Intent;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;

public final class WebLauncher
{
	/**
	 * Clear history always
	 */
	public static void openWebPage(final BaseActivity context, final String url, final URLParamMap postData)
	{
		// A null context makes this a no-op.
		if(context != null)
		{
			Intent intent = new Intent();
			SerializableContainer sc = new SerializableContainer();
			sc.setMap(postData);
			intent.putExtra("urlParamMap", sc);
			intent.putExtra("urlAction", url);
			intent.putExtra("com.360buy:clearHistoryFlag", true);
			// Only the extras bundle is forwarded; the Intent serves just to collect them.
			DeepLinkCommonHelper.startWebActivity(context, intent.getExtras(), true);
		}
	}
}
