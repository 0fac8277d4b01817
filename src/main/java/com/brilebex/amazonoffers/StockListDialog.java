/*
 * Lists saved stock entries, each stored in the "stock" set as "name : url", showing the names and
 * keeping the urls in mResultUrlList at the same index. A tap loads that url into the host
 * activity's webView and hides the keyboard. A long press rebuilds the stored entry and hands it
 * to StockDeleteConfirmDialog. With nothing saved, the dialog is dismissed and StockEmptyDialog
 * shown instead.
 */
package com.brilebex.amazonoffers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StockListDialog extends DialogFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	
	/**
	 * Index i holds the url for row i of the adapter.
	 */
	List<String> mResultUrlList = new ArrayList<String>();
	private View view;
	
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog.Builder builder = new AlertDialog.Builder (getActivity());
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.stock_list_dialog, null, false);
		
		
		
		builder.setMessage(getString(R.string.stock_list))
				.setView(view);
		
				
				SharedPreferences pref = getActivity().getSharedPreferences("pref", Activity.MODE_PRIVATE);
				Set<String> stockSet = pref.getStringSet("stock", new HashSet<String>());
				
				if(stockSet.size() != 0){
					// The order of rows follows the set's iteration order.
					List<String> stockList = new ArrayList<String>(stockSet);
			
					List<String> mResultNameList = new ArrayList<String>();
			
					for(int i=0; i<stockList.size(); i++) {
						
						mResultNameList.add(stockList.get(i).split(" : ", 0)[0]);
						mResultUrlList.add(stockList.get(i).split(" : ", 0)[1]);
					
					}
					ListView lv = view.findViewById(R.id.stock_list_view);
			
					// getView is overridden only to shrink each row's text to 14.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, mResultNameList){
						@Override
				        public View getView(int position, View convertView, ViewGroup parent) {
				            TextView text = (TextView) super.getView(position, convertView, parent);
				            text.setTextSize(14);
				            return text;
				        }
				    };
			
			
					lv.setAdapter(adapter);
					lv.setOnItemClickListener(this);
					lv.setOnItemLongClickListener(this);
					
					Button mButton = view.findViewById(R.id.stock_list_button);
					mButton.setOnClickListener( v -> {dismiss();});
			
			
			
					
		
				}else{
					
					dismiss();
					new StockEmptyDialog().show(getFragmentManager(), "empty");
					
				}
				return builder.create();

		
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		
	}
	
	@Override
	public void onPause(){
		super.onPause();
		
		
	}
	
	/**
	 * When clicked on the item in ListView
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		 
		dismiss();
		// The host activity's layout must contain a WebView with id webView.
		WebView webView = getActivity().findViewById(R.id.webView);
		webView.loadUrl(mResultUrlList.get(position));
		ActionUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
		
		
	}

	
	/**
	 * When long pressed on the item in Listview
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
		
		dismiss();
		Bundle bundle = new Bundle();
		// Name plus " : " plus url recreates the stored string so the delete dialog's remove finds
		// it.
		bundle.putString("delete_item", parent.getItemAtPosition(position) +" : "+mResultUrlList.get(position));
		StockDeleteConfirmDialog stockDeleteConfirmDialog = new StockDeleteConfirmDialog();
		stockDeleteConfirmDialog.setArguments(bundle);
		stockDeleteConfirmDialog.show(getFragmentManager(), "delete");
		
		
		
		
		// Returning true consumes the long press so no click is delivered as well.
		return true;
	}
	
	
	public void onReceiveAd(){
		
	}
	
	public void onClickAd(){
		
	}
	
	
	
}
