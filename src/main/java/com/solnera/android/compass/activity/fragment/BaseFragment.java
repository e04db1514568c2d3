/*
 * Gives subclass fragments two shared services: presenters that are attached to and detached from
 * the fragment along its lifecycle, and onVisible/onInvisible hooks that fire when the page is
 * shown or hidden. addPresenter attaches a presenter at once. onCreate reattaches any presenter
 * whose view is null, and onDestroy detaches them all and drops the list. Visibility comes from
 * setUserVisibleHint and from onResume. The isFirst flags hold back hint callbacks until
 * onActivityCreated has run, and they let the first onResume replay a hint that arrived earlier.
 */
package com.solnera.android.compass.activity.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solnera.android.compass.presenter.contract.IBasePresenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BaseFragment.
 */

public class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Stays true until onActivityCreated; while it is true, setUserVisibleHint only records the
     * hint and does not call the hooks.
     */
    private boolean isFirstCreate = true;
    private boolean isFirstResume = true;
    /**
     * Holds the last hint seen before onActivityCreated. It starts true, so a fragment that never
     * receives a hint still gets onVisible on its first resume.
     */
    private boolean isFirstVisible = true;

    /**
     * Created lazily by addPresenter. A CopyOnWriteArrayList lets the lifecycle loops iterate over
     * a snapshot even if a presenter is added meanwhile.
     */
    private List<IBasePresenter> mPresenters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onStart attach presenters");
        if (mPresenters != null && mPresenters.size() > 0) {
            for (IBasePresenter present : mPresenters) {
                // Only presenters with a null view are attached, so one already attached by
                // addPresenter is not attached twice.
                if (present.getBaseView() == null) {
                    present.attach(this);
                }
            }
        }
        dumpPresenters();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        isFirstCreate = false;
    }

    @Override
    public void onResume(){
        super.onResume();

        // On the first resume the stored hint decides. Later resumes ask getUserVisibleHint, so a
        // hidden pager page does not fire onVisible when the host returns.
        if (isFirstResume) {
            isFirstResume = false;
            if (isFirstVisible) {
                onVisible();
            }
        } else {
            if (getUserVisibleHint()) {
                onVisible();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onStart detach presenters");
        if (mPresenters != null && mPresenters.size() > 0) {
            for (IBasePresenter present : mPresenters) {
                // Only presenters that are still attached are detached.
                if (present.getBaseView() != null) {
                    present.detach();
                }
            }
        }
        dumpPresenters();
        // Nulling the list means a later addPresenter starts a new list.
        if (mPresenters != null && mPresenters.size() > 0) {
            mPresenters.clear();
            mPresenters = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isFirstCreate) {
            /*
             * Remembered until the first resume.
             */
            isFirstVisible = isVisibleToUser;
        } else {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    private void dumpPresenters() {
        if (mPresenters != null && mPresenters.size() > 0) {
            for (IBasePresenter present : mPresenters) {
                Log.i(TAG, "name : " + present.getClass().getSimpleName() + " | baseview : " + present.getBaseView());
            }
        }
    }

    /**
     * Ignores null. Attaches the presenter immediately and keeps it so that onCreate and onDestroy
     * can reattach or detach it.
     */
    protected void addPresenter(IBasePresenter present) {
        if (present == null) {
            return ;
        }
        if (mPresenters == null) {
            mPresenters = new CopyOnWriteArrayList<>();
        }
        Log.i(TAG, "addPresenter : " + present.getClass().getSimpleName());
        mPresenters.add(present);
        present.attach(this);
    }

    protected void onVisible() {}
    protected void onInvisible() {}
}
