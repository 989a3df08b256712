/*
 * Dialog that lists the given idTypeOptions through an IdTypeAdapter. The adapter is built in the
 * constructor, so the selection methods work before the dialog is first shown. onCreate only
 * attaches the adapter to the list view. Taps reach the caller's listener through
 * IdSelectCallbackWrapper.
 */
package com.jd.lib.airticket.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.filter.IdTypeAdapter;

public final class IdSelectDialog extends Dialog {

	private ListView listView = null;
	private Context context = null;


	private IdTypeAdapter adapter;

	public IdSelectDialog(Context context,
						  IdTypeAdapter.OnItemSelectedListener callback,
						  String[] idTypeOptions) {
		super(context, R.style.ThemeWithCorners);
		this.context = context;
		adapter = new IdTypeAdapter(this.context, new IdSelectCallbackWrapper(this, callback),
				idTypeOptions);
	}


	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.flight_id_select_layout);
		listView = (ListView) findViewById(R.id.id_list);

		listView.setAdapter(adapter);
	}

	public final void resetSelection () {
		// Writes the adapter's selectedIndex field directly rather than going through a setter.
		adapter.selectedIndex = 99;
	}

	public final void setSelectedId (String idTypeCode) {
		adapter.setSelectedValue (idTypeCode);
	}

	public final String getSelectedId () {
		return adapter.getSelectedItem();
	}

}
