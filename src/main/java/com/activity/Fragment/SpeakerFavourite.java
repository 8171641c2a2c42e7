/*
 * Fragment that lists the signed-in user's bookmarked speakers, fetched from a bookmarks endpoint
 * through Volley. onCreateView wires the views and an adapter, then calls loadData, which builds
 * apiUrl and, when online, evicts that URL from the Volley cache before getData sends the request.
 * The response body is decoded, parsed by Gson into ResMyFavrourite and handed to handleData,
 * which rebuilds the adapter contents, sorts them by name and switches between the list and the
 * empty-state views. Pull-to-refresh and a result code of 5557 from the card screen clear the list
 * and repeat the whole load.
 */
package com.activity.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.activity.VBCard;
import com.adapter.SpeakerListAdapter;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.model.ResMyFavrourite;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.List;

public class SpeakerFavourite extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener
{

	private SwipeRefreshLayout swipeRefreshLayout;

	private RelativeLayout mainView;

	private TextView defaultText;

	/**
	 * Stays "en" for "basic" subscribers; onCreateView replaces it with the device locale language
	 * for every other subscription, and loadData sends it as the ln query value.
	 */
	private String langString = "en";

	private User user;

	private ListView speakerFavlist;

	private String apiUrl;

	private View networkError;

	private View view;

	private String dynamicTabName;

	private LinearLayout ll_loader;

	private Boolean isStarted = false;

	private Boolean isVisible = false;

	private Toolbar toolbar;

	NetworkResponse networkResponse;

	String jsonString;

	private Gson gson;

	private ImageView addIcon;

	private SpeakerListAdapter speakerListAdapter;


	public SpeakerFavourite()
	{
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.speakers, container, false);
		speakerFavlist = (ListView) view.findViewById(R.id.speaker_and_visitor_list);
		mainView = (RelativeLayout) view.findViewById(R.id.main_view);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(this);
		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		toolbar.setVisibility(View.GONE);
		swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
		defaultText = (TextView) view.findViewById(R.id.defualt_message);
		networkError = view.findViewById(R.id.con_problem_view);
		user = AppController.getInstance().getUser_2();
		// The user must already be stored in AppController, because the subscription is read
		// immediately.
		if (!user.getOdashSubscription().equals("basic"))
		{
			langString = getActivity().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
		}

		ll_loader = (LinearLayout) view.findViewById(R.id.loading_bar_inspeaker);
		speakerFavlist = (ListView) view.findViewById(R.id.speaker_and_visitor_list);
		speakerFavlist.setOnItemClickListener(this);
		// The tab name is lowercased once here and only appears in the empty-state texts built in
		// handleData; without arguments it becomes "exhibitors".
		if (getArguments() != null)
		{
			dynamicTabName = getArguments().getString("tabName").toLowerCase();
		}
		else
		{
			dynamicTabName = "Exhibitors".toLowerCase();
		}
		addIcon = (ImageView) view.findViewById(R.id.add_icon);
		// The adapter is created and bound once; later loads clear and refill this same instance
		// rather than replacing it.
		speakerListAdapter = new SpeakerListAdapter(getActivity(), R.layout.speakers_row, false, "myFavourite");

