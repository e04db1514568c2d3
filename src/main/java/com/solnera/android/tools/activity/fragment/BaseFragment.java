/*
 * Keeps a list of presenters for a fragment and turns lifecycle calls and ViewPager visibility
 * hints into onVisible and onInvisible hooks. A presenter is attached when it is added, and again
 * in onCreate if it is still unattached; onDestroy detaches all of them and drops the list. Hints
 * that arrive before onActivityCreated are only recorded for the first onResume, and later hints
 * call the hooks directly.
 */
package com.solnera.android.tools.activity.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solnera.android.tools.presenter.contract.IBasePresenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseFragment extends Fragment {

    private final static String TAG = BaseFragment.class.getSimpleName();

    /**
     * While this is true, setUserVisibleHint only records the hint and calls no hook.
     */
    private boolean isFirstCreate = true;

    private boolean isFirstResume = true;

    /**
     * Starts true, so a fragment that gets no early hint is treated as visible on its first
     * resume.
     */
    private boolean isFirstVisible = true;

    /**
     * Null until the first addPresenter and null again after onDestroy; the copy-on-write list
     * lets each loop below run over a snapshot.
     */
    private List<IBasePresenter> mPresenters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //针对presenter的attach
        Log.i(TAG, "onStart attach presenters");
        if (mPresenters != null && mPresenters.size() > 0) {
            for (IBasePresenter presenter : mPresenters) {
                // Skips presenters that addPresenter already attached, so none is attached twice
                // here.
                if (presenter.getBaseView() == null) {
                    presenter.attach(this);
                }
            }
        }
        dumpPresenters();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isFirstCreate = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //onActivityCreated之前只记录可见状态，留给首次onResume处理
        if (isFirstCreate) {
            // Example: a hint of false for an off-screen page leaves this false, so the first
            // onResume skips onVisible.
            isFirstVisible = isVisibleToUser;
            return;
        }
        //在viewpager中展示本fragment onVisible
        if (isVisibleToUser) {
            // Every hint after creation runs a hook, even when visibility did not change.
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //fragment首次启动时在viewpager中默认显示本Fragment那么就执行onVisible
        if (isFirstResume) {
            // Cleared first so that only the very first resume reads isFirstVisible.
            isFirstResume = false;
            if (isFirstVisible) {
                onVisible();
            }
            //之后每次onResume都检查fragment Visible情况
        } else {
            // onResume never calls onInvisible, so subclasses must handle pausing themselves.
            if (getUserVisibleHint()) {
                onVisible();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //针对presenter的detach
        Log.i(TAG, "onStart detach presenters");
        if (mPresenters != null && mPresenters.size() > 0) {
            for (IBasePresenter presenter : mPresenters) {
                if (presenter.getBaseView() != null) {
                    presenter.detach();
                }
            }
        }
        dumpPresenters();
        // After this, a later addPresenter would start a new list.
        if (mPresenters != null && mPresenters.size() > 0) {
            mPresenters.clear();
            mPresenters = null;
        }
    }

    protected void onVisible() {
        //Do Fragment onVisible logic
    }

    protected void onInvisible() {
        //Do Fragment onInvisible logic
    }

    private void dumpPresenters() {
        if (mPresenters != null && mPresenters.size() > 0) {
            for (IBasePresenter presenter : mPresenters) {
                Log.i(TAG, "name : " + presenter.getClass().getSimpleName() + " | baseview : " + presenter.getBaseView());
            }
        }
    }

    /**
     * Null is ignored, but duplicates are not filtered: adding one presenter twice stores it twice
     * and attaches it twice.
     */
    protected void addPresenter(IBasePresenter presenter) {
        if (presenter == null) {
            return;
        }
        if (mPresenters == null) {
            mPresenters = new CopyOnWriteArrayList<IBasePresenter>();
        }
        Log.i(TAG, "addPresenter : " + presenter.getClass().getSimpleName());
        mPresenters.add(presenter);
        presenter.attach(this);
    }
}
