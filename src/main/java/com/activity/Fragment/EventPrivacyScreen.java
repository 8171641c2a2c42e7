/*
 * Displays the event code layout and binds its heading, code input box and message text to fields
 * in onCreate.
 */
package com.activity.Fragment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valvinia.eapp.R;

public class EventPrivacyScreen extends AppCompatActivity {

    private TextView eventPrivacyTest,eventCodeMsg;
    private EditText codeBox;
    private Button submit;
    private TextView cancel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before the lookups, because findViewById searches the layout
        // set here.
        setContentView(R.layout.event_code_base_login);


        eventPrivacyTest = findViewById(R.id.event_code_heading);
        codeBox = findViewById(R.id.event_code_custom);
        eventCodeMsg = findViewById(R.id.event_code_msg);


    }
}
