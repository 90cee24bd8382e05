/*
 * Shows one help page chosen by the "WF" extra: 1 gives the main help, 2 and 3 give search help
 * pages 1 and 2, and 4 gives the result help. Each page replaces the fragment in page_help and
 * sets a matching preference key. When the "CONTROL" extra is 0, onResume marks that key in the
 * default preferences on the first visit and finishes the activity on later ones, so the page
 * appears once. Any other WF value shows no fragment and leaves helpKey unset.
 */
package com.quanefen.android.app.ad.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.math.editor.HelpMainFragment;
import app.math.editor.ResultHelpFragment;
import app.math.editor.SearchHelpFragment;

import com.quanefen.android.app.ad.R;

public class MainActivityHelp extends Activity {
	public FragmentManager fragmentManager;
	public HelpMainFragment mainHelpFragment;
	public SearchHelpFragment searchHelpFragment;
	public ResultHelpFragment resultHelpFragment;
	public int helpType;
	public int control;
	public String helpKey;
	public boolean firstRun=true;

	public void showMainHelp(){
		mainHelpFragment=new HelpMainFragment();
		
		fragmentManager=getFragmentManager();
		
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		transaction.replace(R.id.page_help, mainHelpFragment,getString(R.string.FMH));
		transaction.commit();
		
	}
	public void showResultHelp(){
		resultHelpFragment=new ResultHelpFragment();
		fragmentManager=getFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		transaction.replace(R.id.page_help, resultHelpFragment,getString(R.string.FRH));
		transaction.commit();
	}
	public void showSearchHelp(int page){
		searchHelpFragment=new SearchHelpFragment();
		
		fragmentManager=getFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		transaction.replace(R.id.page_help, searchHelpFragment,getString(R.string.FSH));
		// The page is set after replace but before commit, and commit is applied later, so the
		// fragment has its page before it is attached.
		searchHelpFragment.setPage(page);
		transaction.commit();
	}
	/**
	 * Values outside 1–4 match no case, so no fragment is shown and helpKey stays null.
	 */
	public void showHelpFor(int workflow){
		switch(workflow){
		case 1:
			showMainHelp();
			helpKey="MAIN_HELP";
			break;
		case 2:
			showSearchHelp(1);
			helpKey="SEARCH_HELP1";
			break;
		case 3:
			showSearchHelp(2);
			helpKey="SEARCH_HELP2";
			break;
		case 4:
			showResultHelp();
			helpKey="RESULT_HELP";
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_help);
		// firstRun is always true in a new instance, so the extras are read and a fragment is
		// shown on every creation; on recreation it replaces the one the system restored.
		if(firstRun){
			Bundle bundle=getIntent().getExtras();
			helpType=bundle.getInt("WF");
			control=bundle.getInt("CONTROL");
			firstRun=false;
			showHelpFor(helpType);
		}
		
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs when the activity returns to the foreground. By then the key is
		// already set, so with CONTROL 0 the activity closes on that return.
		if(control==0){
			SharedPreferences.Editor editor;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext()); 
			if(!prefs.getBoolean(helpKey, false)){
				editor=prefs.edit();
				editor.putBoolean(helpKey, true);
				editor.commit();
			}
			else{
				this.finish();
			}
		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onRestart() {
		super.onRestart();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
