/*
 * Shows the device's contacts that have a phone number as a checkable list, sorted by display
 * name. onCreate queries the contacts provider, binds each row's display name into a built-in
 * multiple-choice list item and sets multiple choice mode. It then gives the clear and send
 * buttons listener objects built with this activity. uncheckAll clears every check mark in the
 * list. The cursor's lifecycle is left to the activity through managed queries.
 */
package com.welnodor.indianrailinfo;

import android.app.ListActivity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class invite_sms extends ListActivity  {
	protected static final String logTag = null;
	public ListView listView;
	String registrationId;
	ArrayList<String> contactNames = new ArrayList<String>();
	ArrayList<String> contactPhones = new ArrayList<String>();
	public String[] displayColumns = new String[] {};
	public int[] displayViewIds = new int[] {};
	String bonusReply;

	/**
	 * Walks every adapter position and unchecks it; listView must already be set, which onCreate
	 * does, before this is called.
	 */
	final void uncheckAll() {
		ListAdapter adapter = listView.getAdapter(); 
		int count = adapter.getCount();
		for (int i=0; i<count; ++i) {
			listView.setItemChecked(i, false);
		} 
	}
	NetworkChecker networkChecker;
	ProgressBar progressBar ;
	private Cursor queryContacts() {
		// Run query
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		String[] projection = new String[] {
				ContactsContract.Contacts._ID,
				ContactsContract.Contacts.DISPLAY_NAME
		};
		// Only contacts whose HAS_PHONE_NUMBER flag is 1 are returned, so entries without any
		// number never appear in the list.
		String selection = ContactsContract.Contacts.HAS_PHONE_NUMBER + " = '1'";
		String[] selectionArgs = null;
		// COLLATE LOCALIZED orders names by the device locale's rules rather than by raw character
		// codes.
		String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
		// managedQuery ties the cursor to the activity's lifecycle, so the activity deactivates
		// and requeries it as it stops and restarts.
		return managedQuery(uri, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_sms);
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		Button sendinvite = (Button)findViewById(R.id.done_Button);
		Button clear = (Button) findViewById(R.id.clear_Button);

		// Query for all those contacts
		Cursor contactCursor = queryContacts();

		// Say we want to be responsible for managing this cursor
		startManagingCursor(contactCursor);

		// Bind those contacts by name

		displayColumns = new String[] {
				ContactsContract.Contacts.DISPLAY_NAME
		};
		displayViewIds = new int[] {
				android.R.id.text1 
				// We're using a builtin TextView
		};

		// SimpleCursorAdapter needs the cursor's _ID column, which is why the projection includes
		// _ID alongside DISPLAY_NAME.
		ListAdapter contactAdapter = new SimpleCursorAdapter(
				this,
				android.R.layout.simple_list_item_multiple_choice,
				// Layout which has a check mark
				contactCursor,
				displayColumns,
				displayViewIds
				);


		// Ask the ListView to bind them
		setListAdapter(contactAdapter);


		listView = getListView();
		// Make sure that the items in the ListView are selectable
		listView.setItemsCanFocus(false);
		// Make the ListView as a ChoiceMode of MULTIPLE
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);


		// Both listeners are built with this activity, giving them access to its fields and
		// methods such as listView and uncheckAll.
		clear.setOnClickListener(new ClearSelectionListener(this));

		sendinvite.setOnClickListener(new SendInviteClickListener(this));

	}
	@Override
	public void onStart() {
	  super.onStart();

	  EasyTracker appIndexClient = EasyTracker.getInstance((Context)this);
	  appIndexClient.activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();

	  EasyTracker appIndexClient = EasyTracker.getInstance((Context)this);
	  appIndexClient.activityStop(this);
	}
}
