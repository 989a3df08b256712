/*
 * Turns a contact picked from the address book into text of the form phone + "|" + name. On API
 * level 5 and later the query goes through ContactsContract in the nested ContactQuery class.
 * Older levels read the legacy Contacts.People tables and look the name up by the URI's last
 * segment. Both paths clean the number with normalizePhone, which keeps at most its last 11
 * characters.
 */
package com.jd.lib.airticket.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Contacts;
import android.provider.ContactsContract;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

public abstract class ContactPicker
{
	/**
	 * 获取联系人信息
	 * 
	 * @return 格式为: 电话号码 + "|" + 联系人姓名
	 */
	public static String getContactInfo(Activity activity, Uri data)
	{
		Log.d("ContactManager", "getContactManager version = " + Build.VERSION.SDK_INT);

		String phoneNo = "";
		String name = "";

		// A null URI shows a toast and returns "" without the separator, unlike a contact with no
		// data, which gives "|".
		if(data == null)
		{
			ToastUtils.longToast(activity, "从通讯录导入联系人失败，请重试。");
			return "";
		}
		else
		{
			// ContactsContract arrived in API level 5, so this branch covers that level and later.
			if(Build.VERSION.SDK_INT >= 5)
			{
				return ContactQuery.queryNameAndPhone(activity, data);
			}
			else
			{
				// Legacy path: the URI's last segment is taken as the person id for the name
				// query.
				String conId = data.getLastPathSegment();
				name = queryContactName(activity, conId);
				Cursor cs = null;

				try
				{
					//@formatter:off
					cs = activity.getContentResolver().query(data,
			      		null,
			      		null,
			      		null,
			      		null);
					//@formatter:on

					if(cs != null)
					{
						cs.moveToFirst();

						// Throws if the column is absent; the finally block still closes the
						// cursor.
						int phoneIndex = cs.getColumnIndexOrThrow(android.provider.Contacts.People.NUMBER);
						phoneNo = cs.getString(phoneIndex);
					}
				}
				finally
				{
					if(cs != null && !cs.isClosed())
					{
						cs.close();
					}
				}
				phoneNo = normalizePhone(phoneNo).trim();

			}
		}

		StringBuilder conInfo = new StringBuilder(64);

		conInfo.append(phoneNo);
		conInfo.append("|");
		conInfo.append(name.trim());

		return conInfo.toString();
	}

	public static String normalizePhone(String phoneNo)
	{
		// Removes spaces, hyphens and the em dash U+2014, then keeps the last 11 characters, e.g.
		// "+86 123-4567-8901" becomes "+8612345678901" and then "12345678901".
		phoneNo = phoneNo.replace(" ", "");
		phoneNo = phoneNo.replace("-", "");
		phoneNo = phoneNo.replace("\u2014", "");// 能判断出不一样，但是看上去一样

		if(phoneNo.length() > 11)
		{
			phoneNo = phoneNo.substring(phoneNo.length() - 11, phoneNo.length());
		}
		return phoneNo;
	}

	/**
	 * Queries People by _id and returns its NAME, or "" when no row matches or the query throws.
	 */
	private static String queryContactName(Activity activity, String conId)
	{
		String name = "";
		Cursor cursor = null;
		try
		{
			Uri personUri = android.provider.Contacts.People.CONTENT_URI;

			cursor = activity.getContentResolver().query(personUri,
			//@formatter:off
					      null, 
			      "_id=?", 
			      new String[]{conId}, 
			      null);
			//@formatter:on

			if(cursor != null && cursor.moveToFirst())
			{
				name = cursor.getString(cursor.getColumnIndex(android.provider.Contacts.People.NAME));
			}
		}
		catch(Exception e)
		{
			name = "";// 避免取出的 name 的结果为 null
			e.printStackTrace();
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return name;
	}

	

	/**
	 * Marks the class for API 5 so its ContactsContract references are checked against that level;
	 * it is only reached after the SDK check in getContactInfo.
	 */
	@TargetApi(5)
	static final class ContactQuery
	{
		/**
		 * Reads DISPLAY_NAME from the picked row, then queries the same URI again projected to
		 * Phone.NUMBER and takes the first row's only column. An empty first cursor leaves both
		 * values "", giving "|", and a null cursor gives "".
		 */
		public static String queryNameAndPhone(Activity activity, Uri data)
		{
			//@formatter:off
			ContentResolver cr = activity.getContentResolver();
			
			Cursor cs = cr.query(data, 
		      	null, 
		      	null, 
		      	null, 
		      	null);
			//@formatter:on

			if(cs == null)
			{
				return "";// 如果没有获得联系人的游标
			}

			String phoneNo = "";
			String name = "";

			if(cs.moveToFirst())
			{
				int nameIndex = cs.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
				name = cs.getString(nameIndex);
				// A null name becomes "" so the trim below cannot fail.
				if(name == null)
				{
					name = "";
				}
				try
				{
					cs.close();
					// get phone number
					//@formatter:off
					cs = cr.query(data,
	      	      new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
	      	      null,
	      	      null,
	      	      null);
					//@formatter:on
					if(cs != null)
					{
						if(cs.moveToFirst())// 新游标位于首行之前，需先移到首行
						{
							phoneNo = cs.getString(0);
						}
					}
				}
				finally
				{
					if(cs != null)
					{
						cs.close();
					}
				}
			}

			if(cs != null)
			{
				cs.close();
			}

			phoneNo = normalizePhone(phoneNo).trim();

			StringBuilder conInfo = new StringBuilder(64);

			conInfo.append(phoneNo);
			conInfo.append("|");
			conInfo.append(name.trim());

			return conInfo.toString();

		}

	}
}
