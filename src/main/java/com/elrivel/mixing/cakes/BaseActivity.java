package com.elrivel.mixing.cakes;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of every screen: the GET request that loads a screen's data, and small view helpers.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private final CompositeDisposable requests = new CompositeDisposable();

    /**
     * An HTTP answer with an error status; its message is the server's body.
     */
    public static final class HttpError extends IOException {
        public final int code;

        HttpError(int code, String body) {
            super(body);
            this.code = code;
        }
    }

    /**
     * Fetches url off the main thread and hands the body, or the error, back on the main thread.
     */
    public static Observable<String> fetch(final String url) {
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = connection.getResponseCode();
                InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                String body = stream == null ? "" : new String(kotlin.io.ByteStreamsKt.readBytes(stream), StandardCharsets.UTF_8);
                if (code >= 400) {
                    throw new HttpError(code, body);
                }
                return body;
            } finally {
                connection.disconnect();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls onError with the server's message and status for an HTTP error, and with the failure's
     * text and 0 when no answer came.
     */
    public static Consumer<Throwable> errorHandler(final String url, final LoadErrorListener onError) {
        return error -> {
            int code = error instanceof HttpError ? ((HttpError) error).code : 0;
            onError.onLoadError(url, error.getMessage() != null ? error.getMessage() : error.toString(), code);
        };
    }

    public interface LoadErrorListener {
        void onLoadError(String url, String errorMessage, int code);
    }

    public void requestData(String url, boolean showLoading) {
        if (showLoading) {
            onLoadStart(url);
        }
        requests.add(fetch(url).subscribe(body -> onDataLoaded(url, body), errorHandler(url, this::onLoadError)));
    }

    public void onLoadStart(String url) {
    }

    public void onDataLoaded(String url, String data) {
    }

    public void onLoadError(String url, String errorMessage, int code) {
    }

    public void onInitialized() {
    }

    @Override
    public void onClick(View view) {
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        requests.clear();
        super.onDestroy();
    }
}
