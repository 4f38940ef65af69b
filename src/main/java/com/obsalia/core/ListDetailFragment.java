/*
 * Hosts a list fragment and a detail fragment as child fragments inside one inflated layout,
 * building them from the two classes given to the constructor. onCreateView inflates the root
 * view. onActivityCreated then finds or restores any existing children, removes them and adds them
 * back: when Utilities.isPhone reports a phone, both panes go in one back-stack transaction,
 * otherwise only the list is placed. onSaveInstanceState stores the children under the same tags
 * onActivityCreated reads back, and onCreate must have set those tags first. The two visibility
 * setters show or hide panes of the inflated layout.
 */
package com.obsalia.core;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.R;
import com.obsalia.utilities.Utilities;

/**
 * L and D are the list and detail child types; subclasses pass their Class objects so children can
 * be created reflectively and their tags built from the class names.
 */
public abstract class ListDetailFragment<L extends BaseFragment, D extends BaseFragment> extends BaseFragment {
    /**
     * onCreate overwrites these tags with class-based names for this instance.
     */
    public String listFragmentTag = "listFragment";
    public String detailFragmentTag = "detailFragment";
    /**
     * Set by onCreateView; the container lookups and pane setters do nothing while it is still
     * null.
     */
    protected View rootView;
    public L listFragment;
    private Class<?> listFragmentClass;
    public D detailFragment;
    private Class<?> detailFragmentClass;

    public ListDetailFragment(Class<L> listFragmentClass, Class<D> detailFragmentClass)
    {
        this.listFragmentClass = listFragmentClass;
        this.detailFragmentClass = detailFragmentClass;
    }

