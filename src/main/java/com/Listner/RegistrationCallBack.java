package com.Listner;

import com.model.EventModel;

/* Called when registering for an event has finished */

public interface RegistrationCallBack {
    void onRegistrationComplete(boolean isRegistered, EventModel eventModel);
}
