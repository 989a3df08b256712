/*
 * Shows a security payment password dialog in one of two layouts chosen by the public constructor:
 * a notice with cancel and OK buttons, or a password entry with close, OK and retrieve controls.
 * Both share the private constructor, which stores the activity, context, target address and url
 * and removes the window title. onClick routes taps by view id. Submitting hashes the password
 * with MD5 and hands it to PasswordSubmitListener with a ResultCallback, whose outcome comes back
 * as a ResultRunnable. Watcher checks, OK-state changes and results are all posted through
 * activity.post rather than applied directly.
 */
package com.jd.lib.airticket.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.utils.Md5Encrypt;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;

import java.util.ArrayList;

/**
 * 需要传入详情页or订单填写页activity，上下文，密码提交接口
 */
public class SecurityPaymentDialog extends Dialog implements View.OnClickListener  {
    private final String	tag				= SecurityPaymentDialog.class.getSimpleName();

	public int mode = 0;

	/** activity*/
	public BaseActivity activity;
	/** 上下文*/
	public Context context;

	/** 输入框*/
	EditText passwordEdit;
	/** 输入文字说明,或显示失败的提示内容.*/
	TextView contentView;
	/** 标题*/
	private TextView titleView;
	
	/** 输入并提交用密码监听器*/
	private PasswordSubmitListener passwordListener;
	
	private ArrayList<OrderCommodity> commodities = new ArrayList<OrderCommodity>();

	private String content;

	/**
	 * Sent as the "to" parameter when the notice's OK button queries the browser URL.
	 */
	private String toAddress;
	private String url;

	
	private TextView retrieveView;

	/**
	 * Assigned only in the password layout; SetOkEnabledRunnable reads it.
	 */
	Button okButton;
	
	private boolean enabledFlag = false;
	
	private int status = -1;

	/**
	 * requestWindowFeature runs here, before either public constructor calls setContentView, as
	 * Android requires for window features.
	 */
	private SecurityPaymentDialog(BaseActivity a, Context _context, String toAddress, String url) {
		super(_context, com.weltetia.common.R.style.fill_order_dialog);
		this.context = _context;
		this.activity = a;
		this.toAddress = toAddress;
		this.url = url;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}


	/**
	 * 待开通安全支付密码提示框
	 * @param a
	 * @param _context
	 */
	public SecurityPaymentDialog(BaseActivity a, Context _context, String toAddress, String url, String content) {
		this(a, _context, toAddress, url);
		this.content = content;
		
		// Notice layout: only notice views are wired, so passwordEdit, okButton and the
		// contentView field stay null in this variant.
		setContentView(R.layout.fill_order_no_dredge_dialog);
		
		((Button) findViewById(R.id.fill_order_dialog_cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.fill_order_dialog_ok)).setOnClickListener(this);
		// This local variable hides the contentView field, which is left unset here.
		TextView contentView = (TextView) findViewById(R.id.fill_order_dredge_text);
		// Falls back to the open_content string when content is null or empty.
		if (!TextUtils.isEmpty(this.content)) {
			contentView.setText(this.content);
		} else {
			contentView.setText(a.getResources().getString(R.string.fill_order_security_payment_password_open_content));
		}
		((TextView) findViewById(R.id.fill_order_dredge_title)).setVisibility(View.GONE);
		
	}


