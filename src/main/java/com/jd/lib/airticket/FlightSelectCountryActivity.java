/*
 * Country picker for passengers. onCreate seeds ten fixed countries into allCountries, copies them
 * into displayedCountries, and binds that list to CountryAdapter. It then requests
 * "getIntJpContrys", whose reply goes to CountryListResponseListener. Typing in searchInput is
 * handled by CountrySearchWatcher, and row taps by CountryItemClickListener. matchedCountries
 * starts empty and is not filled in this class.
 */
package com.jd.lib.airticket;

import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.ListView;

import com.jd.lib.airticket.country.Country;
import com.jd.lib.airticket.ui.MyEditText;
import com.jd.lib.airticket.ui.TravelTitle;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

public class FlightSelectCountryActivity extends BaseActivity {
	/**
	 * Built with this during field initialisation and registered on searchInput in onCreate.
	 */
	private TextWatcher searchWatcher = new CountrySearchWatcher(this);
	/**
	 * 国家选择
	 */
	private ListView countryListView;
	List<Country> matchedCountries = new ArrayList<Country>();
	/**
	 * The adapter holds this very list, so changes to it only appear after notifyDataSetChanged.
	 */
	List<Country> displayedCountries = new ArrayList<Country>();
	MyEditText searchInput;
	com.jd.lib.airticket.filter.CountryAdapter countryAdapter;
	/**
	 * 具体国家列表
	 */
	List<Country> allCountries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_select_country);
		allCountries = new ArrayList<Country>();

		TravelTitle titleBar = (TravelTitle) findViewById(R.id.add_boarder_title);
		titleBar.setTitleBarCallback(new CountrySelectTitleListener(this));

		searchInput = (MyEditText) findViewById(R.id.edt_search_input);
		searchInput.addTextChangedListener(searchWatcher);
		countryListView = (ListView) findViewById(R.id.lv_country);
		countryListView.setOnItemClickListener(new CountryItemClickListener(this));

		// The adapter is created before seeding, around the still-empty displayedCountries.
		countryAdapter = new com.jd.lib.airticket.filter.CountryAdapter(FlightSelectCountryActivity.this, displayedCountries);
		countryListView.setAdapter(countryAdapter);
		
		// Each entry sets a two-letter code, full pinyin, English name, Chinese name and pinyin
		// initials; for example "zhongguodalu" gives "ZGDL".
		Country countryTemp = new Country();
		countryTemp.code = "CN";
		countryTemp.pinyin = "zhongguodalu";
		countryTemp.englishName = "CHINA";
		countryTemp.name = "中国";
		countryTemp.pinyinInitials = "ZGDL";
		allCountries.add(countryTemp);
		// A new Country is created before each entry, so the list never holds the same object
		// twice.
		countryTemp = new Country();
		countryTemp.code = "HK";
		countryTemp.pinyin = "zhongguoxianggang";
		countryTemp.englishName = "HONGKONG";
		countryTemp.name = "中国香港";
		countryTemp.pinyinInitials = "ZGXG";
		allCountries.add(countryTemp);
		countryTemp = new Country();
		countryTemp.code = "MO";
		countryTemp.pinyin = "zhongguoaomen";
		countryTemp.englishName = "MACAO";
		countryTemp.name = "中国澳门";
		countryTemp.pinyinInitials = "ZGAM";
		allCountries.add(countryTemp);
		countryTemp = new Country();
		countryTemp.code = "TW";
		countryTemp.pinyin = "zhongguotaiwan";
		countryTemp.englishName = "CHINESETAIPEI";
		countryTemp.name = "中国台湾";
		countryTemp.pinyinInitials = "ZGTW";
		allCountries.add(countryTemp);
		countryTemp = new Country();
		countryTemp.code = "US";
		countryTemp.pinyin = "meiguo";
		countryTemp.englishName = "AMERICA";
		countryTemp.name = "美国";
		countryTemp.pinyinInitials = "MG";
		allCountries.add(countryTemp);
		countryTemp = new Country();
		countryTemp.code = "GB";
		countryTemp.pinyin = "yingguo";
		countryTemp.englishName = "England";
		countryTemp.name = "英国";
		countryTemp.pinyinInitials = "YG";
		allCountries.add(countryTemp);
		countryTemp = new Country();
		countryTemp.code = "JP";
		countryTemp.pinyin = "riben";
		countryTemp.englishName = "JAPAN";
		countryTemp.name = "日本";
		countryTemp.pinyinInitials = "RB";
		allCountries.add(countryTemp);
		countryTemp = new Country();
		countryTemp.code = "CA";
		countryTemp.pinyin = "jianada";
		countryTemp.englishName = "CANADA";
		countryTemp.name = "加拿大";
		countryTemp.pinyinInitials = "JND";
		allCountries.add(countryTemp);
		countryTemp = new Country();
		countryTemp.code = "FR";
		countryTemp.pinyin = "faguo";
		countryTemp.englishName = "FRANCE";
		countryTemp.name = "法国";
		countryTemp.pinyinInitials = "FG";
		allCountries.add(countryTemp);
		countryTemp = new Country();
		countryTemp.code = "KR";
		countryTemp.pinyin = "hanguo";
		countryTemp.englishName = "REPUBLICOFKOREA";
		countryTemp.name = "韩国";
		countryTemp.pinyinInitials = "HG";
		allCountries.add(countryTemp);

		// Copies the seeded references into the displayed list, so the ten local countries show
		// before any network reply arrives.
		displayedCountries.addAll(allCountries);
		countryAdapter.notifyDataSetChanged();

		// Sends no JSON params. Like the other requests it uses one attempt and 30000 ms timeouts.
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setUseFastJsonParser(true);
		httpSetting.setHost(Configuration.getJDTravelHost());
		httpSetting.setFunctionId("getIntJpContrys");
		httpSetting.setNotifyUser(false);
		httpSetting.setEffect(1);
		httpSetting.setAttempts(1);
		httpSetting.setReadTimeout(30000);
		httpSetting.setConnectTimeout(30000);
		httpSetting.setIncompatibleWithOkHttp(true);
		// Cookies are sent only when a user is logged in.
		if(!LoginUserBase.hasLogin()) {
	    	httpSetting.setUseCookies(false);    	
        } else {
        	httpSetting.setUseCookies(true);
        } 
		// The listener holds this activity, so the reply can replace or extend the seeded lists.
		httpSetting.setListener(new CountryListResponseListener(this));
		getHttpGroupaAsynPool().add(httpSetting);
	}
}
