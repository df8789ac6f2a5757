/*
 * Shows one recipe's details and lets the user save or remove it through the options menu. The
 * recipe comes either from the local DetailDatabase, when it is already saved, or from a request
 * through RecipeRepository. onCreate sets up the toolbar and calls initialize, which reads the
 * detail id from the intent, picks the data source and wires views and click listeners. Remote
 * results arrive in onLoadStart, onDataLoaded and onLoadError, and both paths end in bindDetail,
 * which fills the header, time info, ingredient list and a WebView built from an asset HTML
 * template. The detail field is shared between loading and bookmarking, so toggleBookmark stores
 * whatever was last bound. Banner ads are created by refreshAds after each bind and throttled
 * through counters and timestamps kept in PrefsHelper.
 */
package com.elrivel.mixing.cakes.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import c.a.a.a.c_2;

import com.cakes.mixing.cakes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elrivel.mixing.cakes.BaseActivity;
import com.elrivel.mixing.cakes.MyAppication;
import com.elrivel.mixing.cakes.ViewIds;
import com.elrivel.mixing.cakes.adapter.ShoppingListAdapter;
import com.elrivel.mixing.cakes.custom.ConfirmDialogFragment;
import com.elrivel.mixing.cakes.custom.LoadingDialog;
import com.elrivel.mixing.cakes.custom.SelectionBus;
import com.elrivel.mixing.cakes.database.DetailDatabase;
import com.elrivel.mixing.cakes.preferences.AppConstants;
import com.elrivel.mixing.cakes.preferences.NativeAdHelper;
import com.elrivel.mixing.cakes.preferences.PrefsHelper;
import com.elrivel.mixing.cakes.repository.DataRepository;
import com.elrivel.mixing.cakes.repository.RecipeRepository;
import com.elrivel.mixing.cakes.model.Detail;
import com.elrivel.mixing.cakes.model.Info;
import com.elrivel.mixing.cakes.model.ShoppingList;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class RecipeDetailActivity extends BaseActivity {
    /**
     * Menu item used as the bookmark toggle; it is set in onCreateOptionsMenu, and its icon is
     * ic_close while the recipe is saved and ic_save otherwise. Every use checks it for null
     * because it stays null until the menu exists.
     */
    private MenuItem bookmarkItem;
    /**
     * Detail id taken from the intent extras; every database lookup and remote request throws
     * NullPointerException when it is null.
     */
    private String recipeId;
    /**
     * Recipe currently shown, from the database or built in onDataLoaded; toggleBookmark inserts
     * this object, so saving does nothing while it is still null.
     */
    private Detail detail;
    /**
     * Starts as an empty string and is replaced by the recipe name in bindDetail; the toolbar
     * title is reset from it after each bookmark change.
     */
    private String recipeTitle = "";
    /**
     * These string fields hold the raw values of the last remote response and are only read while
     * building detail in onDataLoaded.
     */
    private String imageUrl;
    private String timeDetail;
    private String ingredientsJson;
    private String methodText;
    private String descriptionText;
    private String remoteId;
    private String recipeName;
    /**
     * Created in initialize before any bindDetail call, so ingredient rows can be added to it;
     * also set as the RecyclerView's adapter.
     */
    private c_2 ingredientAdapter;
    /**
     * Created lazily by loadAdView at most once per activity and forwarded the pause, resume and
     * destroy lifecycle calls.
     */
    private AdView adView;
    /**
     * Memo of findViewById results keyed by view id, filled by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Runs once from onCreate after the content view is set. It chooses the data source from the
     * database, then configures the ingredient list, the method WebView and the click listeners.
     */
    private final void initialize() {
        Intent from = this.getIntent();
        if (from != null) {
            Bundle bundle = from.getExtras();
            if (bundle != null) {
                // Any value under the "from" key resets the stored ad counter to 0; only the key's
                // presence matters, not its value.
                Object object = bundle.get(AppConstants.INSTANCE.getFromKey());
                if (object != null) {
                    PrefsHelper.INSTANCE.putIntPref(this, PrefsHelper.INSTANCE.getAdCountKey(), 0);
                }
            }
        }

        // Must exist before bindDetail runs below for a saved recipe, since bindDetail skips
        // adding rows while this field is null.
        this.ingredientAdapter = new c_2();
        Intent intent = this.getIntent();
        String detailId;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                detailId = bundle.getString(AppConstants.INSTANCE.getDetailIdKey());
            } else {
                detailId = null;
            }
        } else {
            detailId = null;
        }

        // A missing id or missing database is not handled softly: the checks below throw
        // NullPointerException, which ends the activity's start-up.
        recipeId = detailId;
        MyAppication app = MyAppication.Companion.getInstance();
        Boolean isBookmarked = null;
        if (app != null) {
            DetailDatabase detailDatabase = app.getDatabase();
            if (detailDatabase != null) {
                if (recipeId == null) {
                    throw new NullPointerException();
                }
                isBookmarked = detailDatabase.hasDetail(recipeId);
            }
        }
        if (isBookmarked == null) {
            throw new NullPointerException();
        }

        // Saved recipes are bound straight from the database with no network request; unsaved ones
        // are fetched and bound later in onDataLoaded.
        if (isBookmarked == true) {
            MyAppication appication = MyAppication.Companion.getInstance();
            Detail savedDetail = null;
            if (appication != null) {
                DetailDatabase detailDatabase = appication.getDatabase();
                if (detailDatabase != null) {
                    if (recipeId == null) {
                        throw new NullPointerException();
                    }
                    savedDetail = detailDatabase.getDetailById(recipeId);
                }
            }

            detail = savedDetail;
            bindDetail(detail);
            // bookmarkItem may still be null here, so onCreateOptionsMenu repeats the same
            // saved-or-not check and sets the icon when the menu is built.
            MenuItem bookmark = bookmarkItem;
            if (bookmark != null) {
                bookmark.setIcon(R.drawable.ic_close);
            }
        } else {
            MenuItem bookmark = bookmarkItem;
            if (bookmark != null) {
                bookmark.setIcon(R.drawable.ic_save);
            }

            RecipeRepository repository = DataRepository.Companion.getInstance(this);
            if (recipeId == null) {
                throw new NullPointerException();
            }
            requestData(repository.getRecipeDetail(recipeId, AppConstants.INSTANCE.getItemLimit()), true);
        }

        // Nested scrolling is turned off so the list scrolls together with its parent rather than
        // on its own.
        RecyclerView recycler = (RecyclerView) findCachedView(ViewIds.mRecyclerViewIngredient);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        ViewCompat.setNestedScrollingEnabled((RecyclerView) findCachedView(ViewIds.mRecyclerViewIngredient), false);
        recycler.setAdapter(ingredientAdapter);
        // JavaScript is enabled because the method tab is an HTML page built from an asset
        // template in bindDetail.
        WebView webView = (WebView) findCachedView(ViewIds.wvDetails);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // The activity is the click listener for all four views; onClick tells them apart by id.
        View findBackView = findCachedView(ViewIds.mToolbar);
        findBackView.setOnClickListener(this);
        Button btnRetry = (Button) findCachedView(ViewIds.btnRetry);
        btnRetry.setOnClickListener(this);
        TextView tvIngredient = (TextView) findCachedView(ViewIds.tvIngredient);
        tvIngredient.setOnClickListener(this);
        TextView tvMethod = (TextView) findCachedView(ViewIds.tvMethod);
        tvMethod.setOnClickListener(this);

        onInitialized();
    }

    /**
     * Static entry point used by the interstitial's close callback to run the private
     * toggleBookmark on this activity.
     */
    public static final void toggleBookmarkFromAd(RecipeDetailActivity activity) {
        activity.toggleBookmark();
    }

    /**
     * Decides from the database, not from the icon, whether the recipe is currently saved. Removal
     * goes through a confirmation dialog, while saving happens at once. Both paths update the
     * icon, reset the toolbar title and publish SelectionBus's no-selection value.
     */
    private final void toggleBookmark() {
        Boolean isBookmarked = null;
        MyAppication appication = MyAppication.Companion.getInstance();
        if (appication != null) {
            DetailDatabase detailDatabase = appication.getDatabase();
            if (detailDatabase != null) {
                if (recipeId == null) {
                    throw new NullPointerException();
                }
                isBookmarked = detailDatabase.hasDetail(recipeId);
            }
        }
        if (isBookmarked == null) {
            throw new NullPointerException();
        }

        // Removing asks first; the database row is deleted only in onPositive.
        if (isBookmarked == true) {
            ConfirmDialogFragment.Companion factory = ConfirmDialogFragment.Companion;
            String message = getString(R.string.message_delete_recipe);
            String btnPositive = getString(R.string.title_ok);
            String btnNegative = getString(R.string.title_cancel);
            ConfirmDialogFragment dialog = factory.newInstance("", message, btnPositive, btnNegative);
            dialog.setConfirmListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onPositive() {
                    // A null recipeId skips the delete, but the icon, title and selection are
                    // still updated.
                    if (recipeId != null) {
                        MyAppication appication = MyAppication.Companion.getInstance();
                        if (appication != null) {
                            DetailDatabase detailDatabase = appication.getDatabase();
                            if (detailDatabase != null) {
                                detailDatabase.deleteDetail(recipeId);
                            }
                        }
                    }

                    MenuItem bookmark = bookmarkItem;
                    if (bookmark != null) {
                        bookmark.setIcon(R.drawable.ic_save);
                    }

                    View findBackView = findCachedView(ViewIds.mToolbar);
                    TextView tvTitle = findBackView != null ? (TextView) findBackView.findViewById(ViewIds.tvToolbarTitle) : null;
                    if (tvTitle != null) {
                        tvTitle.setText(recipeTitle);
                    }

                    SelectionBus.Companion.getInstance().publishSelection(SelectionBus.Companion.getNoSelection());
                }

                @Override
                public void onNegative() {

                }
            });
            dialog.show(getSupportFragmentManager(), "dialog");
        } else {
            // Nothing happens until a recipe has been bound, because only a loaded detail can be
            // inserted.
            if (detail != null) {
                MyAppication appication2 = MyAppication.Companion.getInstance();
                if (appication2 != null) {
                    DetailDatabase detailDatabase = appication2.getDatabase();
                    if (detailDatabase != null) {
                        detailDatabase.insertDetail(detail);
                    }
                }

                MenuItem bookmark = bookmarkItem;
                if (bookmark != null) {
                    bookmark.setIcon(R.drawable.ic_close);
                }

                View findBackView = findCachedView(ViewIds.mToolbar);
                TextView tvTitle = findBackView != null ? (TextView) findBackView.findViewById(ViewIds.tvToolbarTitle) : null;
                if (tvTitle != null) {
                    tvTitle.setText(recipeTitle);
                }

                String message = getString(R.string.message_add_bookmark_success);
                showToast(message);
                SelectionBus.Companion.getInstance().publishSelection(SelectionBus.Companion.getNoSelection());
            }
        }
    }

    /**
     * Fills every part of the screen from one Detail and accepts null, showing empty text and the
     * placeholder image. It hides the error layout, loads the image, parses the time info and
     * ingredient JSON, builds the method HTML, and finally refreshes the banner ad.
     */
    private final void bindDetail(Detail recipe) {
        NativeAdHelper.INSTANCE.log("detail: " + recipe);
        RelativeLayout layoutError = (RelativeLayout) findCachedView(ViewIds.layout_error);
        layoutError.setVisibility(View.GONE);
        // recipeTitle becomes null when recipe is null, which also clears the toolbar title.
        recipeTitle = recipe != null ? recipe.getName() : null;
        View findBackView = findCachedView(ViewIds.mToolbar);
        TextView tvTitle = findBackView != null ? (TextView) findBackView.findViewById(ViewIds.tvToolbarTitle) : null;
        if (tvTitle != null) {
            tvTitle.setText(recipeTitle);
        }

        // The placeholder doubles as the error image, so a failed load still shows ic_no_image.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image);
        String image = recipe != null ? recipe.getImage() : null;
        RequestBuilder<Drawable> request = image == null || image.length() == 0
                ? Glide.with(this).load(R.drawable.ic_no_image)
                : image.startsWith("http")
                ? Glide.with(this).applyDefaultRequestOptions(requestOptions).load("" + recipe.getImage())
                : image.contains("www.")
                ? Glide.with(this).applyDefaultRequestOptions(requestOptions).load("https:" + recipe.getImage())
                : Glide.with(this).applyDefaultRequestOptions(requestOptions).load("" + PrefsHelper.INSTANCE.getStringPref(this, PrefsHelper.INSTANCE.getSourceKey()) + recipe.getImage());
        request.into((ImageView) findCachedView(ViewIds.ivRecipe));
        TextView tvName = (TextView) findCachedView(ViewIds.tvRecipeName);
        if (tvName != null) {
            // Falls back to an empty string so a missing name never shows as "null".
            tvName.setText((recipe != null ? recipe.getName() : null) != null ? recipe.getName() : "");
        }

        TextView mTvDescription = (TextView) findCachedView(ViewIds.tvDescription);
        if (mTvDescription != null) {
            // The description is trimmed, parsed as HTML (legacy mode on API 24+, the
            // single-argument form earlier) and trimmed again, so leading or trailing whitespace
            // from the markup is dropped.
            CharSequence mText = (recipe != null ? recipe.getDescription() : null) != null
                    ? StringsKt.trim(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Html.fromHtml(StringsKt.trim(recipe.getDescription()).toString(), Html.FROM_HTML_MODE_LEGACY)
                    : Html.fromHtml(StringsKt.trim(recipe.getDescription()).toString()))
                    : "";
            mTvDescription.setText(mText);
        }

        // timeDetail is a JSON object string parsed by Gson into Info; an empty value leaves the
        // six time fields as they were.
        String timeDetailText = recipe != null ? recipe.getTimeDetail() : null;
        if (timeDetailText != null && timeDetailText.length() != 0) {
            // Malformed JSON here throws from Gson and is not caught in this method.
            Info infoTime = new Gson().fromJson(timeDetailText, Info.class);
            if (infoTime != null) {
                TextView tvTotal = (TextView) findCachedView(ViewIds.tvTotalTime);
                String valTotal = infoTime.getTotal();
                tvTotal.setText(valTotal != null ? valTotal : "");

                TextView tvPre = (TextView) findCachedView(ViewIds.tvPrepTime);
                String valPre = infoTime.getPre();
                tvPre.setText(valPre != null ? valPre : "");

                TextView tvBake = (TextView) findCachedView(ViewIds.tvBakeTime);
                String valBake = infoTime.getBake();
                tvBake.setText(valBake != null ? valBake : "");

                TextView tvServes = (TextView) findCachedView(ViewIds.tvServes);
                String valServes = infoTime.getServes();
                tvServes.setText(valServes != null ? valServes : "");

                TextView tvSkill = (TextView) findCachedView(ViewIds.tvSkill);
                String valSkill = infoTime.getSkill();
                tvSkill.setText(valSkill != null ? valSkill : "");

                TextView tvDiet = (TextView) findCachedView(ViewIds.tvDiet);
                String valDiet = infoTime.getDiet();
                tvDiet.setText(valDiet != null ? valDiet : "");
            }
        }

        // The ingredient string is a JSON array decoded through IngredientListType into
        // ShoppingList items.
        String ingredientsText = recipe != null ? recipe.getIngredients() : null;
        if (ingredientsText != null && ingredientsText.length() != 0) {
            Type listType = new IngredientListType().getType();
            ArrayList<ShoppingList> listIngredients = (ArrayList<ShoppingList>) new Gson().fromJson(ingredientsText, listType);
            // Each item is wrapped in its own ShoppingListAdapter and appended; earlier rows are
            // not cleared, so binding twice would list items twice.
            for (ShoppingList item : listIngredients) {
                c_2 adapter = ingredientAdapter;
                if (adapter != null) {
                    adapter.a(new ShoppingListAdapter(this, item));
                }
            }

            // One notifyDataSetChanged after the loop refreshes the list for all added rows.
            c_2 adapter = ingredientAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // Reads json/Detail_method.html from the app assets as a template.
        AssetManager assetManager = this.getAssets();
        String readAssetFile = assetManager != null ? readAssetFile(assetManager, "json", "Detail_method.html") : null;
        readAssetFile = readAssetFile + "";
        if (readAssetFile != null) {
            String method = (recipe != null ? recipe.getMethod() : null) + "";
            // String.replace swaps every occurrence of the placeholder detail_method for the
            // recipe's method text.
            readAssetFile = readAssetFile.replace("detail_method", method);
        }

        ((WebView) findCachedView(ViewIds.wvDetails)).loadDataWithBaseURL("", readAssetFile, "text/html", "utf-8", "");
        // Ads are refreshed after each bind, so the banner's visibility follows the current
        // network and ads-enabled state.
        refreshAds();
    }

    /**
     * Builds a banner AdView with the footer unit id from the application and starts loading it,
     * then attaches it to the ads container. refreshAds calls it only while adView is null.
     */
    private final void loadAdView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = new AdView(this);

        if (adView != null) {
            MyAppication appLocal = MyAppication.Companion.getInstance();
            adView.setAdUnitId(appLocal != null ? appLocal.footerID() : null);
            adView.setAdSize(AdSize.BANNER);
            adView.loadAd(adRequest);
            // Each ad click raises the stored click count by one, runs checkInterstitialTiming,
            // and only then stamps the click time.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    int count = PrefsHelper.INSTANCE.getIntPref(RecipeDetailActivity.this, PrefsHelper.INSTANCE.getClickCountKey());
                    int newCount = count + 1;
                    PrefsHelper.INSTANCE.putIntPref(RecipeDetailActivity.this, PrefsHelper.INSTANCE.getClickCountKey(), newCount);
                    // The check runs before the new timestamp is written, so it compares against
                    // the previous click; for example, count 2 with the last click over a day ago
                    // becomes 3 and is then reset to 0 with ads allowed.
                    checkInterstitialTiming();
                    PrefsHelper.INSTANCE.putLongPref(RecipeDetailActivity.this, PrefsHelper.INSTANCE.getClickTimeKey(),
                            Calendar.getInstance().getTimeInMillis());
                }
            });
        }

        RelativeLayout mAdsContainer = (RelativeLayout) findCachedView(ViewIds.adsContainer);
        mAdsContainer.addView(adView);
    }

    /**
     * Shows the error overlay with the given text over the content; bindDetail and the retry
     * button hide it again.
     */
    public final void showErrorMessage(String message) {
        NativeAdHelper.INSTANCE.log("showErrorMessage : " + message);
        RelativeLayout layoutError = (RelativeLayout) findCachedView(ViewIds.layout_error);
        layoutError.setVisibility(View.VISIBLE);

        // API 23+ resolves the colour against the current theme; older versions use the deprecated
        // lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutError.setBackgroundColor(getResources().getColor(R.color.color_divider2, getTheme()));
        } else {
            layoutError.setBackgroundColor(getResources().getColor(R.color.color_divider2));
        }

        TextView tvMessage = (TextView) findCachedView(ViewIds.tvErrorMessage);
        tvMessage.setText(message);
    }

    @Override
    public void onLoadError(String url, String errorMessage, int code) {
        super.onLoadError(url, errorMessage, code);
        LoadingDialog loadingDialog = (LoadingDialog) findCachedView(ViewIds.loadingDialog);
        loadingDialog.setVisibility(View.GONE);
        showErrorMessage(errorMessage);
    }

    @Override
    public void onDataLoaded(String url, String data) {
        super.onDataLoaded(url, data);
        LoadingDialog loadingDialog = (LoadingDialog) findCachedView(ViewIds.loadingDialog);
        loadingDialog.setVisibility(View.GONE);
        try {
            JSONObject jsonData = new JSONObject(data);
            // JSONObject.getString throws when a key is missing or its value is null, which lands
            // in the catch below; non-string values are converted to strings.
            remoteId = jsonData.getString("id");
            recipeName = jsonData.getString("name");
            imageUrl = jsonData.getString("image");
            timeDetail = jsonData.getString("time_detail");
            descriptionText = jsonData.getString("description");
            ingredientsJson = jsonData.getString("ingredients");
            methodText = jsonData.getString("method");

            // A fresh Detail replaces any previous one, so a later bookmark saves exactly what was
            // just shown.
            detail = new Detail();
            detail.setId(remoteId);
            detail.setName(recipeName);
            detail.setImage(imageUrl);
            detail.setTimeDetail(timeDetail);
            detail.setDescription(descriptionText);
            detail.setIngredients(ingredientsJson);
            detail.setMethod(methodText);
            bindDetail(detail);
        } catch (Exception error) {
            String message = getString(R.string.title_load_data_error);
            showErrorMessage(message);
        }
    }

    @Override
    public void onLoadStart(String url) {
        super.onLoadStart(url);
        LoadingDialog loadingDialog = (LoadingDialog) findCachedView(ViewIds.loadingDialog);
        loadingDialog.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the view for an id, calling findViewById only on a cache miss. A null result is
     * stored, but because null counts as a miss it is looked up again on the next call.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            // Retry hides the error layout and repeats the same remote request used in initialize.
            case R.id.btnRetry:
                RelativeLayout layoutError = (RelativeLayout) findCachedView(ViewIds.layout_error);
                layoutError.setVisibility(View.GONE);
                RecipeRepository repository = DataRepository.Companion.getInstance(this);
                if (recipeId == null) {
                    throw new NullPointerException();
                }
                requestData(repository.getRecipeDetail(recipeId, AppConstants.INSTANCE.getItemLimit()), true);
                break;

            // The Ingredient tab shows the list and hides the method WebView, then highlights its
            // own label and indicator with colorPrimary and dims the other tab with text_color.
            case R.id.tvIngredient:
                RecyclerView mRecyclerViewIngredient = (RecyclerView) findCachedView(ViewIds.mRecyclerViewIngredient);
                mRecyclerViewIngredient.setVisibility(View.VISIBLE);
                WebView wvDetails = (WebView) findCachedView(ViewIds.wvDetails);
                wvDetails.setVisibility(View.GONE);

                // API 23+ resolves colours against the theme; older versions use the deprecated
                // getColor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TextView tvIngredient = (TextView) findCachedView(ViewIds.tvIngredient);
                    tvIngredient.setTextColor(getResources().getColor(R.color.colorPrimary, getTheme()));
                    TextView tvMethod = (TextView) findCachedView(ViewIds.tvMethod);
                    tvMethod.setTextColor(getResources().getColor(R.color.text_color, getTheme()));
                    View mIndicIngredient = findCachedView(ViewIds.viewIngredientIndicator);
                    mIndicIngredient.setBackgroundColor(getResources().getColor(R.color.colorPrimary, getTheme()));
                    View mIndicMethod = findCachedView(ViewIds.viewMethodIndicator);
                    mIndicMethod.setBackgroundColor(getResources().getColor(R.color.text_color, getTheme()));
                } else {
                    TextView tvIngredient = (TextView) findCachedView(ViewIds.tvIngredient);
                    tvIngredient.setTextColor(getResources().getColor(R.color.colorPrimary));
                    TextView tvMethod = (TextView) findCachedView(ViewIds.tvMethod);
                    tvMethod.setTextColor(getResources().getColor(R.color.text_color));
                    View mIndicIngredient = findCachedView(ViewIds.viewIngredientIndicator);
                    mIndicIngredient.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    View mIndicMethod = findCachedView(ViewIds.viewMethodIndicator);
                    mIndicMethod.setBackgroundColor(getResources().getColor(R.color.text_color));
                }
                break;

            // The Method tab mirrors the Ingredient tab: it shows the WebView, hides the list and
            // swaps the two colours.
            case R.id.tvMethod:
                RecyclerView mRecyclerViewIngredient2 = (RecyclerView) findCachedView(ViewIds.mRecyclerViewIngredient);
                mRecyclerViewIngredient2.setVisibility(View.GONE);
                WebView wvDetails2 = (WebView) findCachedView(ViewIds.wvDetails);
                wvDetails2.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TextView tvIngredient = (TextView) findCachedView(ViewIds.tvIngredient);
                    tvIngredient.setTextColor(getResources().getColor(R.color.text_color, getTheme()));
                    TextView tvMethod = (TextView) findCachedView(ViewIds.tvMethod);
                    tvMethod.setTextColor(getResources().getColor(R.color.colorPrimary, getTheme()));
                    View mIndicIngredient = findCachedView(ViewIds.viewIngredientIndicator);
                    mIndicIngredient.setBackgroundColor(getResources().getColor(R.color.text_color, getTheme()));
                    View mIndicMethod = findCachedView(ViewIds.viewMethodIndicator);
                    mIndicMethod.setBackgroundColor(getResources().getColor(R.color.colorPrimary, getTheme()));
                } else {
                    TextView tvIngredient = (TextView) findCachedView(ViewIds.tvIngredient);
                    tvIngredient.setTextColor(getResources().getColor(R.color.text_color));
                    TextView tvMethod = (TextView) findCachedView(ViewIds.tvMethod);
                    tvMethod.setTextColor(getResources().getColor(R.color.colorPrimary));
                    View mIndicIngredient = findCachedView(ViewIds.viewIngredientIndicator);
                    mIndicIngredient.setBackgroundColor(getResources().getColor(R.color.text_color));
                    View mIndicMethod = findCachedView(ViewIds.viewMethodIndicator);
                    mIndicMethod.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                break;

            // A toolbar click only raises the stored ad counter.
            case R.id.mToolbar:
                bumpAdCounter();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_detail);
        Toolbar toolbar = (Toolbar) findCachedView(ViewIds.mToolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The item with id action_search is used as the save and remove toggle.
        bookmarkItem = menu.findItem(R.id.action_search);
        Boolean isBookmarked = null;
        MyAppication appication = MyAppication.Companion.getInstance();
        if (appication != null) {
            DetailDatabase detailDatabase = appication.getDatabase();
            if (detailDatabase != null) {
                if (recipeId == null) {
                    throw new NullPointerException();
                }
                isBookmarked = detailDatabase.hasDetail(recipeId);
            }
        }
        if (isBookmarked == null) {
            throw new NullPointerException();
        }
        if (isBookmarked == true) {
            MenuItem bookmark = bookmarkItem;
            if (bookmark != null) {
                bookmark.setIcon(R.drawable.ic_close);
            }
        } else {
            MenuItem bookmark = bookmarkItem;
            if (bookmark != null) {
                bookmark.setIcon(R.drawable.ic_save);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idItem = item.getItemId();
        if (idItem == R.id.action_search) {
            MyAppication appication = MyAppication.Companion.getInstance();
            Boolean showInterstitial = appication != null ? appication.isInterstitialReady() : null;
            if (showInterstitial == null) {
                throw new NullPointerException();
            }
            if (showInterstitial) {
                // The stored ad counter is set to 4 before the interstitial is shown.
                PrefsHelper.INSTANCE.putIntPref(this, PrefsHelper.INSTANCE.getAdCountKey(), 4);
                MyAppication appication2 = MyAppication.Companion.getInstance();
                if (appication2 != null) {
                    appication2.showInterstitial(new MyAppication.AppListener() {
                        @Override
                        public void onAdShown() {
                        }

                        @Override
                        public void onAdClosed() {
                            toggleBookmarkFromAd(RecipeDetailActivity.this);
                        }
                    });
                }
            } else {
                toggleBookmark();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Decides whether ads stay allowed, using the stored click count and last click time. If more
     * than the one-day interval from AppConstants has passed, the count resets to 0 and ads are
     * allowed. Otherwise a count of 3 or more destroys the banner, hides its container and
     * disallows ads. Any lower count keeps ads allowed. For example, a third click within the
     * interval gives count 3 and hides the banner.
     */
    public final void checkInterstitialTiming() {
        int count = PrefsHelper.INSTANCE.getIntPref(this, PrefsHelper.INSTANCE.getClickCountKey());
        long timeLast = PrefsHelper.INSTANCE.getLongPref(this, PrefsHelper.INSTANCE.getClickTimeKey());
        Calendar now = Calendar.getInstance();
        if (now.getTimeInMillis() - timeLast > AppConstants.INSTANCE.getOneDayMillis()) {
            PrefsHelper.INSTANCE.putIntPref(this, PrefsHelper.INSTANCE.getClickCountKey(), 0);
            MyAppication appication = MyAppication.Companion.getInstance();
            if (appication != null) {
                appication.setAdsAllowed(true);
            }
        } else if (count >= 3) {
            if (adView != null) {
                adView.destroy();
            }
            RelativeLayout adsLayout = (RelativeLayout) findCachedView(ViewIds.adsContainer);
            if (adsLayout != null) {
                adsLayout.setVisibility(View.GONE);
            }

            MyAppication appication = MyAppication.Companion.getInstance();
            if (appication != null) {
                appication.setAdsAllowed(false);
            }
        } else {
            MyAppication appication = MyAppication.Companion.getInstance();
            if (appication != null) {
                appication.setAdsAllowed(true);
            }
        }
    }


    /**
     * Adds 2 to the stored ad counter only while it is below 3, so it goes 0 → 2 → 4 and then
     * stays at 4; a value of 3 or more is left unchanged.
     */
    public final void bumpAdCounter() {
        int count = PrefsHelper.INSTANCE.getIntPref(this, PrefsHelper.INSTANCE.getAdCountKey());

        if (count < 3) {
            int newCount = count + 2;
            PrefsHelper.INSTANCE.putIntPref(this, PrefsHelper.INSTANCE.getAdCountKey(), newCount);
        }
    }

    /**
     * Returns the whole text of assetRoot/assetName. The stream is closed on both success and
     * failure, and any error, including a missing asset, propagates unchecked.
     */
    public final String readAssetFile(AssetManager assetManager, String assetRoot, String assetName) {
        try {
            InputStream inputStream = assetManager.open("" + assetRoot + "/" + assetName);
            String text;
            try {
                byte[] bytes = ByteStreamsKt.readBytes(inputStream);
                // Decoding uses the platform default charset, not a fixed one.
                Charset charset = Charset.defaultCharset();
                text = new String(bytes, charset);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // closeFinally closes the stream while keeping the original error as the one
                    // thrown, with any close failure added to it.
                    CloseableKt.closeFinally(inputStream, error);
                }
            }
            CloseableKt.closeFinally(inputStream, null);
            return text;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw statement only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Null until onCreateOptionsMenu has run.
     */
    public final MenuItem getBookmarkItem() {
        return bookmarkItem;
    }

    /**
     * May be null when the intent carried no detail id.
     */
    public final String getRecipeId() {
        return recipeId;
    }

    /**
     * Empty before any bind and null after binding a null recipe.
     */
    public final String getRecipeTitle() {
        return recipeTitle;
    }

    /**
     * Shows and, when needed, creates the banner only when the network is available and the
     * application reports ads enabled; in every other case the ads container is hidden. initAds is
     * called on each qualifying refresh.
     */
    public final void refreshAds() {
        if (NativeAdHelper.INSTANCE.isNetworkAvailable(this)) {
            MyAppication appication = MyAppication.Companion.getInstance();
            if (appication != null && appication.isAdsEnabled()) {
                MyAppication appication2 = MyAppication.Companion.getInstance();
                if (appication2 != null) {
                    Context applicationContext = getApplicationContext();
                    appication2.initAds(applicationContext);
                }
                RelativeLayout adsLayout = (RelativeLayout) findCachedView(ViewIds.adsContainer);
                adsLayout.setVisibility(View.VISIBLE);
                // A banner already created is reused and only made visible again, so repeated
                // binds add at most one AdView to the container.
                if (adView == null) {
                    loadAdView();
                }
                return;
            }
        }
        RelativeLayout adsLayout = (RelativeLayout) findCachedView(ViewIds.adsContainer);
        adsLayout.setVisibility(View.GONE);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is rethrown unchanged.
        throw (T) thrown;
    }
}
