/*
 * Shows a fixed one-button alert saying the saved list is empty; pressing its close button just
 * dismisses the dialog.
 */
package com.brilebex.amazonoffers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class StockEmptyDialog extends DialogFragment{
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog.Builder builder = new AlertDialog.Builder (getActivity());
		builder.setMessage(getString(R.string.stock_empty_message))
				.setPositiveButton(getString(R.string.close), (dialog, id) -> {});
		return builder.create();
	}
}
