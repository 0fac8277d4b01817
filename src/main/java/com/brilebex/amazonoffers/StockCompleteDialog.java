/*
 * Shows a one-button alert naming the saved page; pressing close only dismisses it.
 */
package com.brilebex.amazonoffers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class StockCompleteDialog extends DialogFragment{
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog.Builder builder = new AlertDialog.Builder (getActivity());
		// The arguments must hold stockTitle; with no arguments set, getArguments() returns null
		// and building the dialog throws.
		builder.setMessage(getString(R.string.stock_complete_message, getArguments().getString("stockTitle")))
				.setPositiveButton(getString(R.string.close), (dialog, id) -> {});
		return builder.create();
	}
}
