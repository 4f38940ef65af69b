package com.optimizely.LogAndEvent;

import android.os.MessageQueue;

class DatabaseRunner$1 implements MessageQueue.IdleHandler {
    final DatabaseRunner runner;
    
    DatabaseRunner$1(DatabaseRunner runner) {
        this.runner = runner;
    }

    @Override
    public boolean queueIdle() {
        runner.idle = true;
        // Returning true keeps this listener registered for every later idle period.
        return true;
    }
}
