/*
 * Shows a fixed FAQ list with a "book demo" button that slides off-screen while the list scrolls
 * down and returns when it scrolls up. The scroll listener shares scrollDist and isVisible with
 * show and hide: it adds up movement in the direction that would toggle the button, and animates
 * once the total passes 25 px. setQuestionAnswer builds six hard-coded question/answer pairs and
 * attaches the adapter once. The button opens an external scheduling page through an ACTION_VIEW
 * intent.
 */
package com.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.HelpScreenAdapter;
import com.model.QuestionAnswerModel;
import com.valvinia.eapp.R;

import java.util.ArrayList;
import java.util.List;

public class HelpScreen extends AppCompatActivity {
    private RecyclerView questionList;
    private List<QuestionAnswerModel> questionAnswerModelList = new ArrayList<>();
    private HelpScreenAdapter helpScreenAdapter;
    private Toolbar toolbar;
    private Button takeDemo;
    /**
     * Movement added up since the last toggle, counted only in the direction that would toggle the
     * button; reset to 0 on every show or hide.
     */
    int scrollDist = 0;
    /**
     * Tracks the button's last animated state, not the view's visibility flag.
     */
    boolean isVisible = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_screen);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        takeDemo = (Button) findViewById(R.id.book_demo);
        questionList = (RecyclerView) findViewById(R.id.question_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext());
        questionList.setLayoutManager(mLayoutManager);
        questionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The threshold is checked before this call's dy is added, so the toggle fires on
                // the call after crossing it: dy 10, 10, 10 builds 10, 20, 30, and the fourth call
                // hides the button.
                if(isVisible && scrollDist > 25 ){
                    hide();
                    scrollDist = 0;
                    isVisible = false;

                }
                else if(!isVisible && scrollDist < -25){
                    show();
                    scrollDist = 0;
                    isVisible = true;
                }

                // Scrolling the other way is ignored rather than subtracted; for example, upward
                // scrolls while the button is visible leave scrollDist unchanged.
                if((isVisible&&dy>0) || (!isVisible&&dy<0)){
                    scrollDist = scrollDist + dy;
                }

            }
        });
        takeDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainactivity=new MainActivity();
                bookDemo();
            }
        });
        setQuestionAnswer();
    }

    /**
     * Entries are added in display order, and the adapter is created only after all six are in the
     * list.
     */
    private void setQuestionAnswer() {
        QuestionAnswerModel model = new QuestionAnswerModel();
        model.setQuestion("How to find an event?");
        model.setAnswer("Please use the search option on the Homepage to find an event. Alternatively, you can also scan the QR Code or enter the 6 digit event code provided by the Organizer to find an event");
        questionAnswerModelList.add(model);

        QuestionAnswerModel model1 = new QuestionAnswerModel();
        model1.setQuestion("How to personalize the event & it’s content?");
        model1.setAnswer("Go to https://login.eventora.example/ and login with your Organizer Login Credentials to personalise your events and respective content. Pls note that all the changes are real time and does not require app updates.");
        questionAnswerModelList.add(model1);

        QuestionAnswerModel model2 = new QuestionAnswerModel();
        model2.setQuestion("Why can’t I use this app if an event’s official app is live?");
        model2.setAnswer("If an event’s white labeled app is already available on App Stores, you must download it access the event’s information & interact with users. We strongly believe that white labeled app provides better engagement & features than the container app.");
        questionAnswerModelList.add(model2);

        QuestionAnswerModel model3 = new QuestionAnswerModel();
        model3.setQuestion("What are the past & upcoming events?");
        model3.setAnswer("If you have shown interest in either attending/exhibiting events on eventora.example / Eventora Mobile App, those events will appear in the past/upcoming events window depending upon their dates.");
        questionAnswerModelList.add(model3);

        QuestionAnswerModel model4 = new QuestionAnswerModel();
        model4.setQuestion("Will I receive event specific push notifications in the container app?");
        model4.setAnswer("Currently this feature is not available in the container app. However, it will be released soon. (White Labeled apps have this feature, go Premium to start sending unlimited push notifications to your app’s users)");
        questionAnswerModelList.add(model4);

        QuestionAnswerModel model5 = new QuestionAnswerModel();
        model5.setQuestion("How do I network with fellow attendees from the container app?");
        model5.setAnswer("After selecting an event, go to the Visitor/Attendees tab to start sending Connection Requests to other visitors/attendees. Once a request is accepted, you can start networking from the Chat tab available in the bottom bar.");
        questionAnswerModelList.add(model5);


        helpScreenAdapter = new HelpScreenAdapter(getBaseContext(), questionAnswerModelList);
        questionList.setAdapter(helpScreenAdapter);

    }

    private void show() {
        // Returns the button to its laid-out position, slowing near the end.
        takeDemo.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    private void hide() {
        // Shifts the button down by its own height plus 4 px so it clears its resting position;
        // the height is read at call time.
        takeDemo.animate().translationY(takeDemo.getHeight() + 4).setInterpolator(new AccelerateInterpolator(2)).start();
    }
    private void bookDemo()
    {
        // ACTION_VIEW on an https URI lets the system choose a browser; FLAG_ACTIVITY_NEW_TASK
        // starts it in its own task.
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://calendly.com/demo-account"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
