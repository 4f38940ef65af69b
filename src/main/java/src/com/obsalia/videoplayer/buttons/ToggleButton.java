/*
 * A base FrameLayout for on/off player buttons. It inflates a subclass layout, lets the subclass
 * bind it, and calls refreshState to redraw whenever its own active or enabled flag changes. A
 * click listener is wrapped so that it flips active before it runs. On a disabled button, a click
 * instead posts the disabled message as an error event.
 */
package com.obsalia.videoplayer.buttons;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obsalia.videoplayer.VideoPlayerEvents;

import de.greenrobot.event.EventBus;

public abstract class ToggleButton extends FrameLayout {

    public boolean active;
    String disabledMessage;
    private boolean enabled = true;

    public ToggleButton(@NonNull Context context) {
        super(context);
        inflateLayout(context);
    }

    public ToggleButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ToggleButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Runs from every constructor, so the subclass hooks execute before the subclass constructor
     * body. Binding must come first, because refreshState reads the bound views.
     */
    private void inflateLayout(Context context) {
        addView(LayoutInflater.from(context).inflate(getLayoutId(), null, false));
        bindViews();
        refreshState();
    }

    public void setActive(boolean update) {
        active = update;
        refreshState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the local flag changes, not the View's own enabled state, so clicks still reach the
        // wrapper below and can show the disabled message.
        this.enabled = enabled;
        refreshState();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Without a message, a click on a disabled button does nothing at all.
     */
    public void setDisabledMessage(@NonNull String message) {
        disabledMessage = message;
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        if (listener == null) {
            super.setOnClickListener(null);
        } else {
            super.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (!isEnabled()) {
                        if (disabledMessage != null) {
                            EventBus.getDefault().post(new VideoPlayerEvents.ShowErrorEvent(disabledMessage));
                        }
                    } else {
                        // Toggling first means the listener already sees the new value: with
                        // active false, a click sets it true, redraws, then calls the listener.
                        setActive(!active);

                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                }
            });
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void bindViews();

    protected abstract void refreshState();
}
