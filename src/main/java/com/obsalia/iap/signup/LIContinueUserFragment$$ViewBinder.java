/*
 * Binds the four views of LIContinueUserFragment's layout to its fields by id when
 * ButterKnife.bind runs in onCreateView, and clears them again in unbind. findRequiredView fails
 * when an id is missing from the inflated view, naming the field in its message.
 */
package com.obsalia.iap.signup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.widgets.images.ExtendedImageView;

public class LIContinueUserFragment$$ViewBinder<T extends LIContinueUserFragment> implements ButterKnife.ViewBinder {
    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source) {
        LIContinueUserFragment fragment = (LIContinueUserFragment) target;
        fragment.continueAsButton = (Button) finder.findRequiredView(source, R.id.continue_as_button, "field 'continueAsButton'");
        fragment.continueCancel = (TextView) finder.findRequiredView(source, R.id.continue_cancel, "field 'continueCancel'");
        fragment.userImage = (ExtendedImageView) finder.findRequiredView(source, R.id.continue_user_image, "field 'userImage'");
        fragment.termsAndPolicy = (TextView) finder.findRequiredView(source, R.id.terms_and_policy, "field 'termsAndPolicy'");
    }

    @Override
    public final void unbind(Object target) {
        LIContinueUserFragment fragment = (LIContinueUserFragment) target;
        // Nulling the fields drops the fragment's references to views once its view is gone.
        fragment.continueAsButton = null;
        fragment.continueCancel = null;
        fragment.userImage = null;
        fragment.termsAndPolicy = null;
    }
}
