package com.elrivel.mixing.cakes;

import android.view.View;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the pages: the same GET request as BaseActivity, with its answers bound to the page's
 * view.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    /** Requests and bus subscriptions of the view; they end with it. */
    protected final CompositeDisposable subscriptions = new CompositeDisposable();

    public void loadData(String url, boolean showLoading) {
        if (showLoading) {
            onLoadStart(url);
        }
        subscriptions.add(BaseActivity.fetch(url).subscribe(body -> onLoadSuccess(url, body),
                BaseActivity.errorHandler(url, this::onLoadError)));
    }

    public void onLoadStart(String url) {
    }

    public void onLoadSuccess(String url, String data) {
    }

    public void onLoadError(String url, String errorMessage, int code) {
    }

    @Override
    public void onClick(View view) {
    }

    public void clearViewCache() {
    }

    @Override
    public void onDestroyView() {
        // Answers and events that arrive after the view is gone have nothing to fill.
        subscriptions.clear();
        super.onDestroyView();
    }
}
