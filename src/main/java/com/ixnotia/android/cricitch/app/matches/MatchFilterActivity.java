/*
 * Lets a user set a from date, a to date and a match type as a filter for one match status, saves
 * them to that status's preferences file and returns to CIMainLandingActivity with the same
 * status. onCreate binds the views, reads the status, chooses the preferences file, attaches the
 * button listeners, then loads any saved values onto the buttons. The date buttons seed the shared
 * year, month and day fields before calling showDialog, and onCreateDialog opens the picker at
 * those values. When a date is picked, the listener writes it back into the same fields and
 * formats it as an M/D/YYYY string.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.app.CIMainLandingActivity;
import com.ixnotia.android.cricitch.lite.R;

import java.util.Calendar;

public class MatchFilterActivity extends Activity {
	@BindView(2131493186) Button fromPickDate;
	@BindView(2131493188) Button toPickDate;
	@BindView(2131493190) Button toPickMatchType;
	@BindView(2131493193) Button toReset;
	@BindView(2131493192) Button toFilter;
	@BindView(2131493191) Button toCancel;

	/**
	 * Set once in onCreate from selStatus; the load, the Reset save and the Filter save all use
	 * this file.
	 */
	String filterPrefsName;

	/**
	 * A null date means that bound is unset; a set date is held as M/D/YYYY text, the same text
	 * shown on its button.
	 */
	String fromDate = null;
	String toDate = null;
	String matchType = null;

	String selStatus = null;

	/**
	 * Scratch values shared by both date buttons and both listeners. The month is zero-based, as
	 * Calendar and DatePicker use it.
	 */
	int year;
	int month;
	int day;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_filter);
		ButterKnife.bind(this);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		selStatus = extras.getString("sel_status");

		// The "sel_status" extra must be present, or equals throws on null.
		filterPrefsName = prefsName(selStatus);

		fromPickDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fromDate != null) {
					// Index 0 is the month, 1 the day and 2 the year; subtracting 1 undoes the +1
					// added when the string was built, so 12 becomes 11.
					String[] splitDate = fromDate.split("/");
					year = Integer.valueOf(splitDate[2]);
					month = Integer.valueOf(splitDate[0]) - 1;
					day = Integer.valueOf(splitDate[1]);
				} else {
					// With no saved date, the picker opens on today's date.
					final Calendar c = Calendar.getInstance();
					year = c.get(Calendar.YEAR);
					month = c.get(Calendar.MONTH);
					day = c.get(Calendar.DAY_OF_MONTH);
				}
				// Id 0 is the from-date picker, and onCreateDialog reads year, month and day, so
				// they must be set before this call.
				showDialog(0);
			}
		});

		toPickDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (toDate != null) {
					String[] splitDate = toDate.split("/");
					year = Integer.valueOf(splitDate[2]);
					month = Integer.valueOf(splitDate[0]) - 1;
					day = Integer.valueOf(splitDate[1]);
				} else {
					final Calendar c = Calendar.getInstance();
					year = c.get(Calendar.YEAR);
					month = c.get(Calendar.MONTH);
					day = c.get(Calendar.DAY_OF_MONTH);
				}
				// Id 1 opens the to-date picker from the values just set.
				showDialog(1);
			}
		});

		toPickMatchType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Id 2 opens the single-choice list of match types.
				showDialog(2);
			}
		});

		toCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel writes nothing, so picks made on this screen but not saved are lost.
				Intent filterIntent = new Intent(MatchFilterActivity.this, CIMainLandingActivity.class);
				filterIntent.putExtra("sel_status", selStatus);
				startActivity(filterIntent);
			}
		});

		toReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset restores the default labels, clears all three values and saves them as
				// null, which leaves the status with no filter.
				fromPickDate.setText("Pick Date");
				toPickDate.setText("Pick Date");
				toPickMatchType.setText("Any");
				fromDate = null;
				toDate = null;
				matchType = null;
				SharedPreferences preferences = getSharedPreferences(filterPrefsName, MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("fromDate", fromDate);
				editor.putString("toDate", toDate);
				editor.putString("matchType", matchType);
				editor.commit();

				Intent filterIntent = new Intent(MatchFilterActivity.this, CIMainLandingActivity.class);
				filterIntent.putExtra("sel_status", selStatus);
				startActivity(filterIntent);
			}
		});

		toFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "Any" is saved as null, the same as never choosing a type.
				if ((matchType != null) && matchType.equals("Any")) {
					matchType = null;
				}

				SharedPreferences preferences = getSharedPreferences(filterPrefsName, MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("fromDate", fromDate);
				editor.putString("toDate", toDate);
				editor.putString("matchType", matchType);
				// commit writes synchronously, so the values are stored before the landing
				// activity is started.
				editor.commit();

				Intent filterIntent = new Intent(MatchFilterActivity.this, CIMainLandingActivity.class);
				filterIntent.putExtra("sel_status", selStatus);
				startActivity(filterIntent);
			}
		});

		// The current values, all null here, serve as defaults, so a missing key leaves its value
		// null and its button keeps the layout text.
		SharedPreferences preferences = getSharedPreferences(filterPrefsName, MODE_PRIVATE);
		fromDate = preferences.getString("fromDate", fromDate);
		toDate = preferences.getString("toDate", toDate);
		matchType = preferences.getString("matchType", matchType);

		if (fromDate != null) {
			fromPickDate.setText(fromDate);
		}

		if (toDate != null) {
			toPickDate.setText(toDate);
		}

		if (matchType != null) {
			toPickMatchType.setText(matchType);
		}
	}

	/**
	 * The preferences file of a status's filter, which CIMatchListFragment reads too. Any status
	 * other than "past" or "futr" uses the live filter file.
	 */
	static String prefsName(String status) {
		if (status.equals("past")) {
			return "MatchPastFilter";
		} else if (status.equals("futr")) {
			return "MatchFutureFilter";
		} else {
			return "MatchLiveFilter";
		}
	}

	/**
	 * Copies the picked date into the shared fields before formatting it as the from date.
	 */
	private DatePickerDialog.OnDateSetListener fromDateListener =
			new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int pickedYear, int pickedMonth, int pickedDay) {
			year = pickedYear;
			month = pickedMonth;
			day = pickedDay;
			updateFromDate();
		}
	};

	private DatePickerDialog.OnDateSetListener toDateListener =
			new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int pickedYear, int pickedMonth, int pickedDay) {
			year = pickedYear;
			month = pickedMonth;
			day = pickedDay;
			updateToDate();
		}
	};

	final void updateFromDate() {
		// DatePicker months are zero-based, so month 0 with day 5 produces text starting "1/5/".
		fromDate = (month + 1) + "/" + day +  "/" + year;
		fromPickDate.setText(fromDate);
	}

	final void updateToDate() {
		toDate = (month+1) + "/" + day + "/" + year;
		toPickDate.setText(toDate);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			// Both date dialogs open at the year, month and day left by the button click.
			return new DatePickerDialog(this, fromDateListener, year, month, day);
		case 1:
			return new DatePickerDialog(this, toDateListener, year, month, day);
		case 2:
			return new AlertDialog.Builder(this)
			.setTitle("Match Types")
			.setSingleChoiceItems(R.array.match_count,
					0, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Indexes 0 to 4 map to Any, T20, T20I, ODI and Test; any other index keeps
					// "Any". Tapping an item alone sets the type and the button text.
					matchType = "Any";
					if (which == 0) {
						matchType = "Any";
					} else if (which == 1) {
						matchType = "T20";
					} else if (which == 2) {
						matchType = "T20I";
					} else if (which == 3) {
						matchType = "ODI";
					} else if (which == 4) {
						matchType = "Test";
					}
					toPickMatchType.setText(matchType);
				}
			})
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				// Neither button undoes the choice, since the item click already stored it.
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					/* User clicked OK */
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					/* User clicked Cancel */
				}
			}).create();
		}
		// Any id other than 0, 1 or 2 yields no dialog.
		return null;
	}

	/**
	 * These lifecycle overrides only call through to the superclass.
	 */
	@Override
	public void onResume() {
		/* invoked whenever activity comes to foreground */
		super.onResume();
	}

	@Override
	public void onPause() {
		/* invoked when another activity comes to foreground.
		 * Could also be invoked before stop is invoked */
		super.onPause();
	}

	@Override
	public void onStart() {
		/* Called after onCreate or called after onStop */
		super.onStart();
	}

	@Override
	public void onStop() {
		/* invoked after onPause or external window comes to foreground */
		super.onStop();
	}
}
