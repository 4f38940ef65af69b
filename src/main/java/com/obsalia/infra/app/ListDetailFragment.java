/*
 * Hosts a list fragment and a detail fragment as children: both side by side on tablets, only the
 * list on phones. The subclass passes the two classes to the constructor, and onCreate derives
 * per-class tags. onActivityCreated finds any existing children, removes them, and adds them back
 * or adds fresh reflective instances into the layout's containers. onSaveInstanceState stores the
 * current pair under the same tags for the next recreation, and showList and showDetail toggle the
 * containers and their shared separator.
 */
package com.obsalia.infra.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.android.root.R;
import com.obsalia.infra.utilities.Utilities;

public abstract class ListDetailFragment<L extends BaseFragment, D extends BaseFragment> extends BaseFragment {

    /**
     * Each instance's own tags: onCreate replaces both with names built from the class names.
     */
    public String listFragmentTag = "listFragment";
    public String detailFragmentTag = "detailFragment";

    private Class<?> listClass;
    private Class<?> detailClass;

    protected View rootView;

    /**
     * Current child instances; null until onActivityCreated runs, and on phones detailFragment is
     * never assigned.
     */
    protected L listFragment;
    protected D detailFragment;

    public ListDetailFragment(Class<L> listClass, Class<D> detailClass) {
        this.listClass = listClass;
        this.detailClass = detailClass;
    }

    /**
     * Builds a child with Class.newInstance, which requires a public no-argument constructor, and
     * gives it this fragment's arguments when there are any. Any failure is printed and becomes a
     * null return.
     */
    private Fragment instantiateFragment(Class<?> fragmentClass) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
            if (getArguments() != null) {
                fragment.setArguments(getArguments());
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Built from the fully qualified class names, so list-detail screens with different
        // classes use different tags; these values replace the field defaults before any lookup or
        // save uses them.
        listFragmentTag = "list" + listClass.getName();
        detailFragmentTag = "detail" + detailClass.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_list_detail, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The casts require the host activity to be a BaseActivity.
        if (Utilities.isTablet(getContext())) {
            ((BaseActivity) getActivity()).getWindow().setBackgroundDrawableResource(R.drawable.split_bg);
        } else {
            ((BaseActivity) getActivity()).setDefaultBackground();
        }

        if (rootView != null) {
            FragmentManager fm = getChildFragmentManager();
            if (Utilities.isTablet(getContext())) {
                // On a fresh start the children are looked up by tag in the child manager; after
                // recreation they come from the references saved by onSaveInstanceState.
                if (savedInstanceState == null) {
                    listFragment = (L) fm.findFragmentByTag(listFragmentTag);
                    detailFragment = (D) fm.findFragmentByTag(detailFragmentTag);
                } else {
                    listFragment = (L) fm.getFragment(savedInstanceState, listFragmentTag);
                    detailFragment = (D) fm.getFragment(savedInstanceState, detailFragmentTag);
                }

                // An existing child is removed and the removal executed at once, because adding a
                // fragment that is still added throws IllegalStateException; the add below can
                // then reuse the same tag.
                if (listFragment != null) {
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.remove(listFragment);
                    fragmentTransaction.commit();
                    fm.executePendingTransactions();
                }

                if (detailFragment != null) {
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.remove(detailFragment);
                    fragmentTransaction.commit();
                    fm.executePendingTransactions();
                }

                // Fresh instances are built whenever there is no saved state, or when either half
                // failed to restore: a restore that yields the list but not the detail rebuilds
                // both, so list and detail stay a matching pair.
                if (savedInstanceState == null || listFragment == null || detailFragment == null ) {
                    listFragment = (L) instantiateFragment(listClass);
                    detailFragment = (D) instantiateFragment(detailClass);
                }

                assert detailFragment != null : "detailFragment can't be null";
                assert listFragment != null : "listFragment can't be null";

                // Links the detail to the list with request code 0, so the detail can reach the
                // list through getTargetFragment.
                detailFragment.setTargetFragment(listFragment, 0);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.add(getListContainerId(), listFragment, listFragmentTag);
                // If the layout lacks a detail container the id becomes 0 and the detail is added
                // without a view container.
                fragmentTransaction.add(rootView == null || rootView.findViewById(R.id.detail_fragment_container) == null ?
                        0 : R.id.detail_fragment_container, detailFragment, detailFragmentTag);
                // Recorded on the child manager's back stack under this name, so popping that
                // entry reverses both adds.
                fragmentTransaction.addToBackStack("not_needed_on_the_stack");
                fragmentTransaction.commit();
                fm.executePendingTransactions();
            } else {
                // Phone path manages only the list. Unlike the tablet path, a fragment found by
                // tag on a fresh start is reused rather than rebuilt.
                if (savedInstanceState == null) {
                    listFragment = (L) fm.findFragmentByTag(listFragmentTag);
                } else {
                    listFragment = (L) fm.getFragment(savedInstanceState, listFragmentTag);
                }

                if (listFragment != null) {
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.remove(listFragment);
                    fragmentTransaction.commit();
                    fm.executePendingTransactions();
                } else {
                    listFragment = (L) instantiateFragment(listClass);
                }
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // replace clears whatever else sits in the list container before adding the list.
                fragmentTransaction.replace(getListContainerId(), listFragment, listFragmentTag);
                fragmentTransaction.commit();
                fm.executePendingTransactions();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // putFragment throws when the fragment is not in the child manager; the error is printed
        // and that entry left out, so on restore getFragment yields null and the tablet path
        // rebuilds both children.
        if (listFragment != null) {
            try {
                getChildFragmentManager().putFragment(outState, listFragmentTag, listFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (detailFragment != null) {
            try {
                getChildFragmentManager().putFragment(outState, detailFragmentTag, detailFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns 0 when there is no view or no list container, matching the fallback used for the
     * detail container.
     */
    private int getListContainerId() {
        return rootView == null || rootView.findViewById(R.id.list_fragment_container) == null ?
                0 : R.id.list_fragment_container;
    }

    /**
     * The separator is shared with showList, so the later call decides it: showList(false) then
     * showDetail(true) leaves the separator visible.
     */
    public final void showDetail(boolean show) {
        if (rootView != null) {
            View separator = rootView.findViewById(R.id.separator);
            if (separator != null) {
                separator.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            View detailContainer = rootView.findViewById(R.id.detail_fragment_container);
            if (detailContainer != null) {
                detailContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * A missing view or container is skipped without error, as in showDetail.
     */
    public final void showList(boolean show) {
        if (rootView != null) {
            View separator = rootView.findViewById(R.id.separator);
            if (separator != null) {
                separator.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            View listContainer = rootView.findViewById(R.id.list_fragment_container);
            if (listContainer != null) {
                listContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

}
