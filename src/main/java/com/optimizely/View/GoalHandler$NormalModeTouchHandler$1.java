/*
 * Result callback attached to a normal-mode touch event's tracking result. Once the result
 * arrives, it flushes buffered events unless the device is offline. The context is reached through
 * the touch handler's goal handler and its Optimizely instance.
 */
package com.optimizely.View;

import com.optimizely.Core.OptimizelyUtils;
import com.optimizely.LogAndEvent.Result$Handler;
import com.optimizely.Optimizely;

class GoalHandler$NormalModeTouchHandler$1 extends Result$Handler {

                            final GoalHandler$NormalModeTouchHandler touchHandler;
                            
                            
                            GoalHandler$NormalModeTouchHandler$1(GoalHandler$NormalModeTouchHandler normalmodetouchhandler)
                            {
                                touchHandler = normalmodetouchhandler;
                            }
    
                            @Override
                            public final void onResult(boolean success, Object result) {
                                // Runs for both success and failure; only the offline check can
                                // skip the flush.
                                if (!OptimizelyUtils.isOffline(touchHandler.goalHandler.optimizely.context)) {
                                    Optimizely.flushEvents();
                                }
                            }
                        }
