/*
 * Gives each screen a shared base that sets the status bar and ties a list of presenters to the
 * activity's lifecycle. Subclasses call addPresenter, which attaches the presenter to this view at
 * once. onDestroy detaches every presenter that still has a view and then drops the list.
 */
package com.solnera.android.tools.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.solnera.android.tools.presenter.contract.IBasePresenter;
import com.solnera.android.tools.presenter.contract.IBaseView;
import com.solnera.android.tools.utils.ZhiboUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseActivity extends AppCompatActivity implements IBaseView {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Created lazily by addPresenter and set back to null in onDestroy, so every reader checks for
     * null first. A copy-on-write list lets loops run over a snapshot even if a presenter is added
     * while they run.
     */
    private List<IBasePresenter> mPresenters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZhiboUtil.setStatusBar(this);

        // Only presenters without a view are attached here. When a subclass adds presenters after
        // calling super.onCreate, the list is still null at this point, so addPresenter does the
        // attaching instead.
        if (mPresenters != null && mPresenters.size() > 0) {
            for (IBasePresenter presenter : mPresenters) {
                if (presenter.getBaseView() == null) {
                    presenter.attach(this);
                }
            }
        }

        dumpPresenters();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onStart detach presenters");
        if (mPresenters != null && mPresenters.size() > 0) {
            for (IBasePresenter presenter : mPresenters) {
                if (presenter.getBaseView() != null) {
                    presenter.detach();
                }
            }
        }

        dumpPresenters();

        if (mPresenters != null && mPresenters.size() > 0) {
            mPresenters.clear();
            mPresenters = null;
        }
    }

    private void dumpPresenters() {
        if (mPresenters == null || mPresenters.isEmpty()) {
            return;
        }
        for (IBasePresenter presenter : mPresenters) {
            Log.i(TAG, "name : " + presenter.getClass().getSimpleName() + " | baseview : " + presenter.getBaseView());
        }
    }

    protected void addPresenter(IBasePresenter presenter) {
        if (presenter == null) {
            return;
        }
        if (mPresenters == null) {
            mPresenters = new CopyOnWriteArrayList<>();
        }
        Log.i(TAG,"addPresenter : " + presenter.getClass().getSimpleName());
        mPresenters.add(presenter);
        presenter.attach(this);
    }
}
