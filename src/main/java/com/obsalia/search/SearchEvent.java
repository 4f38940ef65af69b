package com.obsalia.search;

import java.util.ArrayList;

public class SearchEvent {

    // Subscribers reload their results only for type 1
    public int type = 0;
    public ArrayList<String> params;

    /**
     * Every event built with new has type 1 and is acted on.
     */
    public SearchEvent() {
        type = 1;
    }
}
