/*
 * Yes/no confirmation that, on yes, removes the "delete_item" argument from the "stock" string set
 * in the "pref" preferences; no does nothing.
 */
package com.brilebex.amazonoffers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class StockDeleteConfirmDialog extends DialogFragment{
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog.Builder builder = new AlertDialog.Builder (getActivity());
		builder.setMessage(getString(R.string.delete_confirm_message))
				.setPositiveButton(getString(R.string.yes), (dialog, id) -> {
					SharedPreferences pref = getActivity().getSharedPreferences("pref", Activity.MODE_PRIVATE);
					// The set returned by getStringSet must not be edited in place, so a copy is
					// changed and written back as a new instance.
					Set<String> stockSet = new HashSet<>(pref.getStringSet("stock", new HashSet<String>()));
					// The argument must equal a stored entry exactly, in the "name : url" form
					// StockListDialog rebuilds.
					stockSet.remove(getArguments().getString("delete_item"));
					SharedPreferences.Editor editor = pref.edit();
					editor.putStringSet("stock", stockSet);
					editor.apply();
				})
				.setNegativeButton(getString(R.string.no), (dialog, id) -> {
					
				});
		return builder.create();
		
		
	}
	

	

}
