/*
 * Shows a searchable list of equations that can be narrowed by category and opens each entry in
 * one of four detail fragments. The action-bar spinner picks a category and rebuilds the adapter
 * over a slice of the application's equation list, while the search box filters whichever adapter
 * is current. Row taps go through switchFragment to MainActivity, and long presses offer to add
 * the equation to the favorites held by MenuFragment. The options menu holds search, share,
 * feedback, tutorial and about. The first visible row and its offset are saved in onPause and
 * restored in onResume so the scroll position survives leaving the screen.
 */
package burrows.apps.math.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import burrows.apps.math.R;
import burrows.apps.math.activities.MainActivity;
import burrows.apps.math.activities.TutorialActivity;
import burrows.apps.math.adapters.EquationListAdapter;
import burrows.apps.math.application.MathApplication;
import burrows.apps.math.utils.Constants;
import burrows.apps.math.utils.Update;
import burrows.apps.math.utils.Utils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.actionbarsherlock.widget.ShareActionProvider;

import java.util.Calendar;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.ArrayAdapter;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.TextView;
import org.holoeverywhere.widget.Toast;

public class EquationListFragment extends SherlockFragment {

	private ListView list = null;
	private EquationListAdapter adapter = null;
	private MenuItem search = null;
	/**
	 * The three feedback inputs are assigned each time the feedback dialog is built and read later
	 * by its send button.
	 */
	private EditText name = null;
	private EditText email = null;
	private EditText message = null;
	private Menu mainMenu = null;
	private SearchView searchView = null;
	private ShareActionProvider shareAction = null;
	/**
	 * One builder is shared by the favorite, feedback and about dialogs, and each of them replaces
	 * it.
	 */
	private AlertDialog.Builder builder = null;
	/**
	 * The first visible row's position, saved in onPause and restored in onResume.
	 */
	private int index = 0;
    /**
     * Root view from onCreateView, kept even when null is returned to the caller.
     */
    private View v = null;
	/**
	 * Pixel offset of the first visible row's top edge, negative when that row is partly scrolled
	 * off.
	 */
	private int top = 0;

