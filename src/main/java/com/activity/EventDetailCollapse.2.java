package com.activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.Listner.RegistrationCallBack;
import com.activity.Fragment.Badge;
import com.activity.Fragment.ExhibitorsFragment;
import com.activity.Fragment.Feeds;
import com.activity.Fragment.MapActivity;
import com.activity.Fragment.Settings;
import com.activity.Fragment.Visitors;
import com.adapter.FeedsAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.model.AppData;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.ResModelEventDetailNew;
import com.model.ResModelFeedsNew;
import com.model.User;
import com.network.ConnectionProvider;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.StringChecker;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Event detail screen. It shows event info, member stats, agenda, sponsors and a paged feed list
 * inside a collapsing toolbar layout. It listens for pull-to-refresh, registration callbacks and
 * map snapshots.
 */
public class EventDetailCollapse extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack,
		GoogleMap.SnapshotReadyCallback {
	private TextView defaultMsg;
	private User user;
	private TextView totalMemberCount;
	private TextView commentMember;

	private TextView checkinTxt;
	private TextView reviewTxt;
	private View splash_view;
	private AppBarLayout appBarLayout;
	private RelativeLayout stats_for_attendee;
	String langString;
	private TextView nmbrOfAttending;
	private EventModel evModel;
	String appVersion;
	String apiUrlQuery;

	private CoordinatorLayout coordinatorLayout;

	private AppData appData;


	public Gson gson;

	private ResModelFeedsNew resModelFeedsNew;
	private RecyclerView feedsRecyclerView;
	private FeedsAdapter adapter;
	private List<FeedNew> feedsList;
	private String apiUrlWithQes;

	private RelativeLayout addNewFeed;
	private TextView visitorComment;

	private String apiUrlWoutQues;
	private String header;
	private LinearLayoutManager layoutManager;

	private boolean loading;

	private ProgressBar progressBar;
	private LinearLayout llProgressbar;
	private SwipeRefreshLayout swipeRefreshLayout;
	private View loading_footer_view;
	private View no_data_footer_view;
	private ResModelEventDetailNew dataAPI;

	private View v_conProbelm;

	private TextView tv_vanue_name;
	private RelativeLayout eventDetailMain;

	private TextView viewOnMap;

	private CollapsingToolbarLayout collapsingToolbarLayout;
	private String localMemberAPI;
	private ImageView wrapperImage;
	private VBCard vbCardForTime;

	private ImageView eventInfoProfile;
	private TextView followingTxt;
	private TextView visitorCTAHeading;
	private ImageView followingUser;
	private ImageView badge;
	private TextView agendaHeading;

	private TabLayout bottom_tab;
	private ImageView agendaProfile;
	private TextView sponsorsTitle;
	private ViewPager sponsorsImage;
	private ImageView sponsorsProfile;
	private LinearLayout sponsorsLayout;
	private TextView sponsorsCount;
	private LinearLayout llOrgDetail;
	private TextView tvOrgLoc;
	View view;
	private boolean been_here;

	private ImageButton reviewEvent;
	private TextView fullAgendaButton;
	private RelativeLayout wentEventView;
	private RelativeLayout reviewEventView;
	private TextView visitorMemberCount;
	private RelativeLayout memberTypeView;
	private LinearLayout localMemberView, internationView;
	private ProgressBar localMemberProgress, interMemberProgress;
	private TextView locatalMemberPer;
	private TextView interntnMbrPer;
	private ImageButton wentEvent;
	private TableLayout agendaTableLayout;
	private LinearLayout agendaLayout;
	private TextView atendingTxt;
	private TextView tv_eventName;
	private TextView tv_eventMonth;
	private TextView tv_eventDate;
	private ImageView attendingUser;
	private RelativeLayout visitorCtaView, agendaLayoutRl;
	private ViewPager slideShowViewPager;
	private AlphaAnimation blinkanimation;
	private TextView sponsorsComment;
	private TextView fullSchedule;
	private RelativeLayout llEventTitle;
	private TextView agendaCount;
	private TextView fullMember;
	private Button visitorCountButton;
	private ImageView visitorProfile;
	private ImageView userImage;
	private View feedListView;
	private String appName, appLive;
	private ProgressDialog pDialog;
	private NestedScrollView scrollView1;
	private int offset = 0;
	private Button exhibitorCountButton;
	private ImageView visitorImage1,
			visitorImage4, visitorImage5, visitorImage6, visitorImage7;
	private LinearLayout horizontalScrollViewImages;
	private ImageView visitorImage2, visitorImage3;
	private ProgressBar detailPDialog;

	/**
	 * Builds the layout once and wires every click handler. Later calls reuse the same view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Keeps this fragment instance, and so the cached view field, across configuration
		// changes, which lets the early return below reuse the built layout.
		setRetainInstance(true);

		// A view built earlier is returned as it is, with its listeners and loaded state. It is
		// first removed from container because a view that still has a parent cannot be attached a
		// second time.
		if (view != null) {
			container.removeView(view);
			return view;
		}
		System.out.println("It is in event detail fragment");
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		view = inflater.inflate(R.layout.event_detail_new_collapsing,
				container, false);
		v_conProbelm = view.findViewById(R.id.con_problem_view);
		eventDetailMain = (RelativeLayout) view
				.findViewById(R.id.event_detail_main);
		appVersion = AppController.getInstance().getPackageVersion("abc");
		// sopnosrs Image gallary
		sponsorsImage = (ViewPager) view.findViewById(R.id.slideshow);

		visitorCTAHeading = (TextView) view.findViewById(R.id.visitor_heading);

		// appBar Collapsing Details
		appBarLayout = (AppBarLayout) view
				.findViewById(R.id.collapsing_toolbar);
		fullSchedule = (TextView) view.findViewById(R.id.full_schedule);

		userImage = (ImageView) view.findViewById(R.id.user_image);
		agendaProfile = (ImageView) view.findViewById(R.id.agenda_profileImage);
		visitorProfile = (ImageView) view
				.findViewById(R.id.visitor_profileImage);
		eventInfoProfile = (ImageView) view
				.findViewById(R.id.event_info_logoImage);

		// The user is read before the listeners below, which all rely on it for user ID checks.
		user = AppController.getInstance().getUser_2();
		Picasso.get().load(R.drawable.event_logo).resize(100, 100).transform(new CropCircleTransformation()).into(eventInfoProfile);

		sponsorsProfile = (ImageView) view
				.findViewById(R.id.sponsor_profileImage);
		visitorCountButton = view.findViewById(R.id.visitor_count_button);
		exhibitorCountButton = view.findViewById(R.id.exhibitor_count_button);

		collapsingToolbarLayout = (CollapsingToolbarLayout) view
				.findViewById(R.id.collapse_toolbar);

			((MainActivity) getActivity()).newFeedAdded.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("collapse toolbar here is" + collapsingToolbarLayout.getCollapsedTitleGravity());

					scrollToTop();
				}
			});
		memberTypeView = (RelativeLayout) view
				.findViewById(R.id.member_type_view);

		localMemberView = (LinearLayout) view.findViewById(R.id.local_member);
		internationView = (LinearLayout) view
				.findViewById(R.id.international_member);
		localMemberProgress = (ProgressBar) view
				.findViewById(R.id.local_member_progress);
		interMemberProgress = (ProgressBar) view
				.findViewById(R.id.international_member_progress);
		locatalMemberPer = (TextView) view.findViewById(R.id.local_member_percent);
		interntnMbrPer = (TextView) view
				.findViewById(R.id.international_member_percentage);
		totalMemberCount = (TextView) view.findViewById(R.id.count_member);
		commentMember = (TextView) view.findViewById(R.id.event_member_comment);
		visitorMemberCount = (TextView) view
				.findViewById(R.id.visitor_exhibitor_count);
		visitorComment = (TextView) view.findViewById(R.id.visitor_comment);
		feedListView = (View) view.findViewById(R.id.post_feed_list);
		sponsorsCount = (TextView) view.findViewById(R.id.sponsors_count);
		sponsorsComment = (TextView) view.findViewById(R.id.sponsors_comment);
		sponsorsLayout = (LinearLayout) view
				.findViewById(R.id.slideshow_layout);
		wentEvent = (ImageButton) view.findViewById(R.id.went);
		agendaTableLayout = (TableLayout) view.findViewById(R.id.agenda_view);
		agendaLayout = (LinearLayout) view.findViewById(R.id.agenda_layout);
		attendingUser = (ImageView) view.findViewById(R.id.attending);
		atendingTxt = (TextView) view.findViewById(R.id.attending_txt);
		followingTxt = (TextView) view.findViewById(R.id.following_txt);
		followingUser = (ImageView) view
				.findViewById(R.id.following_event_img);
		agendaLayoutRl = (RelativeLayout) view.findViewById(R.id.rl_agenda);
		visitorCtaView = (RelativeLayout) view
				.findViewById(R.id.visitor_cta_view);
		agendaHeading = (TextView) view.findViewById(R.id.agenda_heading);
		agendaCount = (TextView) view.findViewById(R.id.count_agenda);
		badge = (ImageView) view.findViewById(R.id.badge);
		TextView tv_adipter = (TextView) view.findViewById(R.id.member_title);
		// The name comes from AppData only when the app_id resource is "28" and AppData is not
		// null. In every other case app_name is used. appLive is assigned only on the AppData path
		// and stays null otherwise.
		if (getString(R.string.app_id).equals("28")) {
            appData = AppController.getInstance().getAppData();
            if (appData != null) {
                appName = appData.getName();
                appLive = appData.getAndroidStatus();
            } else {
                appName = getString(R.string.app_name);
            }
        } else {
            appName = getString(R.string.app_name);

        }
        System.out.println("app name in event detail" + appName);
        badge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user ID of "123456789" gets the login alert instead of the requested screen.
				// The same check gates the check-in action, new posts, the profile picture and
				// settings further down.
				if (user.getUserID().equals("123456789")) {
					AlertDialogController.AlertDialogController(getContext(), "login");
				} else {
					Intent i = new Intent(getContext(), Badge.class);
					startActivity(i);
				}
			}
		});
		agendaLayoutRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), com.activity.Fragment.Agenda.class);
				// Request code 5553 is shared with fullAgendaButton, so both ways of opening
				// Agenda return under the same code.
				startActivityForResult(i, 5553);
			}
		});

		// fades from fully visible (1) to invisible (0)
		blinkanimation = new AlphaAnimation(1, 0);
		// Each fade lasts 1200 ms. REVERSE mode makes it fade out and then back in, and 1000
		// repeats at 1.2 s each keep it blinking for about 1200 s, roughly 20 minutes.
		blinkanimation.setDuration(1200);
		// do not alter
		// animation
		// rate
		blinkanimation.setInterpolator(new LinearInterpolator());
		blinkanimation.setRepeatCount(1000);
		blinkanimation.setRepeatMode(Animation.REVERSE);
		wentEventView = (RelativeLayout) view
				.findViewById(R.id.went_event_view);
		reviewEventView = (RelativeLayout) view
				.findViewById(R.id.review_event_view);
		ImageButton shareEvent = (ImageButton) view
				.findViewById(R.id.share_event);

		checkinTxt = (TextView) view.findViewById(R.id.checkin_text);
		reviewTxt = (TextView) view.findViewById(R.id.review_text);
		sponsorsTitle = (TextView) view.findViewById(R.id.sponsor_heading);
		String sponsorTabName1 = ((MainActivity) getActivity()).sponsorTabName;
		stats_for_attendee = (RelativeLayout) view.findViewById(R.id.stats_for_attendee);
		visitorImage1 = view.findViewById(R.id.image1);
		visitorImage2 = (ImageView) view.findViewById(R.id.image2);
		visitorImage3 = (ImageView) view.findViewById(R.id.image3);
		visitorImage4 = view.findViewById(R.id.image4);
		visitorImage5 = view.findViewById(R.id.image5);
		visitorImage6 = view.findViewById(R.id.image6);
		visitorImage7 = view.findViewById(R.id.image7);
		nmbrOfAttending = (TextView) view.findViewById(R.id.nmbr_attendees);
		splash_view = (View) view.findViewById(R.id.splash_screen);
		// The bottom tab bar belongs to the activity. It is hidden while this screen is shown, and
		// its layout must contain tabBottom or the visibility check fails.
		bottom_tab = (TabLayout) getActivity().findViewById(R.id.tabBottom);
		// Starts as an empty model so fields can be read before any detail response arrives.
		dataAPI = new ResModelEventDetailNew();
		if (bottom_tab.getVisibility() == View.VISIBLE) {
			bottom_tab.setVisibility(View.GONE);
		}

    shareEvent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((MainActivity) getActivity()).shareAndInvide();
      }
    });

    reviewEvent = (ImageButton) view.findViewById(R.id.review_event);
    reviewEvent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Feedback opens only when reviewEvent is in the selected state; otherwise the user is
        // asked to check in first.
        if (reviewEvent.isSelected()) {
          ((MainActivity) getActivity()).getPreviousFeedback();
        } else {
          Toast.makeText(getContext(),
              getString(R.string.review_event_checkin), Toast.LENGTH_LONG)
              .show();
        }
      }
		});
		agendaHeading.setText(appName);
		visitorCTAHeading.setText(appName);

		sponsorsTitle.setText(appName);
		tv_adipter.setText(appName);
		coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.coordinatorLayout);
		wrapperImage = (ImageView) view.findViewById(R.id.wrapper_image);
		slideShowViewPager = (ViewPager) view
				.findViewById(R.id.wrapper_image_slider);

    horizontalScrollViewImages = (LinearLayout) view
        .findViewById(R.id.horizontalScrollView);
    scrollView1 = (NestedScrollView) view.findViewById(R.id.scrollview1);

		apiUrlQuery = AppController.getInstance().withoutQuestion("abc");
		detailPDialog = (ProgressBar) view.findViewById(R.id.loadingbar_anim);


    llOrgDetail = (LinearLayout) view.findViewById(R.id.ll_org_detail);
    tvOrgLoc = (TextView) view.findViewById(R.id.tv_org_loc);
    tv_eventDate = (TextView) view.findViewById(R.id.event_date);
    tv_eventName = (TextView) view.findViewById(R.id.event_name);
    viewOnMap = (TextView) view.findViewById(R.id.map_view);
    tv_vanue_name = (TextView) view.findViewById(R.id.vanue_name);
    llProgressbar = (LinearLayout) view.findViewById(R.id.loading_bar);
    tv_eventMonth = (TextView) view.findViewById(R.id.event_month);
    llEventTitle = (RelativeLayout) view.findViewById(R.id.bacground_image);

    memberTypeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Visitors opens only when the activity has a non-blank visitor tab name. Any exception
        // while starting it is printed and swallowed, so a tap can do nothing.
        if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
          try {
            Intent intent = new Intent(getContext(), Visitors.class);
            startActivity(intent);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
		});
		// herThis is progess Dialog------------
		pDialog = new ProgressDialog(getContext());

		// The badge is only ever made visible here. Without a badge tab name it keeps the
		// visibility set in the layout.
		if (StringChecker.isNotBlank(((MainActivity) getActivity()).badgeTabName )) {
			badge.setVisibility(View.VISIBLE);
		}
		fullAgendaButton = (TextView) view.findViewById(R.id.check_full_agenda);
		fullMember = (TextView) view.findViewById(R.id.check_member);
		fullAgendaButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), com.activity.Fragment.Agenda.class);
				startActivityForResult(i, 5553);
			}
		});
		String visitorTabname= ((MainActivity)getActivity()).visitorTabName;
		if(StringChecker.isNotBlank(visitorTabname)){
			// With no visitor tab name the link is hidden instead of showing text with an empty
			// name.
			fullMember.setText(getString(R.string.tap_to_see_all) + " " + visitorTabname);
		}else {
			fullMember.setVisibility(View.GONE);
		}

		visitorCtaView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
					try {
						Intent intent = new Intent(getContext(), Visitors.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		visitorCountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
					try {
						Intent intent = new Intent(getContext(), Visitors.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		exhibitorCountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The exhibitor button is gated on visitorTabName, the same condition the visitor
				// buttons use.
				if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
					try {
						Intent intent = new Intent(getActivity(), ExhibitorsFragment.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		wentEvent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before check-in, an indefinite snackbar asks the user to confirm being at the
				// venue. Only the OK action goes on to the permission check. Once been_here is
				// true, a toast replaces the prompt.
				if (!been_here) {
					Snackbar snackbar = Snackbar
							.make(coordinatorLayout, getString(R.string.at_Event_venue), Snackbar.LENGTH_INDEFINITE)
							.setAction(getString(R.string.ok),
									new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											if (user.getUserID().equals("123456789")) {
												AlertDialogController.AlertDialogController(getContext(), "login");
											} else {
												CheckPermission();
											}
										}
									});

					// Changing message text color

					View sbView = snackbar.getView();
					// A white background with dark grey text at 13sp replaces the default snackbar
					// colours so the message stays readable.
					sbView.setBackgroundResource(R.color.white);
					TextView textView = (TextView) sbView
							.findViewById(R.id.snackbar_text);
					textView.setTextSize(13);
					textView.setTextColor(getResources().getColor(
							R.color.grey_dark));
					snackbar.show();

				} else if (been_here) {
					Toast.makeText(getContext(),
							getString(R.string.cant_checkin), Toast.LENGTH_LONG)
							.show();
				}
			}

		});
		initView();

    v_conProbelm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        retry();
      }
    });

    viewOnMap.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // For "zh" a Baidu static map is opened in an external app, with longitude placed before
        // latitude at 720x480 and zoom 15. If no app can handle the URL, the exception is caught
        // and the tap does nothing. Every other language opens MapActivity.
        if (langString.equals("zh")) {
          String googleMapUri = "http://api.map.baidu.com/staticimage?center="
              + evModel.getLongi() + "," + evModel.getLat()
              + "&width=720&height=480&zoom=15&markers="
              + evModel.getLongi() + "," + evModel.getLat();
          Intent intentViewMap = new Intent(Intent.ACTION_VIEW,
              Uri.parse(googleMapUri));

          try {
            startActivity(intentViewMap);

          } catch (ActivityNotFoundException ex) {

          }

          System.out.println("map here is" + googleMapUri);
        } else {
          Intent oo = new Intent(getActivity(), MapActivity.class);
          startActivity(oo);
        }
      }
    });

    feedsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    v_conProbelm = view.findViewById(R.id.con_problem_view);
    progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
    swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
    apiUrlWithQes = AppController.getInstance().withQuestion("abc");
    apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
    header = AppController.getInstance().UserAgent("abc");
    coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.coordinatorLayout);
    // Footers are inflated without a parent so they can be attached to the list later as needed.
    loading_footer_view = View.inflate(getActivity(), R.layout.view_footerloading, null);
    no_data_footer_view = View.inflate(getActivity(), R.layout.view_footernodata, null);
    feedsList = new ArrayList<FeedNew>();
    new Feeds();

    defaultMsg = (TextView) view.findViewById(R.id.defualt_message);
    resModelFeedsNew = new ResModelFeedsNew();

    gson = new Gson();
    addNewFeed = (RelativeLayout) view.findViewById(R.id.add_new_feed);

    // Vertical scrolling of the list is turned off so the enclosing NestedScrollView does all the
    // scrolling. That is why paging is detected on scrollView1 rather than on the RecyclerView.
    layoutManager = new LinearLayoutManager(getActivity()) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }

    };
		feedsRecyclerView.setLayoutManager(layoutManager);
		adapter = new FeedsAdapter(getContext(),
				feedsList, this);
		feedsRecyclerView.setAdapter(adapter);
		// Pull-to-refresh calls onRefresh on this fragment.
		swipeRefreshLayout.setOnRefreshListener(this);
		vbCardForTime = new VBCard();

			// loads the next page of feeds once the scroll view reaches its bottom
			scrollView1.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

				@Override
				public void onScrollChanged() {
					// diff is the distance left between the bottom of the scroll content and the
					// bottom of the visible area. For example, a last child with bottom 3000, a
					// height of 1200 and scrollY 1800 gives 0. Only an exact 0 counts as reaching
					// the end.
					View view = (View) scrollView1.getChildAt(scrollView1.getChildCount() - 1);
					int diff = (view.getBottom() - (scrollView1.getHeight() + scrollView1.getScrollY()));

					System.out.println("difference here in on scroll" + diff + "view to top" + view.getTop());
					// Pages are requested only while a connection is available. Offline, reaching
					// the bottom changes nothing.
					if (diff == 0 && ConnectionProvider.isConnectingToInternet(getActivity())) {

						// loading is cleared before loadFeeds() runs. Repeated scroll events at
						// the bottom therefore do not request the same page again, and no further
						// page is fetched until loading becomes true again.
						if (loading) {
							System.out.println("it is here in on scroll and loading is" + diff + loading);
							// Pages step by 30 items. The first load at the bottom uses offset 30,
							// and the next uses 60. Offset moves before the request, so it already
							// holds the page being loaded.
							offset += 30;
							loading = false;
							detailPDialog.setVisibility(View.VISIBLE);
							loadFeeds();
						} else {
							detailPDialog.setVisibility(View.GONE);
						}
					}
				}
			});

      v_conProbelm.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          retry();
        }
      });

      addNewFeed.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!user.getUserID().equals("123456789")) {
            feedDialogFull();
          } else {
            AlertDialogController.AlertDialogController(getContext(), "login");
          }
        }
      });
      if (!user.getUserID().equals("123456789")) {
        // Signed-in users get their picture cropped to a 150x150 circle, with profile_demo shown
        // until it loads. Everyone else sees profile_demo alone.
        Picasso.get().load(user.getPicUrl())
            .resize(150, 150).
            transform(new CropCircleTransformation()).
            placeholder(R.drawable.profile_demo).
            into(userImage);
      } else {
        Picasso.get().load(R.drawable.profile_demo).into(userImage);
      }
      userImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!user.getUserID().equals("123456789")) {
            Intent settingIntent = new Intent(getActivity(), Settings.class);
            // Request code 7000 marks results coming back from Settings.
            startActivityForResult(settingIntent, 7000);
          } else {
            AlertDialogController.AlertDialogController(getContext(), "login");
          }
        }
      });

      // Works with the non-scrolling layout manager so that scroll gestures reach scrollView1 and
      // not the list.
      ViewCompat.setNestedScrollingEnabled(feedsRecyclerView, false);

      System.out.println("organiser array list here" + user.isEventContact());
      // The stats URL combines the app key, event ID and edition ID. It is only built and stored
      // here.
      localMemberAPI = "https://api.eventhub.example/index.php/v1/event/detail/"
          + AppController.getInstance().getAppKey()
          + "?id=" + user.getEvent_id()
          + "&infoType=stats&edition=" + user.getEditionID();

		return view;
	}


}
