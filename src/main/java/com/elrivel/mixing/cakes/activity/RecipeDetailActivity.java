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

import org.json.JSONObject;

public final class RecipeDetailActivity extends BaseActivity {
    private MenuItem bookmarkItem;
    private String recipeId;
    private Detail detail;
    private String recipeTitle = "";
    private String imageUrl;
    private String timeDetail;
    private String ingredientsJson;
    private String methodText;
    private String descriptionText;
    private String remoteId;
    private String recipeName;
    private c_2 ingredientAdapter;
    private AdView adView;
    private HashMap viewCache;

    private final void initialize() {
        Intent from = this.getIntent();
        if (from != null) {
            Bundle bundle = from.getExtras();
            if (bundle != null) {
                Object object = bundle.get(AppConstants.INSTANCE.getFromKey());
                if (object != null) {
                    PrefsHelper.INSTANCE.putIntPref(this, PrefsHelper.INSTANCE.getAdCountKey(), 0);
                }
            }
        }

        this.ingredientAdapter = new c_2();
        Intent fromc = this.getIntent();
        String str;
        if (fromc != null) {
            Bundle bundle = fromc.getExtras();
            if (bundle != null) {
                str = bundle.getString(AppConstants.INSTANCE.getDetailIdKey());
            } else {
                str = null;
            }
        } else {
            str = null;
        }

        recipeId = str;
        MyAppication app = MyAppication.Companion.getInstance();
        Boolean isBookmarked = null;
        if (app != null) {
            DetailDatabase detailDatabase = app.getDatabase();
            if (detailDatabase != null) {
                String tranId = recipeId;
                if (tranId == null) {
                    throw new NullPointerException();
                }
                isBookmarked = detailDatabase.hasDetail(tranId);
            }
        }
        if (isBookmarked == null) {
            throw new NullPointerException();
        }

        if (isBookmarked == true) {
            MyAppication appication = MyAppication.Companion.getInstance();
            Detail detailc = null;
            if (appication != null) {
                DetailDatabase detailDatabase = appication.getDatabase();
                if (detailDatabase != null) {
                    String tranId = recipeId;
                    if (tranId == null) {
                        throw new NullPointerException();
                    }
                    detailc = detailDatabase.getDetailById(tranId);
                }
            }

            detail = detailc;
            bindDetail(detail);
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
            String tranId = recipeId;
            if (tranId == null) {
                throw new NullPointerException();
            }
            requestData(repository.getRecipeDetail(tranId, AppConstants.INSTANCE.getItemLimit()), true);
        }

        RecyclerView recycler = (RecyclerView) findCachedView(ViewIds.mRecyclerViewIngredient);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        ViewCompat.setNestedScrollingEnabled((RecyclerView) findCachedView(ViewIds.mRecyclerViewIngredient), false);
        RecyclerView recycler2 = (RecyclerView) findCachedView(ViewIds.mRecyclerViewIngredient);
        recycler2.setAdapter(ingredientAdapter);
        WebView webView = (WebView) findCachedView(ViewIds.wvDetails);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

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

    public static final void toggleBookmarkFromAd(RecipeDetailActivity activity) {
        activity.toggleBookmark();
    }

    private final void toggleBookmark() {
        Boolean isBookmarked = null;
        MyAppication appication = MyAppication.Companion.getInstance();
        if (appication != null) {
            DetailDatabase detailDatabase = appication.getDatabase();
            if (detailDatabase != null) {
                String tranId = recipeId;
                if (tranId == null) {
                    throw new NullPointerException();
                }
                isBookmarked = detailDatabase.hasDetail(tranId);
            }
        }
        if (isBookmarked == null) {
            throw new NullPointerException();
        }

        if (isBookmarked == true) {
            ConfirmDialogFragment.Companion factory = ConfirmDialogFragment.Companion;
            String meesage = getString(R.string.message_delete_recipe);
            String title = getString(R.string.title_ok);
            String btnNegative = getString(R.string.title_cancel);
            ConfirmDialogFragment dialog = factory.newInstance("", meesage, title, btnNegative);
            dialog.setConfirmListener(new ConfirmDialogFragment.ConfirmListener() {
                @Override
                public void onPositive() {
                    String tranId = recipeId;
                    if (tranId != null) {
                        MyAppication appication = MyAppication.Companion.getInstance();
                        if (appication != null) {
                            DetailDatabase detailDatabase = appication.getDatabase();
                            if (detailDatabase != null) {
                                detailDatabase.deleteDetail(tranId);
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
            if (detail != null) {
                Detail ttDetail = detail;
                if (ttDetail != null) {
                    MyAppication appication2 = MyAppication.Companion.getInstance();
                    if (appication2 != null) {
                        DetailDatabase detailDatabase = appication2.getDatabase();
                        if (detailDatabase != null) {
                            detailDatabase.insertDetail(ttDetail);
                        }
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

    private final void bindDetail(Detail recipe) {
        NativeAdHelper.INSTANCE.log("detal: " + recipe);
        RelativeLayout layoutError = (RelativeLayout) findCachedView(ViewIds.layout_error);
        layoutError.setVisibility(View.GONE);
        recipeTitle = recipe != null ? recipe.getName() : null;
        View findBackView = findCachedView(ViewIds.mToolbar);
        TextView tvTitle = findBackView != null ? (TextView) findBackView.findViewById(ViewIds.tvToolbarTitle) : null;
        if (tvTitle != null) {
            tvTitle.setText(recipeTitle);
        }

        com.bumptech.glide.request.BaseRequestOptions options = ((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_no_image)).error(R.drawable.ic_no_image);
        com.bumptech.glide.request.RequestOptions requestOptions = (com.bumptech.glide.request.RequestOptions) options;
        String image = recipe != null ? recipe.getImage() : null;
        com.bumptech.glide.RequestBuilder<Drawable> request = image == null || image.length() == 0
                ? com.bumptech.glide.Glide.with(this).load(R.drawable.ic_no_image)
                : image.startsWith("http")
                ? com.bumptech.glide.Glide.with(this).applyDefaultRequestOptions(requestOptions).load("" + recipe.getImage())
                : image.contains("www.")
                ? com.bumptech.glide.Glide.with(this).applyDefaultRequestOptions(requestOptions).load("https:" + recipe.getImage())
                : com.bumptech.glide.Glide.with(this).applyDefaultRequestOptions(requestOptions).load("" + PrefsHelper.INSTANCE.getStringPref(this, PrefsHelper.INSTANCE.getSourceKey()) + recipe.getImage());
        request.into((ImageView) findCachedView(ViewIds.ivRecipe));
        TextView tvName = (TextView) findCachedView(ViewIds.tvRecipeName);
        if (tvName != null) {
            tvName.setText((recipe != null ? recipe.getName() : null) != null ? recipe.getName() : "");
        }

        TextView mTvDescription = (TextView) findCachedView(ViewIds.tvDescription);
        if (mTvDescription != null) {
            CharSequence mText = (recipe != null ? recipe.getDescription() : null) != null
                    ? kotlin.text.StringsKt.trim(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Html.fromHtml(kotlin.text.StringsKt.trim((CharSequence) recipe.getDescription()).toString(), Html.FROM_HTML_MODE_LEGACY)
                    : Html.fromHtml(kotlin.text.StringsKt.trim((CharSequence) recipe.getDescription()).toString()))
                    : "";
            mTvDescription.setText(mText);
        }

        String timeDetailText = recipe != null ? recipe.getTimeDetail() : null;
        if (timeDetailText != null && timeDetailText.length() != 0) {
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

        String ingredientsText = recipe != null ? recipe.getIngredients() : null;
        if (ingredientsText != null && ingredientsText.length() != 0) {
            Type listType = new IngredientListType().getType();
            ArrayList<ShoppingList> listIngredients = (ArrayList<ShoppingList>) new Gson().fromJson(ingredientsText, listType);
            for (ShoppingList item : listIngredients) {
                c_2 adapter = ingredientAdapter;
                if (adapter != null) {
                    adapter.a(new ShoppingListAdapter(this, item));
                }
            }

            c_2 adapter = ingredientAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        AssetManager assetManager = this.getAssets();
        String readAssetFile = assetManager != null ? readAssetFile(assetManager, "json", "Detail_method.html") : null;
        readAssetFile = readAssetFile + "";
        if (readAssetFile != null) {
            String str = "detail_method";
            String str2 = (recipe != null ? recipe.getMethod() : null) + "";
            readAssetFile = readAssetFile.replace(str, str2);
        }

        ((WebView) findCachedView(ViewIds.wvDetails)).loadDataWithBaseURL("", readAssetFile, "text/html", "utf-8", "");
        refreshAds();
    }

    private final void loadAdView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = new AdView(this);

        AdView adView2 = adView;
        if (adView2 != null) {
            MyAppication appLocal = MyAppication.Companion.getInstance();
            adView2.setAdUnitId(appLocal != null ? appLocal.footerID() : null);
        }

        AdView adView3 = adView;
        if (adView3 != null) {
            adView3.setAdSize(AdSize.a);
        }

        AdView adView4 = adView;
        if (adView4 != null) {
            adView4.loadAd(adRequest);
        }

        AdView adView5 = adView;
        if (adView5 != null) {
            adView5.setAdListener(new AdListener() {
                @Override
                public void i() {
                    super.i();
                    int count = PrefsHelper.INSTANCE.getIntPref(RecipeDetailActivity.this, PrefsHelper.INSTANCE.getClickCountKey());
                    int newCount = count + 1;
                    PrefsHelper.INSTANCE.putIntPref(RecipeDetailActivity.this, PrefsHelper.INSTANCE.getClickCountKey(), newCount);
                    checkInterstitialTiming();
                    PrefsHelper.INSTANCE.putLongPref(RecipeDetailActivity.this, PrefsHelper.INSTANCE.getClickTimeKey(),
                            Calendar.getInstance().getTimeInMillis());
                }
            });
        }

        RelativeLayout mAdsContainer = (RelativeLayout) findCachedView(ViewIds.adsContainer);
        mAdsContainer.addView(adView);
    }

    public final void showErrorMessage(String message) {
        NativeAdHelper.INSTANCE.log("showErrorMessage : " + message);
        RelativeLayout layoutError = (RelativeLayout) findCachedView(ViewIds.layout_error);
        layoutError.setVisibility(View.VISIBLE);

        RelativeLayout clInput = (RelativeLayout) findCachedView(ViewIds.layout_error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            clInput.setBackgroundColor(getResources().getColor(R.color.color_divider2, getTheme()));
        } else {
            clInput.setBackgroundColor(getResources().getColor(R.color.color_divider2));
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
            remoteId = jsonData.getString("id");
            recipeName = jsonData.getString("name");
            imageUrl = jsonData.getString("image");
            timeDetail = jsonData.getString("time_detail");
            descriptionText = jsonData.getString("description");
            ingredientsJson = jsonData.getString("ingredients");
            methodText = jsonData.getString("method");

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
            case R.id.btnRetry:
                RelativeLayout layoutError = (RelativeLayout) findCachedView(ViewIds.layout_error);
                layoutError.setVisibility(View.GONE);
                RecipeRepository repository = DataRepository.Companion.getInstance(this);
                String tranId = recipeId;
                if (tranId == null) {
                    throw new NullPointerException();
                }
                requestData(repository.getRecipeDetail(tranId, AppConstants.INSTANCE.getItemLimit()), true);
                break;

            case R.id.tvIngredient:
                RecyclerView mRecyclerViewIngredient = (RecyclerView) findCachedView(ViewIds.mRecyclerViewIngredient);
                mRecyclerViewIngredient.setVisibility(View.VISIBLE);
                WebView wvDetails = (WebView) findCachedView(ViewIds.wvDetails);
                wvDetails.setVisibility(View.GONE);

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
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayShowTitleEnabled(false);
        }
        initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        bookmarkItem = menu.findItem(R.id.action_search);
        Boolean isBookmarked = null;
        MyAppication appication = MyAppication.Companion.getInstance();
        if (appication != null) {
            DetailDatabase detailDatabase = appication.getDatabase();
            if (detailDatabase != null) {
                String tranId = recipeId;
                if (tranId == null) {
                    throw new NullPointerException();
                }
                isBookmarked = detailDatabase.hasDetail(tranId);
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
        AdView adView2 = adView;
        if (adView2 != null) {
            adView2.destroy();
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
        AdView adView2 = adView;
        if (adView2 != null) {
            adView2.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdView adView2 = adView;
        if (adView2 != null) {
            adView2.resume();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void checkInterstitialTiming() {
        Context from = this;
        PrefsHelper prefsHelper = PrefsHelper.INSTANCE;
        PrefsHelper prefsHelper2 = PrefsHelper.INSTANCE;
        int count = prefsHelper.getIntPref(from, prefsHelper2.getClickCountKey());
        PrefsHelper prefsHelper3 = PrefsHelper.INSTANCE;
        PrefsHelper prefsHelper4 = PrefsHelper.INSTANCE;
        long timeLast = prefsHelper3.getLongPref(from, prefsHelper4.getClickTimeKey());
        Calendar now = Calendar.getInstance();
        if (now.getTimeInMillis() - timeLast > AppConstants.INSTANCE.getOneDayMillis()) {
            PrefsHelper prefsHelper5 = PrefsHelper.INSTANCE;
            PrefsHelper prefsHelper6 = PrefsHelper.INSTANCE;
            prefsHelper5.putIntPref(from, prefsHelper6.getClickCountKey(), 0);
            MyAppication appication = MyAppication.Companion.getInstance();
            if (appication != null) {
                appication.setAdsAllowed(true);
            }
        } else if (count >= 3) {
            AdView adView2 = adView;
            if (adView2 != null) {
                adView2.destroy();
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


    public final void bumpAdCounter() {
        Object param = PrefsHelper.INSTANCE;
        int count = ((PrefsHelper) param).getIntPref(this, ((PrefsHelper) param).getAdCountKey());

        if (count < 3) {
            int newCount = count + 2;
            ((PrefsHelper) param).putIntPref(this, ((PrefsHelper) param).getAdCountKey(), newCount);
        }
    }

    public final String readAssetFile(AssetManager assetManager, String assetRoot, String assetName) {
        try {
            InputStream inputStream = assetManager.open("" + assetRoot + "/" + assetName);
            String text;
            try {
                byte[] bytes = kotlin.io.ByteStreamsKt.readBytes(inputStream);
                Charset charset = Charset.defaultCharset();
                text = new String(bytes, charset);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(inputStream, error);
                }
            }
            kotlin.io.CloseableKt.closeFinally(inputStream, null);
            return text;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    public final MenuItem getBookmarkItem() {
        return bookmarkItem;
    }

    public final String getRecipeId() {
        return recipeId;
    }

    public final String getRecipeTitle() {
        return recipeTitle;
    }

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
        throw (T) thrown;
    }
}
