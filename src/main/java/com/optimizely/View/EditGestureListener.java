package com.optimizely.View;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.optimizely.Optimizely;
import com.optimizely.Optimizely$OptimizelyRunningMode;
import com.optimizely.Preview.PreviewFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * EditGestureListener class
 * Listens to a series of touch events to detect an edit trigger gesture
 */
class EditGestureListener implements View.OnTouchListener {


    private final View.OnTouchListener wrappedListener;
    @NonNull
    private final Optimizely optimizely;

    private int gestureState = 0;

    @NonNull
    private final List<Pair<Float, Float>> points = new ArrayList<>();

    private int lastEventHash;


    private EditGestureListener(@Nullable View.OnTouchListener wrappedListener, @NonNull Optimizely optimizely) {
        this.wrappedListener = wrappedListener;
        this.optimizely = optimizely;
    }


    /**
     * Attaches an edit gesture listener to the given view
     *
     * @param view      the view to attach the listener to
     * @param optimizely the optimizely central singleton
     */
    public static void attach(@NonNull View view, @NonNull Optimizely optimizely) {
        // Reads the current listener by reflection. A null result means the new listener wraps
        // nothing.
        View.OnTouchListener currentListener = GoalHandler.getTouchListener(view, optimizely);
        // Skips views already wrapped here, to avoid nesting, and views whose listener is a
        // NormalModeTouchHandler.
        if (!(currentListener instanceof EditGestureListener) && !(currentListener instanceof GoalHandler$NormalModeTouchHandler)) {
            view.setOnTouchListener(new EditGestureListener(currentListener, optimizely));
        }
    }

    @Override
    public boolean onTouch(View v, @NonNull MotionEvent event) {
        boolean toReturn = false;

        //Avoid duplicate events
        if(event.hashCode() != lastEventHash) {

            lastEventHash = event.hashCode();

            // The finally block tracks the gesture even if the wrapped listener throws. The
            // exception still propagates, and lastEventHash then stays set.
            try {
                if (wrappedListener != null) {
                    toReturn = wrappedListener.onTouch(v, event);
                }
            } finally {
                trackGesture(event);
            }


            //Reset the event hash so we treat the next move event as new
            lastEventHash = 0;
        }

        return toReturn;
    }

    /**
     * Tracks a circle gesture and reacts to it depending on the running mode
     *
     * @param event the motion event to perform a circle gesture check
     */
    private void trackGesture(@NonNull MotionEvent event) {
        if (optimizely.j()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    points.clear();
                    // State 1 means points are being collected. Each DOWN discards the previous
                    // stroke.
                    gestureState = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves are collected only after a DOWN. State 2, set on UP, stops collection
                    // until the next DOWN.
                    if (gestureState == 1) {
                        //Collect the historical and current points of the movement
                        int historySize = event.getHistorySize();
                        // Samples batched since the last event are added oldest first, before the
                        // current position.
                        for (int i = 0; i < historySize; i++) {
                            Pair p = new Pair<>(event.getHistoricalX(i),event.getHistoricalY(i));
                            points.add(p);
                        }

                        Pair p = new Pair<>(event.getX(),event.getY());
                        points.add(p);

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (gestureState == 1) {
                        gestureState = 2;
                        if (isCircleGesture()) {
                            if (Optimizely.b() == Optimizely$OptimizelyRunningMode.NORMAL) {

                                optimizely.y.b();

                            } else if (Optimizely.b() == Optimizely$OptimizelyRunningMode.PREVIEW) {
                                PreviewFloatingActionButton.a(optimizely.j.d);
                            }
                        }
                    }
                    break;
                default:
                    //Event was neither ACTION_DOWN, ACTION_MOVE nor ACTION_UP, do nothing
                    break;
            }
        }
    }

    /**
     * Checks if the gesture track is circular using the average deviation from the mean distance
     *
     * @return true if this gesture approximates a circle
     */
    private boolean isCircleGesture(){

        // Fewer than 10 samples are never treated as a circle.
        if (points.size() < 10){

            return false;
        }

        float sumX = 0.0f;
        float sumY = 0.0f;
        for (Pair<Float,Float> p:points){
            sumX += p.first;
            sumY += p.second;
        }

        // The centroid of all samples serves as the circle's centre.
        float meanX = sumX/points.size();
        float meanY = sumY/points.size();

        float avgDistance = 0;
        for (Pair<Float,Float> p:points){
            avgDistance += Math.sqrt(Math.pow(p.first-meanX,2)+Math.pow(p.second-meanY,2));
        }
        avgDistance /= points.size();

        //Make sure the circle has a minimum size, if it doesn't we assume a series of accidental taps
        float minSize = 100;
        // Distances are in MotionEvent coordinates, so a mean radius under 100 is rejected.
        if (avgDistance < minSize){
            return false;
        }

        //Get the average relative deviation from the mean distance
        float deviationSum = 0.0f;
        for (Pair<Float,Float> p:points){

            double distance = Math.sqrt(Math.pow(p.first-meanX,2)+Math.pow(p.second-meanY,2));
            // Relative deviation per point. With avgDistance 120, a point at distance 96 adds 0.2.
            deviationSum += Math.abs(avgDistance-distance)/avgDistance;
        }

        // Mean relative deviation, e.g. 0.15 means points lie on average 15% off the mean radius.
        deviationSum /= points.size();

        //If the deviation is less than 20% then we assume a circle/elipse
        return deviationSum < 0.2;
    }
}
