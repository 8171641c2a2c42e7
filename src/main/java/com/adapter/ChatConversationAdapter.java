/*
 * Renders either a chat thread or a notes list from MessageModel rows, depending on a note-mode
 * flag, and reports meeting details and button taps back to ChatActivity. In chat mode, getView
 * scans each message for a day-month-year date and for h:mm am/pm times. The first such message
 * that also carries a "Place:" venue sends its date, times and venue to the activity, and
 * stringFirstFound guards this so it happens once. The accept, decline and reschedule buttons call
 * into the activity, and the calendar buttons re-parse the row's message through getDataTimeVenue.
 * updateReceiptsList and updateSenderList append rows and refresh the list, and myNotes switches
 * the mode.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.ChatActivity;
import com.model.MessageModel;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatConversationAdapter extends BaseAdapter {

	private Activity context;
	/**
	 * Backing list of messages. The constructor replaces it with the caller's own list, so rows
	 * appended here land in that same list object.
	 */
	private List<MessageModel> countries = new ArrayList<MessageModel>();
	/**
	 * When true, only private notes (isPrivate "1") are shown. When false, chat rows with
	 * isPrivate "0" are shown.
	 */
	private boolean isNoteStatus;
	private ChatActivity activity;
	/**
	 * Set once the first dated message with a venue has been sent to the activity. Nothing shown
	 * resets it, so updateMeetingRequest fires at most once per adapter instance.
	 */
	boolean stringFirstFound = false;
	/**
	 * Matches a one- or two-digit number, a space, three letters, a space and four digits, which
	 * is the day-month-year form that meeting messages are scanned for.
	 */
	private String regex = "[0-9]{1,2} [a-zA-Z]{3} [0-9]{4}";
	/**
	 * Matches a 12-hour time followed by am or pm, for example "9:05 pm" or "09:05 PM". The
	 * case-insensitive compile also covers the letters.
	 */
	private String regexTime = "(1[0-2]|0?[1-9]):([0-5][0-9]) ([AaPp][Mm])";
	/**
	 * Written by getDataTimeVenue just before the calendar call. Each stays null when the message
	 * lacks that part.
	 */
	String date;
	String time;
	String venue;

	public ChatConversationAdapter(Activity context,
            int textViewResourceId, ArrayList<MessageModel> objects, boolean notesStatus, ChatActivity activity) {
		this.context = context;
        this.activity = activity;
		this.isNoteStatus = notesStatus;
		System.out.println("isPrivate key in adapter" + isNoteStatus);
		this.countries = objects;
	}

	@Override
	public int getCount() {
		return countries.size();

	}

	@Override
	public MessageModel getItem(int position) {
		return countries.get(position);
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The convertView argument is overwritten by a newly inflated row on each call. Every
	 * visibility set below therefore starts from the layout's defaults rather than from a recycled
	 * row's state.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MessageModel message = countries.get(position);

		System.out.println("It is in chat scroll for schedule" + position
				+ countries.size() + countries.get(position).getMsg());
		final ViewHolder finalHolder = new ViewHolder();
			LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.chat_message_right, parent,
					false);

			finalHolder.sender_msg = (TextView) convertView
					.findViewById(R.id.send_msg);
			finalHolder.senderTime = (TextView) convertView
					.findViewById(R.id.send_date);
			finalHolder.receiverMsg = (TextView) convertView
					.findViewById(R.id.recieve_msg);
            finalHolder.noteText= (TextView) convertView
                    .findViewById(R.id.notes_text);
            finalHolder.notesTime= (TextView) convertView
                    .findViewById(R.id.notes_date);
			finalHolder.recieverTime = (TextView) convertView
					.findViewById(R.id.recieve_date);
			finalHolder.senderView = (RelativeLayout) convertView
					.findViewById(R.id.sender_view);
			finalHolder.reciever_view = (RelativeLayout) convertView
					.findViewById(R.id.recieve_view);
            finalHolder.notes_view = (RelativeLayout) convertView
                    .findViewById(R.id.notes_vew);
			finalHolder.date = (TextView) convertView.findViewById(R.id.date);
			finalHolder.predictText = (LinearLayout) convertView.findViewById(R.id.predictive_text_layout);
			finalHolder.accepted = (TextView) convertView.findViewById(R.id.accept);
			finalHolder.rejected = (TextView) convertView.findViewById(R.id.denied);
			finalHolder.notAtLocation = (TextView) convertView.findViewById(R.id.not_at_location);
			finalHolder.addToCalender = (TextView) convertView.findViewById(R.id.add_to_calender);
			finalHolder.addToCalenderSender = (TextView) convertView.findViewById(R.id.add_to_calender_sender);

			convertView.setTag(finalHolder);

		// In chat mode, the message is first scanned for meeting details, and then the sender,
		// receiver or hidden layout is chosen.
		if (!isNoteStatus) {
			System.out.println("It is in meeting status" + stringFirstFound);
			System.out.println("It is in meeting found" + countries.get(position).getMsg());
			List<String> meetingDetails = new ArrayList<>();
			Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(countries.get(position).getMsg());

			// For each date match, the time matcher rescans the whole message and adds every time
			// it finds. One date with two times gives [date, t1, t2], while a message with two
			// dates lists each time twice.
			while (m.find()) {
				System.out.println("It is in meeting date found" + m.group());
				meetingDetails.add(m.group());
				Pattern p1 = Pattern.compile(regexTime, Pattern.CASE_INSENSITIVE);
				Matcher m1 = p1.matcher(countries.get(position).getMsg());
				while (m1.find()) {
					System.out.println("It is in meeting timr found" + m1.group());
					meetingDetails.add(m1.group());


				}

				// The venue is the text after "Place:" as the composer writes it. Adding 7 skips the
				// six characters of "Place:" plus one more, the space after the colon. A failing
				// substring is caught and leaves venue null.
				String venue = null;
				try {
					// Reached only after a date matched. The sender-side calendar button appears
					// whenever the text contains "Place", even if the venue later comes out blank.
					if (countries.get(position).getMsg().contains("Place")) {
						finalHolder.addToCalenderSender.setVisibility(View.VISIBLE);
						venue = countries.get(position).getMsg().substring(countries.get(position).getMsg().indexOf("Place:") + 7, countries.get(position).getMsg().length());

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sends only when a venue was found and no earlier row has already been sent. The
				// venue goes last, after the date and the times.
				if (StringChecker.isNotBlank(venue) && !stringFirstFound) {
					meetingDetails.add(venue);
					getMettingDetail(meetingDetails);
					stringFirstFound = true;
					System.out.println("It is in meeting venue found" + venue);
				}
			}

            // Chat rows never use the notes bubble.
            finalHolder.notes_view.setVisibility(View.GONE);

            // The user's own public messages fill the sender bubble. The date header shows only on
            // the first row or when this row's date differs from the row above; for example, rows
            // dated A, A, B show headers on rows 0 and 2.
            if (message.isSelf && message.getIsPrivate().equals("0")) {
                System.out.println("Data in self" + message.getMsg());
                finalHolder.reciever_view.setVisibility(View.GONE);

                finalHolder.sender_msg.setText(message.getMsg() + "          ");
                finalHolder.senderTime.setText(message.getTime());
                System.out.println("Date in chat adapter" + message.getDate());
                if (position != 0) {
                    if (countries.get(position).getDate()
                            .equals(countries.get(position - 1).getDate())) {
                        finalHolder.date.setVisibility(View.GONE);
                    } else {
                        if (finalHolder.date.getVisibility() == View.GONE) {
                            finalHolder.date.setVisibility(View.VISIBLE);
                        }
                        finalHolder.date.setText(message.getDate());
                    }
                } else {
                    if (finalHolder.date.getVisibility() == View.GONE) {
                        finalHolder.date.setVisibility(View.VISIBLE);
                    }
                    finalHolder.date.setText(message.getDate());
                }
            } else if (message.getIsPrivate().equals("0")) {
                System.out.println("It is in chat scroll reciever" + position
                        + countries.size());
                System.out.println("Data in not in self" + message.getMsg());
                String imageUrl = message.getSender_pic();
                if (imageUrl.contains("graph.facebook.com")) {
                    if (imageUrl.contains("http")) {
                        imageUrl = imageUrl.replace("http:", "https:");
                        imageUrl.trim();
                        System.out.println("image in fb" + imageUrl);
                    }
                }
                Pattern p12 = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                Matcher m12 = p12.matcher(countries.get(position).getMsg());
                // A date in a received message shows the calendar button. The response strip is
                // made visible only when this is the last row, and it is hidden when no date
                // matched.
                if (m12.find()) {

					finalHolder.addToCalender.setVisibility(View.VISIBLE);

                    if (position == countries.size() - 1) {
                        finalHolder.predictText.setVisibility(View.VISIBLE);
                    }

                } else {
                    finalHolder.predictText.setVisibility(View.GONE);

                }


                System.out.println("image in connection adapter" + imageUrl);
                finalHolder.senderView.setVisibility(View.GONE);
                finalHolder.reciever_view.setVisibility(View.VISIBLE);

                finalHolder.receiverMsg.setText(message.getMsg() + "          ");
                finalHolder.recieverTime.setText(message.getTime());
                System.out.println("Date in chat adapter" + message.getDate() + message.getTime());
                if (position != 0) {
                    if (countries.get(position).getDate()
                            .equals(countries.get(position - 1).getDate())) {
                        finalHolder.date.setVisibility(View.GONE);
                    } else {
                        if (finalHolder.date.getVisibility() == View.GONE) {
                            finalHolder.date.setVisibility(View.VISIBLE);
                        }
                        finalHolder.date.setText(message.getDate());
                    }
                } else {
                    if (finalHolder.date.getVisibility() == View.GONE) {
                        finalHolder.date.setVisibility(View.VISIBLE);
                    }
                    finalHolder.date.setText(message.getDate());
                }
            }else{
                System.out.println("It is here in private chat");

                finalHolder.senderView.setVisibility(View.GONE);
                finalHolder.reciever_view.setVisibility(View.GONE);
                finalHolder.date.setVisibility(View.GONE);

            }
        } else {

            // In note mode, only rows with isPrivate "1" fill the note text, rendered as HTML with
            // trailing non-breaking spaces. Other rows hide the notes view and the date.
            if(isNoteStatus) {
                System.out.println("It is here in private chat and at notes");
                finalHolder.senderView.setVisibility(View.GONE);
                finalHolder.reciever_view.setVisibility(View.GONE);
                if(message.getIsPrivate().equals("1")) {
                    finalHolder.noteText.setText(Html.fromHtml(message.getMsg() + " &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
                    finalHolder.date.setText(message.getDate());
                }else{

                    finalHolder.notes_view.setVisibility(View.GONE);
                    finalHolder.date.setVisibility(View.GONE);
                }
                }



		}
			// Listeners are attached to every row. Accept and decline mark the button as selected
			// and pressed, then pass the localized string to ChatActivity.getResponseFromAdapter.
			finalHolder.accepted.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalHolder.accepted.setSelected(true);
					finalHolder.accepted.setPressed(true);
					sendResponseToActivity(context.getString(R.string.accepted));
				}
			});
			finalHolder.rejected.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalHolder.rejected.setSelected(true);
					finalHolder.rejected.setPressed(true);
					sendResponseToActivity(context.getString(R.string.declined));
				}
			});
			// Not-at-location opens the meeting scheduler with "Reschedule" instead of sending a
			// response string.
			finalHolder.notAtLocation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalHolder.notAtLocation.setSelected(true);
					finalHolder.notAtLocation.setPressed(true);
					activity.openScheduleMeeting("Reschedule");
				}
			});
			// Both calendar buttons capture this row's position and re-parse its message when
			// tapped.
			finalHolder.addToCalender.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getDataTimeVenue(position);
				}
			});
			finalHolder.addToCalenderSender.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getDataTimeVenue(position);
				}
			});
			

		return convertView;

	}

	// routine to add send message to adapter
	public void updateReceiptsList(String msg) {
		// Appends the user's own message, stamped with the device's current 24-hour HH:mm time and
		// the literal date "Today". It is marked private in note mode and public otherwise, and
		// the list is then redrawn.
		MessageModel updateRecieptsSender = new MessageModel();

        String currentTime = new SimpleDateFormat("HH:mm").format(new Date());
        System.out.println("currentTime"+currentTime);
		updateRecieptsSender.setSelf(true);
		updateRecieptsSender.setMsg(msg);
        if(isNoteStatus) {
            updateRecieptsSender.setIsPrivate("1");
        }else{
            updateRecieptsSender.setIsPrivate("0");
        }
        updateRecieptsSender.setTime(currentTime);
		updateRecieptsSender.setDate("Today");
		countries.add(updateRecieptsSender);
		notifyDataSetChanged();
	}

	// routine to add reciever message to adapter
	public void updateSenderList(MessageModel msg) {

		// Copies the text, date and picture from the incoming message. The time is the local
		// receive time in HH:mm, not the sender's, and the row is always marked public.
		MessageModel updateRecieptsReciever = new MessageModel();
		updateRecieptsReciever.setMsg(msg.getMsg());
		updateRecieptsReciever.setDate(msg.getDate());
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		updateRecieptsReciever.setTime(sdf.format(cal.getTime()));
		updateRecieptsReciever.setSender_pic(msg.getSender_pic());
        updateRecieptsReciever.setIsPrivate("0");

		countries.add(updateRecieptsReciever);
		notifyDataSetChanged();
	}



	/**
	 * Switches between chat mode and note mode, then redraws every row under the new mode.
	 */
	public void myNotes(boolean isPrivate) {
		this.isNoteStatus = isPrivate;
		notifyDataSetChanged();
	}

	/**
	 * Built fresh for each row and stored as its tag. The click listeners close over this
	 * instance.
	 */
	private class ViewHolder {
		TextView sender_msg, receiverMsg, senderTime, recieverTime,notesTime;
        TextView noteText;
		RelativeLayout senderView, reciever_view,notes_view;

		TextView date, accepted, rejected, notAtLocation, addToCalender, addToCalenderSender;

		LinearLayout predictText;
	}

	private void sendResponseToActivity(String response) {
		activity.getResponseFromAdapter(response);

	}

	/**
	 * Hands the list built in getView (date, times, then venue) to the activity.
	 */
	private void getMettingDetail(List<String> meetingDetails) {
		System.out.println("meeting message" + meetingDetails);
		activity.updateMeetingRequest(meetingDetails);
	}


	/**
	 * Unlike getView, this keeps only the last date match and the last time match; for example, a
	 * message containing "9:00 AM" and "11:30 AM" yields time "11:30 AM". Because the time scan
	 * runs inside the date loop, time stays null when no date matched. Any of the three values may
	 * reach addValuesToGoogleCalender as null.
	 */
	private void getDataTimeVenue(int position) {
		// Reset so that values from a previously tapped row do not carry into this call.
		date = null;
		time = null;
		venue = null;
		Pattern p12 = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m12 = p12.matcher(countries.get(position).getMsg());

		while (m12.find()) {
			System.out.println("It is in meeting date found add to calender" + m12.group());
			date = m12.group();
			Pattern p = Pattern.compile(regexTime, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(countries.get(position).getMsg());
			while (m.find()) {
				time = m.group();
				System.out.println("It is in meeting timr found add to calender" + m.group());
			}

		}
		try {
			if (countries.get(position).getMsg().contains("Place")) {

				venue = countries.get(position).getMsg().substring(countries.get(position).getMsg().indexOf("Place:") + 7, countries.get(position).getMsg().length());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.addValuesToGoogleCalender(date, time, venue);
	}


	public void deleteElement(){

	}


}
