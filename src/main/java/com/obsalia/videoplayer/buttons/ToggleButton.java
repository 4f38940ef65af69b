/*
 * Base class for the player's toggle controls. Each constructor inflates the subclass layout into
 * this frame, lets the subclass bind its child views, then draws the first state. Subclasses
 * supply the layout, the binding and the drawing through the three abstract hooks. setActive,
 * setEnabled and the wrapped click listener all change the shared active and enabled flags and
 * then call refreshState.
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

import com.obsalia.App;
import com.obsalia.videoplayer.VideoPlayerEvents;

public abstract class ToggleButton extends FrameLayout {
    private boolean enabled=true;
    private String disabledMessage;

    public boolean active;

    protected abstract void refreshState();

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void bindViews();

    public ToggleButton(@NonNull final Context context) {
        super(context);
        initView(context);
    }

    public ToggleButton(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToggleButton(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This runs inside the base constructor, before any subclass field initializer, so bindViews
     * and refreshState must not depend on initialized subclass fields.
     */
    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(getLayoutId(), null, false);
        addView(v);

        bindViews();
        refreshState();
    }

    public void setActive(boolean active) {
        this.active = active;
        refreshState();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refreshState();
    }

    public void setDisabledMessage(@NonNull final String disabledMessage) {
        this.disabledMessage = disabledMessage;
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener listener) {
        if (listener == null) {
            super.setOnClickListener(null);
        } else {
            // The wrapper toggles first. If active is false, a click sets it to true and redraws,
            // and then the caller's listener runs and reads true. While disabled, active stays
            // unchanged and the caller's listener is not called; a message is posted only if one
            // was set.
            super.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    if (!isEnabled()) {
                        // Disabled buttons only report why they can't be used
                        if (disabledMessage != null) {
                            App.getApp(v.getContext()).appComponent.eventBus().post(new VideoPlayerEvents.ShowErrorEvent(disabledMessage));
                        }
                    } else {
                        setActive(!active);
                        listener.onClick(v);
                    }
                }
            });
        }
    }
}
