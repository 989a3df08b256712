/*
 * Receives the logo URL response for AirlineLogoCache and updates its shared state under the
 * cache's own lock. onReady clears loaded before the request runs. onEnd copies each string entry
 * of the response's result object into the in-memory map and the air_logo_url preferences, then
 * sets loaded. onError logs and leaves loaded false.
 */
package com.jd.lib.airticket.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.Map;
import java.util.Set;

final class LogoResponseListener implements HttpGroup.OnCommonListener
{
	final AirlineLogoCache owner;

	LogoResponseListener(final AirlineLogoCache owner)
	{
		this.owner = owner;
	}

	@Override
	public void onReady(HttpGroup.HttpSettingParams httpSettingParams)
	{
		synchronized(this.owner)
		{
			this.owner.loaded = false;
		}
	}

	@Override
	public void onEnd(HttpResponse httpResponse)
	{
		JDJSONObject json = httpResponse.getFastJsonObject();
		// Error responses and missing JSON are ignored, leaving loaded false as onReady set it.
		if(json != null && !FlightJsonParser.isResponseError(json)) // 正常结果
		{
			boolean needSaving = false;
			SharedPreferences prefs = null;
			SharedPreferences.Editor editor = null;
			Context context = JdSdk.getInstance().getApplication();
			if(context != null)
			{
				try
				{
					prefs = context.getApplicationContext().getSharedPreferences("air_logo_url", Context.MODE_PRIVATE);

					// A preference failure only leaves editor null; the memory map is still filled
					// below.
					if(prefs != null)
					{
						editor = prefs.edit();
					}
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					Log.e("AirlineLogoUtils", "", e);
				}
			}

			try
			{
				// Lookups block on this lock until the map and loaded are both updated.
				synchronized(this.owner)
				{
					JDJSONObject result = json.getJSONObject("result");
					Set<Map.Entry<String, Object>> entries = result.entrySet();
					for(Map.Entry<String, Object> entry : entries)
					{
						System.out.println(entry.getKey() + "," + entry.getValue());
						// Non-string values are skipped in both stores.
						if(entry.getValue() instanceof String) // 只保存字符串值
						{
							String url = (String)entry.getValue();
							String airlineCode = entry.getKey();
							this.owner.logoUrls.put(airlineCode, url);
							if(editor != null)
							{
								try
								{
									editor.putString(airlineCode, url);
									needSaving = true;
								}
								catch(Throwable e)
								{
									Log.e("AirlineLogoUtils", "", e);
								}
							}
						}
					}

					this.owner.loaded = true;

					// One apply writes all queued entries together, and only when at least one was
					// queued.
					if(needSaving)
					{
						editor.apply();
					}
				}
			}
			catch(Throwable e)
			{
				// Any failure in the block is logged; loaded then stays false, though entries
				// already put remain in the map.
				Log.e("AirlineLogoUtils", "", e);
			}
		}
	}

	@Override
	public void onError(HttpError httpError)
	{
		Log.e("AirlineLogoUtils", "HttpError:" + httpError);

		synchronized(this.owner)
		{
			this.owner.loaded = false;
		}
	}
}
