/*
 * Screen that lists the user's previously used contacts and returns the one tapped to the caller,
 * or imports a contact from the phone's address book. onCreate wires the list, the retry button,
 * the title bar and the import button. loadUsedLinkman then queues an asynchronous
 * "getUsedLinkman" request, and LinkmanQueryCallback handles its response. A list tap, or an
 * address-book pick that reaches the end of the import, finishes the activity with RESULT_OK and
 * an Intent holding the chosen name, mobile and email extras.
 */
package com.jd.lib.airticket;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Identity;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.lib.airticket.bean.ContactInfo2;
import com.jd.lib.airticket.filter.LinkmanAdapter;
import com.jd.lib.airticket.ui.TravelTitle;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LinkmanListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Button fromContactButton;
	/** 查询成功时界面 */
	ListView linkmanList;
	/** 查询失败时界面 */
	LinearLayout errorView;
	private Button retryButton;

	/**
	 * The adapter is built in onCreate around this same list object.
	 */
	List<ContactInfo2> linkmen = new ArrayList<>();
	LinkmanAdapter linkmanAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageId("AirTicket_ChooseMan");
		setContentView( R.layout.flight_linkman_list_layout);
		// A recreated instance, one with non-null saved state, closes at once instead of wiring
		// its views or loading data.
		if (savedInstanceState != null) {
			finish();
			return;
		}
		errorView = (LinearLayout) findViewById(R.id.content_error);
		errorView.setVisibility(View.GONE);
		
		retryButton = (Button) findViewById(R.id.flight_retry);
		retryButton.setOnClickListener(new UsedLinkmanClickListener(this));
		/* real data widgets */
		linkmanList = (ListView) findViewById(R.id.linkman_list);
		linkmanList.setOnItemClickListener(this);
		linkmanList.setCacheColorHint(0);

		((TravelTitle)findViewById(R.id.add_linkman_title)).setTitleBarCallback(new LinkmanTitleListener(this));
		

		fromContactButton = (Button) findViewById(R.id.from_contact_btn);
		fromContactButton.setOnClickListener(new LinkmanPickClickListener(this));

		linkmanAdapter = new LinkmanAdapter(this, linkmen);
		linkmanList.setAdapter(linkmanAdapter);
		loadUsedLinkman("getUsedLinkman");
	}

	/**
	 * Builds a single-attempt request for the given function id with 30-second connect and read
	 * timeouts and no user notification, and queues it on the activity's asynchronous HTTP pool.
	 * The retry button's listener receives this activity, so the request can be sent again.
	 */
	final void loadUsedLinkman(String funcId) {
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setUseFastJsonParser(true);
		httpSetting.setHost(Configuration.getJDTravelHost());
		httpSetting.setFunctionId(funcId);
		httpSetting.setNotifyUser(false);
		httpSetting.setEffect(1);
		httpSetting.setAttempts(1);
		httpSetting.setReadTimeout(30000);
		httpSetting.setConnectTimeout(30000);
		
		
		//不使用OKhttp
        httpSetting.setIncompatibleWithOkHttp(true);
		// Cookies go with the request only when a user is logged in.
		if (!LoginUserBase.hasLogin()) {
			httpSetting.setUseCookies(false);
		} else {
			httpSetting.setUseCookies(true);
		}

		httpSetting.setListener(new LinkmanQueryCallback(this));

		this.getHttpGroupaAsynPool().add(httpSetting);

	}
	
	/** 单击列表项事件 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
		// getItemAt can return null, and then the tap is ignored and the screen stays open.
		ContactInfo2 ct = linkmanAdapter.getItemAt(position);
		if (ct != null) {
			Intent intent = new Intent();
			intent.putExtra("name", ct.name);
			intent.putExtra("email", ct.email);
			intent.putExtra("mobile", ct.mobile);
			// The contact's remark is returned under the "id" key.
			intent.putExtra("id", ct.remark);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * 从联系人导入
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result is ignored. Only request code 101 is handled, as an
		// address-book pick.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 101:
		    String name = "";
		    String email = "";
		    String mobile = "";
		    
		    Uri contactData = data.getData();
		    // A pick with no data URI shows a failure toast and leaves the screen open without a
		    // result.
		    if (contactData == null) {
		        ToastUtils.longToast(this,"从通讯录导入联系人失败，请重试。");
		        break;
		    }
		    Log.d("LinkmanListActivity","contactData:" + contactData.toString());
		    try {
		        Cursor cursor = managedQuery(contactData, null, null, null, null);
		        if (cursor != null) {
                    Log.d("LinkmanListActivity","count:" + cursor.getCount());
                    // An empty cursor shows a toast and leaves the screen open without a result.
                    if (cursor.getCount() == 0) {
                        ToastUtils.longToast(this,"无通讯录访问权限");
                        break;
                    }
                    cursor.moveToFirst();
                    int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
                    name = cursor.getString(nameFieldColumnIndex);
                    Log.d("LinkmanListActivity", "name:" + name);
                    // Name, number and contact id all come from the first row of the picked URI.
                    // Because the number column is read with getColumnIndexOrThrow, a URI without
                    // that column jumps to the catch with only the name filled in.
                    int nameColumnIndex = cursor.getColumnIndexOrThrow(Phone.NUMBER);
                    mobile = cursor.getString(nameColumnIndex);
                    Log.d("LinkmanListActivity", "mobile:"  + mobile);
                    
                    int contact_id = cursor.getInt(cursor.getColumnIndexOrThrow(Phone.CONTACT_ID));
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    
                    // The email is looked up separately in the email table by contact id, and the
                    // first row is used if there is one. When none is found, email stays empty.
                    Cursor emailCursor = getContentResolver().query(Email.CONTENT_URI, null, Identity.CONTACT_ID + "=" + contact_id, null, null);
                    if (emailCursor != null && emailCursor.moveToFirst()) {
                        email = emailCursor.getString(emailCursor.getColumnIndex(Email.DATA));
                        Log.d("LinkmanListActivity", "email---:" + email);
                    }
                    if (emailCursor != null && !emailCursor.isClosed()) {
                        emailCursor.close();
                    }
		        } else {
		            email = "";
		            mobile = "";
		            name = "";
		        }
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    // An exception is only printed, so this result still carries whatever fields were read
		    // and empty strings for the rest. Unlike a list tap, it has no "id" extra.
		    Intent intent = new Intent();
		    intent.putExtra("name", name);
		    intent.putExtra("mobile", mobile);
		    intent.putExtra("email", email);
		    setResult(RESULT_OK, intent);
		    this.finish();
			break;
		default:
			break;
		}
	}
}