    /**
     * Creates a fragment with Class.newInstance, which needs an accessible no-argument
     * constructor; any failure is printed and null is returned, so callers can receive null.
     */
    private Fragment createFragment(Class<?> clazz)
    {
        Fragment fragment = null;
        try
        {
            fragment = (Fragment)clazz.newInstance();
            // When r is non-null it is attached as the new fragment's arguments; otherwise the
            // fragment gets none.
            if (r != null)
                fragment.setArguments(r);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return fragment;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins the options menu; onCreate is final, so subclasses cannot skip the tag setup
        // below.
        setHasOptionsMenu(true);
        // Tags embed the full class name, so a class a.b.Items yields "lista.b.Items"; the same
        // strings serve as Bundle keys in onSaveInstanceState.
        listFragmentTag = "list" + listFragmentClass.getName();
        detailFragmentTag = "detail" + detailFragmentClass.getName();
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.list_detail_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Utilities.isPhone((Context) getActivity()))
            ((BaseActivity)getActivity()).getWindow().setBackgroundDrawableResource(R.drawable.background);
        else
            ((BaseActivity)getActivity()).setDefaultBackground();
        // No children are placed if onCreateView produced no view.
        if (rootView != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (Utilities.isPhone((Context) getActivity())) {
                // Without saved state, children are looked up by tag in the child manager; after
                // recreation they come from the entries onSaveInstanceState wrote.
                if (savedInstanceState == null)
                {
                    listFragment = (L) fragmentManager
                            .findFragmentByTag(listFragmentTag);
                    detailFragment = (D) fragmentManager
                            .findFragmentByTag(detailFragmentTag);
                }
                else
                {
                    listFragment = (L) fragmentManager
                            .getFragment(savedInstanceState, listFragmentTag);
                    detailFragment = (D) fragmentManager
                            .getFragment(savedInstanceState, detailFragmentTag);
                }
                // Each found child is removed and the removal executed at once, so the add below
                // under the same tag does not meet the old instance still pending.
                if (listFragment != null) {
                    FragmentTransaction transaction = fragmentManager
                            .beginTransaction();
                    transaction.remove(listFragment);
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                }
                if (detailFragment != null) {
                    FragmentTransaction transaction = fragmentManager
                            .beginTransaction();
                    transaction.remove(detailFragment);
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                }
                // Both children are rebuilt unless both came back from the bundle: with no saved
                // state, fresh instances always replace any found by tag, and after recreation a
                // null for either one replaces both so the pair stays matched.
                if (savedInstanceState == null || listFragment == null
                        || detailFragment == null) {
                    listFragment = (L) createFragment(listFragmentClass);
                    detailFragment = (D) createFragment(detailFragmentClass);
                }

                assert detailFragment != null : "detailFragment can't be null";
                assert listFragment != null : "listFragment can't be null";

                // the detail fragment keeps a reference to the list fragment
                detailFragment.s = listFragment;
                detailFragment.u = 0;

                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                // A container id of 0 means the layout has no list_fragment_container.
                transaction.add(getListContainerId(), listFragment,
                        listFragmentTag);
                // Stays 0 when the layout has no detail_fragment_container.
                int detailFragmentContainer = 0;
                if (rootView != null) {
                    if (rootView.findViewById(R.id.detail_fragment_container) != null) {
                        detailFragmentContainer = R.id.detail_fragment_container;
                    }
                }

                transaction.add(detailFragmentContainer,
                        detailFragment, detailFragmentTag);
                // Both adds share one back-stack entry, so popping it removes both panes together.
                transaction.addToBackStack("not_needed_on_the_stack");
                transaction.commit();
                fragmentManager.executePendingTransactions();

            } else {
                // Only the list child is handled on this path; detailFragment is not touched.
                if (savedInstanceState == null)
                    listFragment = (L) fragmentManager.findFragmentByTag(listFragmentTag);
                else
                    listFragment = (L) fragmentManager.getFragment(savedInstanceState,
                            listFragmentTag);

                // A found list fragment is removed and the same instance placed again; a new one
                // is created only when none was found.
                if (listFragment != null) {
                    FragmentTransaction transaction = fragmentManager
                            .beginTransaction();
                    transaction.remove(listFragment);
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                } else {
                    listFragment = (L) createFragment(listFragmentClass);
                }
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                // replace clears whatever else sits in the list container before adding the list.
                transaction.replace(getListContainerId(), listFragment,
                        listFragmentTag);
                transaction.commit();
                fragmentManager.executePendingTransactions();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment throws when the fragment is not currently in this manager; the error is
        // printed and that entry skipped, so restore then falls back to new instances.
        if (listFragment != null) {
            try {
                getChildFragmentManager().putFragment(outState,
                        listFragmentTag, listFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (detailFragment != null) {
            try {
                getChildFragmentManager().putFragment(outState,
                        detailFragmentTag, detailFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the id of list_fragment_container when the inflated layout has it, otherwise 0,
     * including before onCreateView.
     */
    private int getListContainerId() {
        int listContainerId = 0;
        if (rootView != null) {
            if (rootView.findViewById(R.id.list_fragment_container) != null) {
                listContainerId = R.id.list_fragment_container;
            }
        }
        return listContainerId;
    }

    /**
     * Both setters toggle the shared pane_divider, so the last call decides it:
     * setListPaneVisible(true) followed by setDetailPaneVisible(false) leaves the divider gone.
     */
    public final void setDetailPaneVisible(boolean visible)
    {
        if (rootView != null)
        {
            View paneDivider = rootView.findViewById(R.id.pane_divider);
            if (paneDivider != null)
                paneDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
            View detailFragmentContainer = rootView.findViewById(R.id.detail_fragment_container);
            if (detailFragmentContainer != null)
                detailFragmentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Views missing from the layout are ignored, so a layout without a divider or list container
     * just skips that step.
     */
    public final void setListPaneVisible(boolean visible)
    {
        if (rootView != null)
        {
            View paneDivider = rootView.findViewById(R.id.pane_divider);
            if (paneDivider != null)
                paneDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
            View listFragmentContainer = rootView.findViewById(R.id.list_fragment_container);
            if (listFragmentContainer != null)
                listFragmentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
