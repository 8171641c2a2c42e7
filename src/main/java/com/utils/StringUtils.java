package com.utils;

/* Constants shared by the screens */

public class StringUtils {

    /**
     * Base of the event API; callers append "index.php/v1/event/..." to it.
     */
    public static final String API_URL_HEADER_FOR_VISITOR_AND_SPEAKER = "https://api.eventapp.example/";

    /**
     * Page size of the paged lists (exhibitors, products). Paging starts once a list holds this
     * many rows.
     */
    public static final int MAX_RESULT = 30;
}
