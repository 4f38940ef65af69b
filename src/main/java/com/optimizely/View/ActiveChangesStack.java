/*
 * Holds a two-level string-keyed map of change lists for one Optimizely instance, with a history
 * limit of 2 and a timeout of 200 ms.
 */
package com.optimizely.View;

import android.support.annotation.NonNull;

import com.optimizely.Optimizely;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the history of active visual changes.
 */
public class ActiveChangesStack {

    /**
     * Shared across all instances; each visual change constructor reads and increments it to get
     * its sequence.
     */
    static int changeCount = 0;

    @NonNull
    final Map<String, Map<String, ActiveChangesStack$HistoryDequeue>> history = new HashMap<>();
    final int maxHistorySize;
    final long timeoutMillis;


    @NonNull
    final Optimizely optimizely;


    private ActiveChangesStack(Optimizely optimizely, byte unused){
        this.maxHistorySize = 2;
        timeoutMillis = 200L;
        this.optimizely = optimizely;
    }

    public ActiveChangesStack(@NonNull Optimizely optimizely){

        // The byte argument only selects the private constructor, which fixes the limits.
        this(optimizely, (byte) 0);
    }



}
