/*
 * Base activity that keeps a list of presenters and ties their view attachment to the activity
 * lifecycle. Subclasses register a presenter with addPresenter, which attaches it right away.
 * onCreate reattaches any listed presenter whose base view is null. onDestroy detaches those still
 * attached, then drops the list. dumpPresenters logs each presenter's attachment state after both
 * passes.
 */
package com.solnera.android.compass.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.solnera.android.compass.presenter.contract.IBasePresenter;
import com.solnera.android.compass.presenter.contract.IBaseView;
import com.solnera.android.tools.utils.ZhiboUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseActivity extends AppCompatActivity implements IBaseView {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Created lazily by addPresenter. It is null until the first presenter is added, and null
     * again after onDestroy clears a non-empty list.
     */
    private List<IBasePresenter> mPresenters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZhiboUtil.setStatusBar(this);
        // MainActivity calls addPresenter after super.onCreate, so for it this loop finds no list
        // yet.
        if (this.mPresenters != null && this.mPresenters.size() > 0) {
            for (IBasePresenter presenter : this.mPresenters) {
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
        if (this.mPresenters != null && this.mPresenters.size() > 0) {
            for (IBasePresenter presenter : this.mPresenters) {
                if (presenter.getBaseView() != null) {
                    presenter.detach();
                }
            }
        }
        dumpPresenters();
        // An empty list is left in place; only a non-empty one is cleared and set to null.
        if (this.mPresenters != null && this.mPresenters.size() > 0) {
            this.mPresenters.clear();
            this.mPresenters = null;
        }
    }

    private void dumpPresenters() {
        if (this.mPresenters != null && this.mPresenters.size() > 0) {
            for (IBasePresenter presenter : this.mPresenters) {
                Log.i(TAG, "name : " + presenter.getClass().getSimpleName() + " | baseview : " + presenter.getBaseView());
            }
        }
    }

    protected void addPresenter(IBasePresenter presenter) {
        if (presenter == null) {
            return;
        }
        if (this.mPresenters == null) {
            // A copy-on-write list lets the lifecycle loops iterate over a snapshot, so a
            // presenter added during attach or detach does not break the loop.
            this.mPresenters = new CopyOnWriteArrayList<>();
        }
        Log.i(TAG, "addPresenter : " + presenter.getClass().getSimpleName());
        this.mPresenters.add(presenter);
        presenter.attach(this);
    }
}