		speakerFavlist.setAdapter(speakerListAdapter);
		loadData();
		return view;
	}


	@Override public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override public void onDetach()
	{
		super.onDetach();
	}


	/**
	 * Offline, only the spinner is stopped and the current rows stay on screen. Online, the list
	 * is emptied first so stale rows disappear while the new request runs.
	 */
	@Override public void onRefresh()
	{
		if (ConnectionProvider.isConnectingToInternet(getContext()))
		{
			if (swipeRefreshLayout.getVisibility() == View.GONE)
			{
				swipeRefreshLayout.setVisibility(View.VISIBLE);
			}
			speakerListAdapter.clear();
			speakerListAdapter.notifyDataSetChanged();
			loadData();
		}
		else
		{
			if (swipeRefreshLayout.isRefreshing())
			{
				swipeRefreshLayout.setRefreshing(false);
			}
		}
	}

	private void loadData()
	{
		String param = "abc";
		String removeQue = AppController.getInstance().withoutQuestion(param);
		// apiUrl combines the app key, user id, event id and language, for example ending in
		// "&ln=fr" for a French locale, followed by the processed param. The same string is used
		// as the cache key.
		apiUrl = "https://api.events.example/index.php/v1/user/bookmarks/" + AppController.getInstance().getAppKey() + "?id=" + user.getUserID() + "&event=" + user.getEvent_id() + "&include=agenda,exhibitors,speakers&edition=current&ln=" + langString + removeQue;
		if (ConnectionProvider.isConnectingToInternet(getContext()))
		{
			// When online, drop any cached copy so the bookmarks are fetched fresh
			Cache c = AppController.getInstance().getRequestQueue().getCache();
			Cache.Entry cacheEntry = c.get(apiUrl);
			if (cacheEntry != null)
			{
				c.remove(apiUrl);
				getData();
			}
			else
			{
				getData();
			}
		}
		else
		{
			// Offline, the request is still issued, leaving any cached copy of apiUrl in place for
			// CacheRequest to work with.
			getData();
		}
	}

	private void getData()
	{
		System.out.println("It is in loadData" + apiUrl);
		// getData depends on loadData having set apiUrl; a blank URL sends no request and leaves
		// the screen as it is.
		if (StringChecker.isNotBlank(apiUrl))
		{
			CacheRequest myFavourite = new CacheRequest(Request.Method.GET, apiUrl, 300000L, new Response.Listener<NetworkResponse>()
			{
				@Override public void onResponse(NetworkResponse response)
				{
					if (response != null)
					{
						networkResponse = response;
						try
						{
							// The body is decoded with the charset from the response headers. If
							// that charset is unsupported, the exception is only printed and
							// handleData is never called, so the loader keeps showing.
							jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
							ResMyFavrourite requiredOjbect = new ResMyFavrourite();
							gson = new Gson();
							requiredOjbect = gson.fromJson(jsonString, ResMyFavrourite.class);
							handleData(requiredOjbect);
						}
						catch (UnsupportedEncodingException e)
						{
							e.printStackTrace();
						}
					}
				}
			}, new Response.ErrorListener()
			{
				@Override public void onErrorResponse(VolleyError error)
				{
					BaseActivity baseActivity = new BaseActivity();
					String iError = baseActivity.getMessage(error);
					// Every error stops the pull-to-refresh spinner and hides the loader, whatever
					// message getMessage returns.
					if (swipeRefreshLayout.isRefreshing())
					{
						swipeRefreshLayout.setRefreshing(false);
					}
					ll_loader.setVisibility(View.GONE);
					// Only this exact message shows the network-error view. Any other error only
					// stops the loading.
					if (iError.equals("Please check your network setting!! "))
					{
						if (networkError.getVisibility() == View.GONE)
						{
							networkError.setVisibility(View.VISIBLE);
						}
					}
				}
			});
			AppController.getInstance().addToRequestQueue(myFavourite);
		}


	}

	/**
	 * A null response object or null data field leaves every view unchanged, including the loader.
	 */
	private void handleData(ResMyFavrourite myFavrourite)
	{
		// A response that arrives after the user has left the screen finds no activity.
		if (getActivity() == null)
			return;
		if (myFavrourite != null && myFavrourite.data != null)
		{
			List<ResMyFavrourite.Data.SpeakersFav> speakersFavList = myFavrourite.data.speakers;
			// Clearing before refilling keeps repeated responses, such as a refresh, from adding
			// the same speakers twice.
			if (speakerListAdapter.getCount() > 0)
			{
				speakerListAdapter.clear();
			}
			if (speakersFavList.size() != 0)
			{
				for (ResMyFavrourite.Data.SpeakersFav speakersFav : speakersFavList)
				{
					SpeakerAndVisitorModel model = new SpeakerAndVisitorModel();

					model.setName(speakersFav.name);
					// Each optional field is read in its own try block, so one failure skips only
					// that field. For example, a speaker without a location throws on
					// location.countryNmae, the exception is swallowed, and the name, picture and
					// the rest are still set.
					try
					{
						String title = speakersFav.title;
						model.setDesignation(title);
						model.setTitle(title);
					}
					catch (Exception ignored)
					{

					}
					try
					{
						String countryName = speakersFav.location.countryNmae;
						if (countryName != null)
						{
							model.setLocation(countryName);
						}
					}
					catch (Exception ignored)
					{

					}
					try
					{
						String profilePicture = speakersFav.profilePicture;
						if (profilePicture != null)
						{
							model.setImg_url(profilePicture);
						}
					}
					catch (Exception ignored)
					{

					}

					// The location fields are read again here behind an explicit null check, so
					// city and country stay unset when the location is missing.
					if (speakersFav.location != null)
					{
						model.setCity(speakersFav.location.cityName);
						model.setCountry(speakersFav.location.countryNmae);
					}
					model.setTitle(speakersFav.title);
					model.setUserID(speakersFav.id);
					model.setFbUrl(speakersFav.facebookProfile);
					model.setLinkedinUrl(speakersFav.linkedinProfile);
					model.setSummary(speakersFav.about);

					// Every row built from the bookmarks gets connect status "1".
					model.setConnectStatus("1");
					speakerListAdapter.add(model);
				}
				if (swipeRefreshLayout.isRefreshing())
				{
					swipeRefreshLayout.setRefreshing(false);
				}
				ll_loader.setVisibility(View.GONE);
				addIcon.setVisibility(View.GONE);
				defaultText.setVisibility(View.GONE);
				speakerFavlist.setVisibility(View.VISIBLE);
				// Sorting ignores case, so "anna" comes before "Ben"; it runs after all rows are
				// added, and notifyDataSetChanged then redraws the sorted order.
				speakerListAdapter.sort(new Comparator<SpeakerAndVisitorModel>()
				{
					@Override public int compare(SpeakerAndVisitorModel o1, SpeakerAndVisitorModel o2)
					{
						String p1 = o1.getName();
						String p2 = o2.getName();
						return p1.compareToIgnoreCase(p2);
					}
				});
				speakerListAdapter.notifyDataSetChanged();

				if (speakerListAdapter.getCount() == 0)
				{
					if (ll_loader.getVisibility() == View.VISIBLE)
					{
						ll_loader.setVisibility(View.GONE);
					}
					defaultText.setVisibility(View.VISIBLE);
					defaultText.setText(getString(R.string.not_following) + " " + dynamicTabName);

				}
			}
			else
			{
				// An empty speakers list shows the add icon and a message built from two string
				// resources around the lowercased tab name, in the primary color.
				if (swipeRefreshLayout.isRefreshing())
				{
					swipeRefreshLayout.setRefreshing(false);
				}
				if (ll_loader.getVisibility() == View.VISIBLE)
				{
					ll_loader.setVisibility(View.GONE);
				}
				addIcon.setVisibility(View.VISIBLE);
				defaultText.setVisibility(View.VISIBLE);
				defaultText.setText(getString(R.string.you_have_not_bookmarked) + " " + dynamicTabName + " " + getString(R.string.yet));
				defaultText.setTextColor(getResources().getColor(R.color.colorPrimary));
			}

		}


	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The clicked model is sent to VBCard as an extra, so SpeakerAndVisitorModel has to be
		// Serializable or Parcelable. The "speaker_list" tag and the row position go with it.
		SpeakerAndVisitorModel model = (SpeakerAndVisitorModel) parent.getItemAtPosition(position);
		Intent intent = new Intent(getContext(), VBCard.class);
		intent.putExtra("listData", model);
		intent.putExtra("activity", "speaker_list");
		intent.putExtra("position", position);
		// The request code 5557 starts the card screen, and onActivityResult listens for that same
		// number.
		startActivityForResult(intent, 5557);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The check is on the result code, not the request code, so the list reloads only when the
		// card screen finishes with result 5557; any other result leaves the list as it is.
		if (resultCode == 5557)
		{
			onRefresh();
		}
	}

	public void onButtonPressed(Uri uri)
	{
	}
}
