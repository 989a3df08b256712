/*
 * Keeps a process-wide cache of airline logo URLs keyed by two-letter airline code. requestLogos
 * queues one request whose LogoResponseListener fills logoUrls, writes them to the air_logo_url
 * preferences and sets loaded. Until then lookups read those preferences, so codes saved by an
 * earlier run still resolve. Reads and writes of the map and flag lock on the single instance,
 * which the listener also locks.
 */
package com.jd.lib.airticket.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpGroupSetting;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

final public class AirlineLogoCache
{
	private static AirlineLogoCache instance = null;

	/**
	 * 该列表存放了内存中的航空公司 logo 的地址
	 */
	HashMap<String, String> logoUrls = new HashMap<String, String>();

	/**
	 * 该变量表示当前内存中是否有了航空公司 logo 的地址
	 */
	boolean loaded = false;

	private AirlineLogoCache()
	{
		super();
	}

	/**
	 * Lazy and synchronized on the class, so concurrent first calls still get one instance.
	 */
	static public synchronized AirlineLogoCache getInstance()
	{
		if(instance == null)
		{
			instance = new AirlineLogoCache();
		}
		return instance;
	}

	public void requestLogos()
	{
		synchronized(this)
		{
			// Once loaded, no further request is sent; a failed one leaves loaded false, so a
			// later call tries again.
			if(this.loaded)
			{
				return;
			}
		}

		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setUseFastJsonParser(true);
		httpSetting.setHost(Configuration.getJDTravelHost());
		httpSetting.setFunctionId("getLogoUrl");
		httpSetting.setNotifyUser(false);
		// A single attempt; trying again means calling requestLogos again.
		httpSetting.setAttempts(1);
		httpSetting.setReadTimeout(30 * 1000);
		httpSetting.setConnectTimeout(30 * 1000);
		httpSetting.setEffect(0);
		httpSetting.setIncompatibleWithOkHttp(true);
		httpSetting.setListener(new LogoResponseListener(this));

		HttpGroupSetting groupSetting = HttpGroupUtils.createNewSettings();
		groupSetting.setType(1000);
		HttpGroup.getHttpGroup(groupSetting).add(httpSetting);
	}

	static public String getLogoUrl(final String airlineCode)
	{
		return AirlineLogoCache.getInstance().lookupLogoUrl(airlineCode);
	}

	private synchronized String lookupLogoUrl(final String airlineCode)
	{
		if(TextUtils.isEmpty(airlineCode))
		{
			return "";
		}
		else if(airlineCode.length() < 2)
		{
			return "";
		}
		else
		{
			String logoUrl = null;
			// Only the first two characters key the lookup, e.g. "CA1234" and "CA" both read entry
			// "CA".
			String code = airlineCode.substring(0, 2);

			if(this.loaded)
			{
				logoUrl = this.logoUrls.get(code);
			}
			else
			{
				logoUrl = readLogoUrlFromPrefs(code);
			}

			// Never returns null: empty or one-character codes and misses all give "".
			return logoUrl != null ? logoUrl : "";
		}
	}

	private synchronized String readLogoUrlFromPrefs(final String code)
	{
		String logoUrl = "";
		Context context = JdSdk.getInstance().getApplication();
		if(context != null)
		{
			try
			{
				final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("air_logo_url", Context.MODE_PRIVATE);
				if(prefs != null)
				{
					// A missing context, a missing key or any failure reading prefs yields "".
					logoUrl = prefs.getString(code, "");
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
				Log.e("AirlineLogoUtils", "", e);
			}
		}
		return logoUrl;
	}

}
