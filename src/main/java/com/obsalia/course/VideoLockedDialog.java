/*
 * A yes/no dialog whose wording depends on the session. It reads the course ID, name, video and
 * tablet flag from its arguments, picks one of three cases (logged out, free account, anything
 * else), and writes that case's texts into the same arguments before the base dialog is built. It
 * is its own listener: yes always opens the upgrade page, and no opens the video login only in the
 * logged-out case.
 */
package com.obsalia.course;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.Activities;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.app.dialogs.YesNoDialog;
import com.obsalia.infra.model.Video;

public class VideoLockedDialog extends YesNoDialog implements OnYesNoDialogListener
{
    enum Type
    {
        LOGGED_OUT,
        FREE_ACCOUNT,
        NO_MEMBER
    }

    private Video video;
    private String name;
    private int courseId;
    /**
     * Set in onCreateDialog() and read again in onNo().
     */
    private Type type;
    private boolean isTablet;

    /**
     * Everything goes into the arguments bundle, which Android keeps across fragment recreation;
     * onCreateDialog() reads it back from there.
     */
    public static VideoLockedDialog newInstance(int courseId, @NonNull String name, @NonNull Video video, boolean isTablet)
    {
        VideoLockedDialog dialog = new VideoLockedDialog();
        Bundle args = new Bundle();
        args.putInt("courseId", courseId);
        args.putString("name", name);
        args.putParcelable("video", video);
        args.putBoolean("isTablet", isTablet);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Registers itself as the base dialog's listener, so onYes() and onNo() below receive the
     * button presses.
     */
    public VideoLockedDialog()
    {
        listener = this;
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        courseId = args.getInt("courseId");
        name = args.getString("name");
        video = args.getParcelable("video");
        isTablet = args.getBoolean("isTablet");

        // A missing user object counts as logged out even when the session reports a login.
        if (!Session.get().isLoggedIn() || Session.get().user == null)
        {
            type = Type.LOGGED_OUT;
        }
        else if (Session.get().user.hasFreeAccount())
        {
            type = Type.FREE_ACCOUNT;
        }
        else
        {
            type = Type.NO_MEMBER;
        }

        // The texts are written into the same arguments bundle, so they are in place when
        // super.onCreateDialog runs. Only the last case sets a title.
        if (type == Type.LOGGED_OUT)
        {
            args.putString("message", getString(R.string.vd_username_message));
            args.putString("positiveTitle", getString(R.string.vd_username_positive));
            args.putString("negativeTitle", getString(R.string.vd_username_negative));
        }
        else if (type == Type.FREE_ACCOUNT)
        {
            args.putString("message", getString(R.string.vd_free_message));
            args.putString("positiveTitle", getString(R.string.vd_username_negative));
            args.putString("negativeTitle", getString(R.string.vd_free_negative));
        }
        else
        {
            args.putString("title", getString(R.string.vd_non_title));
            args.putString("message", getString(R.string.vd_non_message));
            args.putString("positiveTitle", getString(R.string.vd_non_positive));
            args.putString("negativeTitle", getString(R.string.vd_non_negative));
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final void onYes()
    {
        Activities.openUpgradePage(getActivity(), isTablet);
    }

    @Override
    public final void onNo()
    {
        // In the free-account and other cases, no does nothing here.
        if (type == Type.LOGGED_OUT)
        {
            Activities.startCourseVideoLogin(getActivity(), courseId, name, video);
        }
    }
}
