/*
 * Adapter selection listener that passes the selected position on to the listener given to
 * IdSelectDialog, and skips the call when that listener is null.
 */
package com.jd.lib.airticket.ui;

import com.jd.lib.airticket.filter.IdTypeAdapter;

final class IdSelectCallbackWrapper implements IdTypeAdapter.OnItemSelectedListener {
	final IdSelectDialog dialog;
	final IdTypeAdapter.OnItemSelectedListener callback;
	IdSelectCallbackWrapper(IdSelectDialog dialog, IdTypeAdapter.OnItemSelectedListener callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void onItemSelected(int position) {
		if (this.callback != null) {
			this.callback.onItemSelected(position);
		}
	}
}