	/**
	 * setNavigationBar runs first. When state is being restored, the adapter is not built here and
	 * is left to the navigation listener to create.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBar();
		if (savedInstanceState == null) {
			adapter = new EquationListAdapter(getSherlockActivity(),
						R.layout.equation_list, ((MathApplication) getSherlockActivity().getApplication()).getList());
		}
		setHasOptionsMenu(true);
    }

	/**
	 * Puts the same row back at the same offset. For example, index 12 and top -30 scroll row 12
	 * so that 30 pixels of it sit above the list's top.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (list != null) {
			list.setSelectionFromTop(index, top);
		}
	}

	/**
	 * If the list has no children, top keeps its previous value and only index is updated.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (list != null) {
			index = list.getFirstVisiblePosition();
			View v = list.getChildAt(0);
			if (v != null) {
				top = v.getTop();
			}
		}
	}

	/**
	 * The layout is inflated without a parent. A null container makes this return null, yet list
	 * is still assigned, so setupListView can run later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.responsive_content_frame, null);
		list = (ListView) v.findViewById(R.id.list);
		return container == null ? null : v;
	}

	/**
	 * Runs after onCreateView, so list is already set when setupListView uses it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupListView();
	}

	/**
	 * Attaches the click and long-click handlers first and the current adapter last.
	 */
	private void setupListView() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Fragment newContent = null;
		        // The clicked row is resolved through the adapter, so positions refer to the
		        // filtered list. The Constants.markup entry is tested for "Vector", "Matrix" and
		        // "System" in that order, and the first match wins. Anything else opens
		        // EquationFragment.
		        if (Constants.markup[Utils.getEquationPositionBySearch(adapter.getListItem(position).getName())].contains("Vector")) {
		            newContent = new VectorFragment();
		        } else if (Constants.markup[Utils.getEquationPositionBySearch(adapter.getListItem(position).getName())].contains("Matrix")) {
		            newContent = new MatrixFragment();
		        } else if (Constants.markup[Utils.getEquationPositionBySearch(adapter.getListItem(position).getName())].contains("System")) {
		            newContent = new SystemEquationFragment();
		        } else {
		            newContent = new EquationFragment();
		        }
		        if (newContent != null) {
		        	// The whole markup string is passed on as the equation, not just the fragment
		        	// type.
		        	switchFragment(newContent, Constants.markup[Utils.getEquationPositionBySearch(adapter.getListItem(position).getName())]);
		        }
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				// The long-pressed row is resolved through the adapter, so it works on filtered
				// positions in the same way as a tap. Returning true consumes the long press, so
				// no item click follows it.
				builder = new AlertDialog.Builder(getSherlockActivity());
				if (builder != null) {
					builder.setMessage(getString(R.string.text_favorite));
					builder.setPositiveButton(getString(R.string.text_yes), new DialogInterface.OnClickListener() {
						// Adds the first column of the matched Constants.equations row to the
						// favorites in the fragment at R.id.menu_frame.
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((MenuFragment) getFragmentManager().findFragmentById(R.id.menu_frame)).addToList
																(Constants.equations[Utils.getEquationPositionBySearch(adapter.
																 getListItem(arg2).getName())][0],
																 getSherlockActivity());
						}
					});
					builder.setNegativeButton(getString(R.string.text_no), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//empty
						}
					});
					AlertDialog dialog = builder.create();
					if (dialog != null) {
						dialog.show();
					}
				}
				return true;
			}
		});
		list.setAdapter(adapter);
	}
	
	/**
	 * Clears the query without submitting it and collapses the search item. Before the options
	 * menu exists, search and searchView are null and nothing happens.
	 */
	public void setDefaultBar() {
		if (searchView != null && search != null) {
			searchView.setQuery("", false);
			search.collapseActionView();
		}
	}
	
	/**
	 * Switches the action bar to list navigation over Constants.spinner_list. The chosen position
	 * is stored in the static Constants.saveFilterPositionFilter, so the last category is
	 * reselected whenever this runs again.
	 */
	public void setNavigationBar() {
		setDefaultBar();
		getSherlockActivity().getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getSherlockActivity().
										      getSupportActionBar().getThemedContext(),
										      R.layout.sherlock_spinner_item, Constants.spinner_list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				TextView tv = (TextView) v;
				tv.setTextColor(Color.WHITE);
				return v;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
			    View v = super.getDropDownView(position, convertView, parent);
			    return v;
			}
		};
		if (spinnerAdapter != null) {
			spinnerAdapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
			getSherlockActivity().getSupportActionBar().setListNavigationCallbacks(spinnerAdapter,
												new ActionBar.OnNavigationListener() {
				@Override
				public boolean onNavigationItemSelected(int itemPosition, long itemId) {
					// Each case builds a new adapter over a range of the application list taken
					// with Utils.getSubList. For example, position 2 passes bounds 26 and 46, and
					// position 6 passes 59 and 59.
					switch(itemPosition) {
						case 0:
							Constants.saveFilterPositionFilter = itemPosition;
							adapter = new EquationListAdapter(getSherlockActivity(),
									R.layout.equation_list, ((MathApplication) getSherlockActivity().
									getApplication()).getList());
							break;
						case 1:
							Constants.saveFilterPositionFilter = itemPosition;
							adapter = new EquationListAdapter(getSherlockActivity(),
									R.layout.equation_list, Utils.getSubList(((MathApplication) getSherlockActivity().
									getApplication()).getList(), 0, 25));
							break;
						case 2:
							Constants.saveFilterPositionFilter = itemPosition;
							adapter = new EquationListAdapter(getSherlockActivity(),
									R.layout.equation_list, Utils.getSubList(((MathApplication) getSherlockActivity().
									getApplication()).getList(), 26, 46));
							break;
						case 3:
							Constants.saveFilterPositionFilter = itemPosition;
							adapter = new EquationListAdapter(getSherlockActivity(),
									R.layout.equation_list, Utils.getSubList(((MathApplication) getSherlockActivity().
									getApplication()).getList(), 47, 52));
							break;
						case 4:
							Constants.saveFilterPositionFilter = itemPosition;
							adapter = new EquationListAdapter(getSherlockActivity(),
									R.layout.equation_list, Utils.getSubList(((MathApplication) getSherlockActivity().
									getApplication()).getList(), 53, 56));
							break;
						case 5:
							Constants.saveFilterPositionFilter = itemPosition;
							adapter = new EquationListAdapter(getSherlockActivity(),
									R.layout.equation_list, Utils.getSubList(((MathApplication) getSherlockActivity().
									getApplication()).getList(), 57, 58));
							break;
						case 6:
							Constants.saveFilterPositionFilter = itemPosition;
							adapter = new EquationListAdapter(getSherlockActivity(),
									R.layout.equation_list, Utils.getSubList(((MathApplication) getSherlockActivity().
									getApplication()).getList(), 59, 59));
							break;
						default:
							// An unknown position resets the stored choice to 0 but lists the
							// range 0 to 59 instead of the whole list.
							Constants.saveFilterPositionFilter = 0;
							adapter = new EquationListAdapter(getSherlockActivity(),
									R.layout.equation_list, Utils.getSubList(((MathApplication) getSherlockActivity().
									getApplication()).getList(), 0, 59));
							break;
					}
					// If this runs before onCreateView, list is null and only the field changes;
					// setupListView attaches that adapter later. The search listeners read the
					// field whenever they fire, so they always filter the newest adapter.
					if (adapter != null && list != null) {
						list.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					return true;
				}
			});
			// Reselects the stored category, which lets the listener rebuild the matching adapter.
			getSherlockActivity().getSupportActionBar().setSelectedNavigationItem(Constants.saveFilterPositionFilter);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	    getSherlockActivity().getSupportMenuInflater().inflate(R.menu.main_menu, menu);
	    search = menu.findItem(R.id.menu_search);
	    mainMenu = menu;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
		    shareAction = (ShareActionProvider) menu.findItem(R.id.menu_share).getActionProvider();
			if (shareAction != null) {
				shareAction.setShareHistoryFileName("share_history.xml");
				shareAction.setShareIntent(createShareIntent());
			}
	    }
		searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		if (searchView != null && adapter != null) {
			SearchManager searchManager = (SearchManager) getSherlockActivity().getSystemService(Context.SEARCH_SERVICE);
			if (searchManager != null) {
				// This id belongs to the ActionBarSherlock search text field. It is looked up
				// directly so its hint and text can be turned white.
				AutoCompleteTextView searchText = (AutoCompleteTextView) searchView.findViewById(R.id.abs__search_src_text);
				if (searchText != null) {
					searchText.setHintTextColor(getResources().getColor(android.R.color.white));
					searchText.setTextColor(getResources().getColor(android.R.color.white));
				}
				searchView.setSearchableInfo(searchManager.getSearchableInfo(getSherlockActivity().getComponentName()));
				searchView.setQueryHint(getString(R.string.text_search));
				searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextChange(String newText) {
						// Filters on every keystroke. Submitting does nothing more than consume
						// the event.
						adapter.getFilter().filter(newText);
						return true;
					}
					@Override
					public boolean onQueryTextSubmit(String query) {
						return true;
					}
				});
				searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean queryTextFocused) {
						// When focus is lost, the query is cleared and the search item collapses
						// back to its icon.
						if (!queryTextFocused) {
							searchView.setQuery("", false);
							search.collapseActionView();
							searchView.setIconified(true);
						}
					}
				});
				search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
					@Override
					public boolean onMenuItemActionExpand(MenuItem item) {
						return true;
					}
					@Override
					public boolean onMenuItemActionCollapse(MenuItem item) {
						// Collapsing resets the filter so the current category is shown in full
						// again.
						adapter.getFilter().filter("");
						return true;
					}
				});
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.menu_feedBack:
	            builder = new AlertDialog.Builder(getSherlockActivity());
				if (builder != null) {
					View v = getSherlockActivity().getLayoutInflater().inflate(R.layout.menu_feedback, null);
					if (v != null) {
						name = (EditText) v.findViewById(R.id.name);
						email = (EditText) v.findViewById(R.id.email);
						message = (EditText) v.findViewById(R.id.message);
						builder.setTitle(getString(R.string.text_sendFeedback));
						builder.setCancelable(false);
						builder.setMessage(getString(R.string.text_question));
						builder.setIcon(R.drawable.ic_launcher);
						builder.setNegativeButton(getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						});
						// Left empty because onShow below replaces the button's click listener.
						// That keeps the dialog open when validation fails instead of letting it
						// dismiss on its own.
						builder.setPositiveButton(getString(R.string.text_send), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//empty
							}
						});
						builder.setView(v);
					}
					final AlertDialog dialog = builder.create();
					if (dialog != null) {
						dialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(final DialogInterface dialog) {
								Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
								if (b != null) {
									b.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
								            // All three fields must be non-empty after trimming,
								            // and the e-mail must pass Utils.isEmail. A bad
								            // address shows a toast, moves focus to the e-mail
								            // field and leaves the dialog open.
								            if (name.getText().toString().trim().length() > 0 &&
								            	email.getText().toString().trim().length() > 0 &&
								            	message.getText().toString().trim().length() > 0) {
								            	if (!(Utils.isEmail(email.getText().toString()))) {
													Toast.makeText(getSherlockActivity(), "Please enter a valid E-mail", Toast.LENGTH_SHORT).show();
								            		email.requestFocus();
								            	} else {
							            			// The thanks toast comes before the network check,
							            			// so it is shown even when nothing is sent because
							            			// the device is offline.
							            			Toast.makeText(getSherlockActivity(), "Thank you for your Feedback", Toast.LENGTH_SHORT).show();
								    				if (Utils.isNetworkAvailable(getSherlockActivity())) {
								    					try {
								    						// Sends the device ID, name, a line with the app
								    						// label and version plus device and API, the e-mail
								    						// and the message. An exception from the package
								    						// lookup is caught, and the dialog is still
								    						// dismissed.
								    						new Update(1).execute(Utils.getUniquePsuedoID(getSherlockActivity()),
								    											     		   name.getText().toString(),
								    											     		   getSherlockActivity().getApplicationInfo().loadLabel
								    											     		   	 			(getSherlockActivity().
								    											     		   	 			 getPackageManager()).toString() + "(" +
								    											     		   getSherlockActivity().getPackageManager().
															     		 	 			    getPackageInfo(getSherlockActivity().
										     		 	 			    getApplicationInfo().packageName, 0).versionName + ") " +
										     		 	 			    "Device: " + Build.MANUFACTURER + " " + Build.DEVICE +
										     		 	 			    "(" + Build.MODEL + ") API: " + Build.VERSION.SDK_INT,
								    											     		   email.getText().toString(),
								    											     		   message.getText().toString());
								    					} catch (Exception e) {
								    						//empty
								    					}
								    				}
													if (dialog != null) {
														dialog.dismiss();
													}						    			
								            	}
								            } else {
												// Focus requests run in field order, so the last
												// empty field gets focus. If both name and message
												// are empty, message ends up focused.
												Toast.makeText(getSherlockActivity(), "Please fill in each field", Toast.LENGTH_SHORT).show();
								            	if (name.getText().length() == 0) {
								            		name.requestFocus();
								        		}
								            	if (email.getText().length() == 0) {
								            		email.requestFocus();
								        		}
								            	if (message.getText().length() == 0) {
								            		message.requestFocus();
								        		}
								            }
										}
									});
								}
							}
						});
						dialog.show();
					}
				}
	            break;
			case R.id.menu_tutorial:
				// Opens the tutorial screen over this one.
				Intent intent = new Intent(getSherlockActivity(), TutorialActivity.class);
				if (intent != null) {
					startActivity(intent);
				}
				break;
			case R.id.menu_about:
                // A failed version lookup leaves the dialog without a message line, but the dialog
                // is still shown.
                builder = new AlertDialog.Builder(getSherlockActivity());
				if (builder != null) {
					builder.setTitle(getString(R.string.menu_about));
					builder.setCancelable(false);
					try {
						builder.setMessage(getString(R.string.text_version) + " " +
									       getSherlockActivity().getPackageManager().getPackageInfo(getSherlockActivity().
									       getApplicationInfo().packageName, 0).versionName + ".");
					} catch (Exception e) {
						//empty
					}
               	 	builder.setIcon(R.drawable.ic_launcher);
               	 	builder.setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//empty
						}
					});
					TextView message = new TextView(getSherlockActivity());
					if (message != null) {
						message.setText(Html.fromHtml("© " + getSherlockActivity().getApplicationInfo().loadLabel(getSherlockActivity().
								        		  	  getPackageManager()).toString() + " " + Calendar.getInstance().get(Calendar.YEAR) +
								        		  	  ".<br/><br/>Special Thanks to Jordan Sample<br/><br/>" +
								        		  	  getSherlockActivity().getApplicationInfo().loadLabel(getSherlockActivity().
								        		  	  getPackageManager()).toString() + " is a trademark of <a href=\"http://www.apps.example\">" +
								        		  	  "Sample Software LLC</a>™"));
						message.setMovementMethod(LinkMovementMethod.getInstance());
						message.setPadding(Utils.getPixels(getSherlockActivity(), 10),
										   Utils.getPixels(getSherlockActivity(), 10),
										   Utils.getPixels(getSherlockActivity(), 10),
										   Utils.getPixels(getSherlockActivity(), 10));
						builder.setView(message);
					}
					AlertDialog dialog = builder.create();
					if (dialog != null) {
						dialog.show();
					}
				}
				break;
			default:
				return super.onOptionsItemSelected(item);
	    }
		return true;
	}
	
	/**
	 * search is used without a null check, so the options menu must already exist. An expanded
	 * search is closed before switching, and only a MainActivity host receives the new content.
	 */
	private void switchFragment(Fragment fragment, String equation) {   
		if (getSherlockActivity() != null) {
			if (search.isActionViewExpanded()) {
				search.collapseActionView();
				searchView.setIconified(true);
			}
			if (getSherlockActivity() instanceof MainActivity) {
				((MainActivity) getSherlockActivity()).switchContent(fragment, equation);
			}
		}
	}

	private Intent createShareIntent() {
		// Plain-text share intent whose text is a store link built from this package's name.
		// FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET removes the chooser's target from the task when the
		// task is reset.
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Check out the new app I downloaded!");
		intent.putExtra(Intent.EXTRA_TEXT, "Take a look at: https://play.google.com/store/apps/details?id="
							  + getSherlockActivity().getPackageName());
		return intent;
	}
	
	/**
	 * Triggers the menu_more item as if it had been tapped. Nothing happens before the menu has
	 * been created.
	 */
	public void openMenu() {
		if (mainMenu != null) { 
			mainMenu.performIdentifierAction(R.id.menu_more, 0);
		}
	}
	
	/**
	 * Toggles the search item: collapses and iconifies it if it is expanded, otherwise expands it
	 * and opens the text field.
	 */
	public void openSearchMenu() {
		if (search != null && searchView != null) {
			if (search.isActionViewExpanded()) {
				search.collapseActionView();
				searchView.setIconified(true);
			} else {
				search.expandActionView();
				searchView.setIconified(false);
			}
		}
	}

}