	/**
	 * 输入密码框
	 * @param a
	 * @param _context
	 * @param listener
	 */
	public SecurityPaymentDialog(BaseActivity a, Context _context, String toAddress, String url,
			PasswordSubmitListener listener) {
		this(a, _context, toAddress, url);
		
		this.passwordListener = listener;
		
		// Password-entry layout.
		setContentView(R.layout.security_payment_password_dialog);
		
		((ImageView) findViewById(R.id.security_payment_passwort_fill_in_close)).setOnClickListener(this);
		okButton = (Button) findViewById(R.id.security_payment_passwort_fill_in_ok);
        okButton.setOnClickListener(this);
        // OK starts disabled; the text watcher enables it once the field holds text.
        setOkEnabled(false);
        retrieveView = (TextView) findViewById(R.id.security_payment_passwort_retrieve);
        retrieveView.setOnClickListener(this);
        passwordEdit = (EditText) findViewById(R.id.security_payment_passwort_fill_in_password_content);
        // The watcher gets the field's own id, the only id its onTextChanged reacts to.
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(R.id.security_payment_passwort_fill_in_password_content));
        titleView = (TextView) findViewById(R.id.security_payment_passwort_fill_in_title);
        contentView = (TextView) findViewById(R.id.security_payment_passwort_fill_in_content);
        contentView.setText(a.getResources().getString(R.string.fill_order_security_payment_password_fill_in_content));
        contentView.setTextColor(a.getResources().getColor(com.weltetia.common.R.color.c_A2A2A2));
	}


	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fill_order_dialog_cancel) {
			dismiss();
		} else if (id == R.id.fill_order_dialog_ok) {
			// 跳转专用url
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(toAddress)) {
				// Without both url and toAddress the OK tap does nothing and the notice stays
				// open; with them, BrowserUrlCallback later opens the page and dismisses the
				// dialog.
				URLParamMap map = new URLParamMap();
				map.put("to", toAddress);
				CommonUtil.queryBrowserUrl(url, map, new BrowserUrlCallback(this));
			}
			
		} else if (id == R.id.security_payment_passwort_fill_in_close) {
			// 重置状态
			activity.post(new ResetPasswordRunnable(this));
			dismiss();
			
		} else if (id == R.id.security_payment_passwort_fill_in_ok) {
			String pass = passwordEdit.getText().toString();
			
			if (!TextUtils.isEmpty(pass)) {
				
				if (null != passwordListener) {
					
					// Only the MD5 digest leaves the dialog; nothing is sent when the field is
					// empty or no listener was given.
					pass = Md5Encrypt.md5(pass);
					
					passwordListener.onSubmit(pass, new ResultCallback());
				}
			}
			
			// Cleared after every OK tap, submitted or not, which through the watcher disables OK
			// again.
			passwordEdit.setText("");
			
		} else if (id == R.id.security_payment_passwort_retrieve) {
			Boolean useCoupon;
			String tripType;
			String cabinName;
			
			// The retrieve link reads its values from FlightDetailStore for international searches
			// and FlightDetailData for domestic ones, chosen by the flight_search_is_int
			// preference.
			if (activity.getBooleanFromPreference("flight_search_is_int")) {
				// 国际
				useCoupon = FlightDetailStore.getUseCoupon();
				tripType = FlightDetailStore.getTripType();
				cabinName = FlightDetailStore.getCabinName();
			} else {
				// 国内
				useCoupon = FlightDetailData.isInlandFlight();
				tripType = FlightDetailData.getInsuranceNote();
				cabinName = FlightDetailData.getContactNote();
			}
			
			// 忘记密码
			if (null != useCoupon) {
				
				// The web page opens only when useCoupon is non-null and both strings are
				// non-empty; tripType becomes the "to" parameter and cabinName the urlAction
				// extra.
				if (!TextUtils.isEmpty(tripType) && !TextUtils.isEmpty(cabinName)) {
					
					URLParamMap urlParamMap = new URLParamMap();
					urlParamMap.put("to", tripType);
					
					dismiss();
					
					// The Intent only carries the extras: its target class is never started,
					// because only its Bundle goes to startWebActivity.
					Intent intent = new Intent(activity, BaseActivity.class);
					SerializableContainer container =new SerializableContainer();
					container.setMap(urlParamMap);
					intent.putExtra("urlParamMap",container);
					intent.putExtra("urlAction", cabinName);
					DeepLinkCommonHelper.startWebActivity(context, intent.getExtras(), true);
				}
			}
			
		} else {
			// Any other tapped view closes the dialog.
			dismiss();
		}
	}
	
	/**
	 * 密码输入框文字改变的时候
	 *
	 */
	final class PasswordTextWatcher implements TextWatcher {
		/**
		 * Exposes the outer dialog so EmptyCheckRunnable can reach its OK button.
		 */
		final SecurityPaymentDialog dialog = SecurityPaymentDialog.this;

		private int viewId;
		
		public PasswordTextWatcher(int viewId) {
			
			this.viewId = viewId;
		}
		
		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// Each change posts an OK-state check carrying the current text.
			if (viewId == R.id.security_payment_passwort_fill_in_password_content) { // 密码输入框
				// 加入ok button有效性检查
				activity.post(new EmptyCheckRunnable(this, s));
			}
		}
		
		@Override
		public final void afterTextChanged(Editable s) {
			
		}
		
	}
	

	/**
	 * 设置ok(完成)下一步)提交可能状态
	 * @param enabled
	 */
	final void setOkEnabled(final boolean enabled) {
		
		// Posted rather than applied here; SetOkEnabledRunnable sets both the enabled state and
		// the text colour.
		activity.post(new SetOkEnabledRunnable(this, enabled));
	}
	/**
	 * 密码提交监听接口
	 *
	 */
	public interface PasswordSubmitListener {
		
		/**
		 * 提交密码
		 * @param password
		 * @param callback
		 */
		void onSubmit(String password, ResultCallback callback);
	}
	
	/**
	 * Handed to the listener with each submission; onResult does no UI work itself but posts a
	 * ResultRunnable to the activity.
	 */
	public final class ResultCallback {
		final SecurityPaymentDialog dialog = SecurityPaymentDialog.this;

		/**
		 * 提交回调
		 * @param result 结果
		 * @param message 消息
		 */
		public final void onResult(final boolean result, final String message) {
			
			SecurityPaymentDialog.this.activity.post(new ResultRunnable(ResultCallback.this, result, message));
		}
		
	}
	
	
}
