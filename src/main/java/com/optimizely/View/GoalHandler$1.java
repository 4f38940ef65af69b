package com.optimizely.View;

import com.optimizely.Core.OptimizelyUtils;
import com.optimizely.LogAndEvent.Result$Handler;
import com.optimizely.Optimizely;

class GoalHandler$1 extends Result$Handler {

            final GoalHandler goalHandler;
            
            
            GoalHandler$1(GoalHandler goalHandler1)
            {
                goalHandler = goalHandler1;
            }
    
            @Override
            public final void onResult(boolean success, Object result) {
                if (!OptimizelyUtils.isOffline(goalHandler.optimizely.context)) {
                    Optimizely.flushEvents();
                }
            }
            
        }
