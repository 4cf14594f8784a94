/*
 * Home screen that fills four horizontal rows (frames, upcoming categories, editor backgrounds and
 * wallpapers) from the server through QuotesHelper requests run by ItemFetchTask. Taps usually
 * lead to other screens through an interstitial ad. The frame, editor and wallpaper rows page
 * through results: each keeps a list pair, a page counter, a finished flag and a reload flag, and
 * an EndlessScrollListener asks for the next page. Premium items open a preview dialog whose card
 * leads through a rewarded ad and the small listener and callback classes to the same screens. The
 * screen also checks for an app update when the stored date changes, asks for media permissions,
 * and crops a picked image before handing the bitmap to the editor.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yalantis.ucrop.UCrop;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AdManager;
import unnamed.AppConfig;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import unnamed.AppUtils;
import unnamed.BannerAd;
import unnamed.Category;
import unnamed.CategoryAdapter;
import unnamed.CategoryCallback;
import unnamed.EndlessScrollListener;
import unnamed.FrameAdapter;
import unnamed.FrameItem;
import unnamed.ImageHolder;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import unnamed.ItemCallback;
import unnamed.ItemFetchTask;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.QuotesHelper;
import unnamed.RecyclerItemClickHelper;
import okhttp3.RequestBody;
import unnamed.WallpaperAdapter;
import unnamed.WallpaperCallback;
import unnamed.WallpaperItem;

public class Garden_Start_Activity extends Activity {
    /**
     * Set by the first back press and never reset in this class, so after one press any later back
     * press leaves the activity.
     */
    public boolean exitPressedOnce = false;
    /**
     * Static path of the file the cropper writes. It is set in onActivityResult just before
     * cropping starts.
     */
    public static String savedImagePath;
    /**
     * Set by createFolder, which onActivityResult calls on every result before any crop path is
     * built from it.
     */
    public static File cropFolder;
    public ImageView  startButton;
    /**
     * Holds the decoded crop result, which is also placed in ImageHolder.bitmap before the editor
     * starts.
     */
    public Bitmap selectedBitmap;
    /*Update Code*/
    public AppUpdateManager updateManager;

    /**
     * Created together with updateManager, and only on the first launch of a day. On other
     * launches both stay null, and unregisterInstallListener checks updateManager before passing this
     * listener on.
     */
    public InstallStateUpdatedListener installListener;

    /**
     * The flow starts only when both checks on the info pass. The update type checked here is the
     * same one startUpdateFlow requests, so the two must change together. Otherwise an already
     * downloaded update is offered through the snackbar.
     */
    private void handleUpdateAvailability(AppUpdateInfo info) {
        // For example, UPDATE_AVAILABLE with IMMEDIATE not allowed starts nothing and falls
        // through to the install status check.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            startUpdateFlow(info);
        } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
            // an update is already downloaded, offer to install it
            showUpdateSnackbar();
        }
    }

    /**
     * Called for every install state change while the listener is registered. DOWNLOADED offers the
     * install and INSTALLED detaches the listener. Every other code shows a long toast with its raw
     * number, once per change.
     */
    private void handleInstallState(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // update downloaded, display snackbar to complete update
            showUpdateSnackbar();
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            // After unregistering, the manager sends no further states to handleInstallState.
            unregisterInstallListener();
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    "InstallStateUpdatedListener: state: " + state.installStatus(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This is the Install action of the update snackbar. completeUpdate asks Play to install the
     * downloaded update. The null check covers launches where onCreate created no manager.
     */
    private void onInstallClick(View v) {
        if (updateManager != null) {
            updateManager.completeUpdate();
        }
    }

  /**
   * Static so any activity can show the banner in itself. The activity's layout must contain
   * R.id.rlay_ad. bannerNetwork "1" to "4" picks the loader. Any other type loads nothing but still
   * colours the container. Any exception, including a colour string Color.parseColor rejects, is
   * logged and swallowed.
   */
  public static  void showAd(Activity activity, String width) {
        try {
            // Any status other than 1 hides the ad container and loads nothing.
            if(AppConfig.getBannerStatus()==1) {
                // Both AdManager counters start from zero for this load.
                AdManager.bannerRetryCount = 0;
                AdManager.bannerErrorCount = 0;

                // A null network name skips the loaders, but the container is still coloured
                // below.
                if (AdManager.bannerNetwork != null) {
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(activity,width);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                     // Networks 2 and 3 also take their unit id from AppConfig, while 1 and 4 get
                     // only the activity and the width string.
                     AdManager.showNetworkTwoBanner(activity,AppConfig.getNetworkTwoBannerId(),width);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(activity,AppConfig.getNetworkThreeBannerId(),width);
                    } else if (AdManager.bannerNetwork.equals("4")) {

                        Log.e("#1ban_4_pltactt", AdManager.bannerNetwork + "");
                        // Only network 4 sets this flag here, before its loader is called.
                        AdManager.isNetworkFourBanner = true;
                        AdManager.showNetworkFourBanner(activity,width);
                    }
                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }
                // This runs for every status of 1, so the container gets the configured colour
                // even when bannerNetwork is null.
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
            }else {

                // GONE rather than INVISIBLE, so the container takes no space when banners are
                // off.
                activity.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("#1bancatch_ban", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Replaced by a new adapter on every successful category load in showUpcomingEmptyState.
     */
    public CategoryAdapter upcomingAdapter;
    //FRAME STYLE

    public QuotesHelper apiHelper;
    public CircularProgressBar framePb;
    /**
     * All four rows look up the same ll_empty, tv_empty and btn_empty_try views. This field and
     * its counterparts in the other rows therefore refer to one shared empty layout, and the last
     * row to show or hide it wins.
     */
    public LinearLayout frameEmptyLayout;
    public TextView frameEmptyText;
    public AppCompatButton frameEmptyTryButton;
    /**
     * Every page is appended to both lists in the same order. frameList backs the row and the
     * click positions, and frameListAll is passed to the adapter as its second list.
     */
    public ArrayList<FrameItem> frameList,frameListAll;
    public RecyclerView frameRecyclerView;
    public StaggeredGridLayoutManager frameLayoutManager;
    /**
     * Request method for the frame row, reused by scroll paging and the try-again button.
     */
    public String frameRequestType;
    public FrameAdapter frameAdapter;
    /**
     * Set once a page comes back with no items. From then on scrolling requests nothing more.
     * Nothing clears it.
     */
    public Boolean frameLoadFinished = false;
    /**
     * False for the first load, so setFrameAdapter builds the adapter. Scroll loads set it to
     * true, so later pages only notify the existing adapter.
     */
    public Boolean frameReloadFlag = false;
    /**
     * Page sent with the next frame request. It advances only after a page with items arrives, so
     * a failed page is asked for again on the next load.
     */
    public int framePage = 1;
    /*for upcoming*/
    public ArrayList<Category> upcomingCategories, upcomingCategoriesAll;
    public ProgressBar upcomingPb;
    public LinearLayout upcomingEmptyLayout;
    public TextView upcomingEmptyText;
    public AppCompatButton upcomingEmptyTryButton;
    public RecyclerView upcomingRecyclerView;
    /**
     * Text shown by showUpcomingEmptyState on failure. fetchUpcomingCategories sets it before each
     * call that can show the empty view.
     */
    public String categoryErrorMessage;

    //WALLPAPER STYLE
    public WallpaperAdapter wallpaperAdapter;
    public CircularProgressBar wallpaperPb;
    public LinearLayout wallpaperEmptyLayout;
    public TextView wallpaperEmptyText;
    public AppCompatButton wallpaperEmptyTryButton;
    /**
     * Same pairing as the frame lists, for the wallpaper row.
     */
    public ArrayList<WallpaperItem> wallpaperList,wallpaperListAll;
    public RecyclerView wallpaperRecyclerView;
    public StaggeredGridLayoutManager wallpaperLayoutManager;
    /**
     * The wallpaper paging fields below follow the same rules as the frame ones and are driven by
     * fetchWallpapers.
     */
    public String wallpaperRequestType;
    public Boolean wallpaperLoadFinished = false;
    public Boolean wallpaperReloadFlag = false;
    public int wallpaperPage = 1;

    //EDITOR STYLE
    public CircularProgressBar editorPb;
    public LinearLayout editorEmptyLayout;
    public TextView editorEmptyText;
    public AppCompatButton editorEmptyTryButton;
    /**
     * Editor row data, filled page by page in the same way as frameList.
     */
    public ArrayList<FrameItem> editorList,editorListAll;
    public RecyclerView editorRecyclerView;
    public StaggeredGridLayoutManager editorLayoutManager;
    public String editorRequestType;
    public FrameAdapter editorAdapter;
    public Boolean editorLoadFinished = false;
    public Boolean editorReloadFlag = false;
    public int editorPage = 1;
    public ImageView creationButton,settingButton;
    /**
     * Null until the first editor item click. Each click sets it before any dialog or ad, and it
     * is read when the editor screen starts, including by EditorOpenCallback.
     */
    public String editorMethod;

    public TextView seeAllFrame,seeAllUpcoming,seeAllEditor,seeAllWallpaper;
    public LinearLayout homeCatLayout,premiumLayout,trendingLayout,freeLayout;
    /**
     * Builds the screen in order: the daily update check, then ads, then each row's init method,
     * which sends that row's first request, then the click handlers. The try-again handler reads
     * all four lists, so it is attached only after every init method has created them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.garden_startactivity);
        // The returned instance is not kept.
        FirebaseAnalytics.getInstance(this);
        Calendar c = Calendar.getInstance();
        // Only the day, short month name and year go into the string, so two launches on the same
        // day give the same text.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());
        SharedPreferences sharedpreferences = getSharedPreferences("Update",
                Context.MODE_PRIVATE);

        // The default text can never equal a formatted date, so a first launch with nothing stored
        // runs the check.
        String lastCheckDate = sharedpreferences.getString("date", "No name defined");
        Log.println(Log.ASSERT,lastCheckDate,formattedDate);
        // the update check runs at most once per day
        if (!lastCheckDate.equals(formattedDate)){
            // The date is saved before the check starts, so a check that fails or is cancelled is
            // not run again on later launches that day.
            SharedPreferences.Editor editor = sharedpreferences.edit();

            editor.putString("date", formattedDate);
            editor.apply();
            updateManager = AppUpdateManagerFactory.create(getApplicationContext());
            installListener = state -> handleInstallState(state);

            // Add the install state listener before checking for updates
            updateManager.registerListener(installListener);

            // Check for updates
            checkForUpdate();
        }
        // Ads are initialised and a banner is requested only when AppUtils allows it. The width
        // string is passed unchanged to showAd.
        if (AppUtils.canShowAds(Garden_Start_Activity.this)) {
            AdManager.initAds(Garden_Start_Activity.this);
            showAd(Garden_Start_Activity.this,"50");
        }
        initFrameTab();
     initUpcomingTab();
      initEditorTab();
        initWallpaperTab();
        // The four rows share one empty layout, so its try-again button loads again each row that
        // has nothing loaded yet.
        frameEmptyTryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each check is by size, so rows that already show items are left alone. For
                // example, with frames loaded and wallpapers failed, only fetchWallpapers runs.
                if (frameList.size() == 0) {
                    fetchFramePhotos(frameRequestType);
                }
                if (upcomingCategories.size() == 0) {
                    // The upcoming row is reloaded with the same fixed method its init method
                    // uses.
                    fetchUpcomingCategories("get_sub_photo_frame_relese");
                }
                if (editorList.size() == 0) {
                    fetchEditorPhotos(editorRequestType);
                }
                if (wallpaperList.size() == 0) {
                    fetchWallpapers(wallpaperRequestType);
                }
            }
        });

        // Asks at launch. The start button checks again before it moves on.
        checkPermissionsOnStart();
        seeAllFrame=findViewById(R.id.see_all_frame);
        seeAllUpcoming=findViewById(R.id.see_all_upcoming);
        seeAllEditor=findViewById(R.id.see_all_editor);
        seeAllWallpaper=findViewById(R.id.see_all_wallpaper);
        creationButton=findViewById(R.id.cretion);
        settingButton=findViewById(R.id.setting);
        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Navigation pattern used throughout: show an interstitial, then start the next
                // screen from onComplete.
                AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_Start_Activity.this, Garden_MyImageCreationActivity.class);
                        startActivity(intent);

                    }
                });

            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Settings opens directly, with no interstitial, unlike the other buttons here.
                Intent intent = new Intent(Garden_Start_Activity.this, Garden_setting_activity.class);
                startActivity(intent);

            }
        });

        homeCatLayout=findViewById(R.id.home_cat);
        premiumLayout=findViewById(R.id.premium);
        trendingLayout=findViewById(R.id.trending);
        freeLayout=findViewById(R.id.free);
        homeCatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_Start_Activity.this, Garden_all_category.class);
                        // The extras give the next screen its method, type and title.
                        intent.putExtra("method", "get_sub_photo_frame");
                        intent.putExtra("type", "frame");
                        intent.putExtra("title", "Frames category");
                        startActivity(intent);
                    }
                });
            }
        });
        trendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        // Trending, free and premium all open the same list screen and differ only
                        // in method and title.
                        Intent intent = new Intent(Garden_Start_Activity.this, Garden_see_all_frame.class);
                        intent.putExtra("method", "image_quotes_popular_frame");
                        intent.putExtra("type", "frame");
                        intent.putExtra("top", "Trending Frames");
                        // These three lists send an empty catid. The frame and editor see-all
                        // buttons send their configured category ids instead.
                        intent.putExtra("catid", "");
                        startActivity(intent);
                    }
                });
            }
        });
        freeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_Start_Activity.this, Garden_see_all_frame.class);
                        intent.putExtra("method", "get_image_photo_frame_off");
                        intent.putExtra("type", "frame");
                        intent.putExtra("top", "Free Frames");
                        intent.putExtra("catid", "");
                        startActivity(intent);
                    }
                });
            }
        });
        premiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_Start_Activity.this, Garden_see_all_frame.class);
                        intent.putExtra("method", "get_image_photo_frame_on");
                        intent.putExtra("type", "frame");
                        intent.putExtra("top", "Premium Frames");
                        intent.putExtra("catid", "");
                        startActivity(intent);
                    }
                });
            }
        });

        seeAllFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_Start_Activity.this, Garden_see_all_frame.class);
                        intent.putExtra("method", "get_image_photo_frame");
                        intent.putExtra("type", "frame");
                        intent.putExtra("top", getString(R.string.frame_title));
                        // This is the same category id that fetchFramePhotos sends for the row on
                        // this screen.
                        intent.putExtra("catid", AppConfig.getFrameCategoryId());
                        startActivity(intent);
                    }
                });

            }
        });
        seeAllUpcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {

                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_Start_Activity.this, Garden_all_category.class);
                        // This is the same method the upcoming row uses for its own fetch.
                        intent.putExtra("method", "get_sub_photo_frame_relese");
                        intent.putExtra("type", "frame");
                        intent.putExtra("title", "Upcoming");
                        startActivity(intent);
                    }
                });

            }
        });
        seeAllEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_Start_Activity.this, Garden_see_all_frame.class);
                        // The method and category id match what fetchEditorPhotos sends.
                        intent.putExtra("method", "get_image_photo_editor");
                        intent.putExtra("type", "editor");
                        intent.putExtra("top",getString(R.string.editor_background));
                        intent.putExtra("catid",AppConfig.getEditorCategoryId());
                        startActivity(intent);
                    }
                });
            }
        });
        seeAllWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(Garden_Start_Activity.this, Garden_all_wallpaper.class);
                        // Only the method is passed; no category id goes to the wallpaper list
                        // screen.
                        intent.putExtra("method", "get_image_wallpaper_frame");
                        startActivity(intent);
                    }
                });
            }
        });
        startButton=findViewById(R.id.btn_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If any permission is missing, the request dialog is shown first. On the listed
                // brands the app's settings page then opens as well. On any other brand the next
                // screen opens after an interstitial, without waiting for the permission answer.
                if (!hasAllPermissions()) {
                    try{
                        requestPermissions();
                        // for manufacturer specified methods
                        if (Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO")) {
                            Log.e("#brand", Build.BRAND);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package URI selects this app's own details page.
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }else if (Build.BRAND.equals("samsung")){
                            Log.e("#brand", Build.BRAND);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);

                        }else if (Build.BRAND.equals("OPPO")){
                            Log.e("#brand", Build.BRAND);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);

                        }else if (Build.BRAND.equals("vivo")){
                            Log.e("#brand", Build.BRAND);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);

                        }else {
                            AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                                @Override
                                public void onComplete() {
                                    Intent intent = new Intent(Garden_Start_Activity.this, Garden_landscap_frame.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }catch ( ActivityNotFoundException exception)
                    {
                        // If a settings page cannot be found, the general application list opens
                        // instead.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }

                } else {
                    // With every permission granted, the next screen opens after the interstitial.
                    AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(Garden_Start_Activity.this, Garden_landscap_frame.class);
                            startActivity(intent);

                        }
                    });

                }
            }
        });
    }

    /**
     * Builds the folder path under the shared Pictures directory, in a subfolder named after the
     * app. The folder name starts with a dot, so file listings that hide dotfiles skip it.
     */
    public final void createFolder() {
        cropFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name) + "/.Crop Folder");
        if (!cropFolder.exists()) {
            // mkdirs also creates any missing parent folders.
            cropFolder.mkdirs();

        }
    }

    /**
     * Reports a view of editorList[position] with the given method. If the server accepts it, the
     * item's local count goes up by one. The try block covers only what runs now, such as an
     * out-of-range position. The callback runs later, outside it.
     */
    public final void loadEditorViewCount(int position, String method) {
        try {
            // An empty list or an item without an id skips the report.
            if (editorList.size() != 0 && editorList.get(position).getId() != null) {

                Log.e("#view_frm", editorList.get(position).getId());

                if (apiHelper.isNetworkConnected()) {
                    new ItemFetchTask(new ItemCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(String success, String errorCode, String message, ArrayList<FrameItem> pageItems, int totalCount) {
                            // Only success "1" is acted on. Any other value ends the callback
                            // without a message.
                            if (success.equals("1")) {
                                Log.e("#view_success",success);
                                // -2 shows the invalid-user dialog and -1 the unauthorised-access
                                // dialog. Every other code counts as accepted.
                                if (!errorCode.equals("-1") && !errorCode.equals("-2")) {

                                    // The count is kept as a string: for example "41" is parsed,
                                    // becomes 42 and is stored back as "42".
                                    editorList.get(position).setViewCount(String.valueOf(Integer.parseInt(editorList.get(position).getViewCount())+1));

                                } else if (errorCode.equals("-2")) {
                                    apiHelper.showInvalidUserDialog(message);
                                } else {
                                    apiHelper.showDialog(getString(R.string.error_unauth_access), message);
                                }
                            }
                        }
                    }, apiHelper.buildRequestBody(method, 0, editorList.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(),"",null)).execute();
                }

          }
        } catch (Exception e) {
            Log.e("#view_exppp", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }
    /**
     * The lists are created before the first request goes out, because the callbacks append to
     * them. The layout manager and listeners are attached after the request is sent.
     */
    public void initFrameTab() {
        apiHelper = new QuotesHelper(Garden_Start_Activity.this);
        frameList = new ArrayList<FrameItem>();
        frameListAll = new ArrayList<FrameItem>();
        frameEmptyLayout = findViewById(R.id.ll_empty);
        frameEmptyText = findViewById(R.id.tv_empty);
        frameEmptyTryButton = findViewById(R.id.btn_empty_try);
        framePb = findViewById(R.id.pb_quote_by_cat);
        frameRecyclerView = findViewById(R.id.recyclerview);
        // Fixed size lets the RecyclerView skip measuring itself again when its items change.
        frameRecyclerView.setHasFixedSize(true);
        frameRequestType = "get_image_photo_frame";
        fetchFramePhotos(frameRequestType);
        // One span in horizontal orientation makes a single scrolling row.
        frameLayoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL);
        frameRecyclerView.setLayoutManager(frameLayoutManager);
        frameRecyclerView.addOnScrollListener(new EndlessScrollListener(frameLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                Log.e("#load_scroll", currentPage + "-" + totalItemsCount);
                // Once a page has come back empty, scroll events stop asking for more.
                if (!frameLoadFinished) {
                    // The fetch is posted to run 500 ms later on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Setting the flag before fetching makes setFrameAdapter notify the
                            // existing adapter instead of building a new one.
                            frameReloadFlag = true;
                            fetchFramePhotos(frameRequestType);
                        }
                    }, 500);
                }
            }
        });
        frameRecyclerView.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(Garden_Start_Activity.this, frameRecyclerView, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // The view is reported on every tap, before the premium check and whether or not
                // the item then opens.
                loadFrameViewCount(position, "get_image_photo_frame_View");
                // A null premium field is handled like a free item.
                if (frameList.get(position).getPremium() != null) {
                    // Only the exact string "on" marks a premium item. Premium items go to the
                    // preview dialog and then a rewarded ad; all others go straight to an
                    // interstitial.
                    if (frameList.get(position).getPremium().equals("on")) {
                        String imageUrl=frameList.get(position).getPreviewUrl();
                        showFramePreviewDialog(Garden_Start_Activity.this, position,imageUrl);
                    } else {
                        // This branch and the null branch below send the same extras as
                        // FrameOpenCallback, so the three must be changed together.
                        AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                Garden_Edit_Activity.currentFrameId =  frameList.get(position).getId();
                                Intent intent = new Intent(Garden_Start_Activity.this, Garden_Edit_Activity.class);
                                intent.putExtra("frame", frameList.get(position).getFrameUrl());
                                intent.putExtra("catid", frameList.get(position).getId());
                                intent.putExtra("method", "get_all_image_photo_frame");
                                intent.putExtra("option", "frame");
                                startActivity(intent);
                            }
                        });

                    }
                }else {
                    AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Garden_Edit_Activity.currentFrameId =  frameList.get(position).getId();
                            Intent intent = new Intent(Garden_Start_Activity.this, Garden_Edit_Activity.class);
                            intent.putExtra("frame", frameList.get(position).getFrameUrl());
                            intent.putExtra("catid", frameList.get(position).getId());
                            intent.putExtra("method", "get_all_image_photo_frame");
                            intent.putExtra("option", "frame");
                            startActivity(intent);
                        }
                    });
                }
            }



            @Override
            public void onLongItemClick(View view, int position) {
                //do nothing

            }
        }));
    }

    /**
     * Requests page framePage of the configured frame category and appends the reply to both
     * lists. onStart shows the spinner only while the row is still empty, so later pages load
     * without hiding it.
     */
    public final void fetchFramePhotos(final String method) {
        if (apiHelper.isNetworkConnected()) {
            // Only the method, the page and the category id vary between calls.
            RequestBody requestParams = apiHelper.buildRequestBody(method, framePage, "", "", "", AppConfig.getFrameCategoryId(), "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(),"",null);
            new ItemFetchTask(new ItemCallback() {
                @Override
                public void onComplete(String success, String errorCode, String message, ArrayList<FrameItem> pageItems, int totalCount) {
                    if (success.equals("1")) {
                        // Codes -1 and -2 stop here without touching the lists or the page
                        // counter.
                        if (errorCode.equals("-1") || errorCode.equals("-2")) {
                            if (errorCode.equals("-2")) {
                                apiHelper.showInvalidUserDialog(message);
                            } else {
                                apiHelper.showDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {

                            // An empty page marks the end. If earlier pages were loaded the row
                            // stays visible; otherwise the no-items message shows.
                            if (pageItems.size() == 0) {
                                frameLoadFinished = true;
                                showFrameEmptyState(frameLoadFinished, getString(R.string.err_no_quotes_found));
                            } else {
                                // Each page goes into both lists, so here they hold the same items
                                // in the same order.
                                frameListAll.addAll(pageItems);

                                for (int i = 0; i < pageItems.size(); i++) {
                                    frameList.add(pageItems.get(i));
                                }
                                Log.e("#walllll", frameList.size() + "");
                                // For example, after pages 1 and 2 have loaded, framePage is 3.
                                framePage++;
                                setFrameAdapter();
                            }
                        }
                    } else {
                        // Any success value other than "1" shows the server error while the row is
                        // still empty, and leaves framePage unchanged.
                        showFrameEmptyState(frameList.size() > 0, getString(R.string.err_server));
                    }
                    // The spinner is hidden on every reply, including the error-code cases.
                    framePb.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {

                    // Only a first load, or a retry after nothing has loaded, swaps the row and
                    // the empty view for the spinner.
                    if (frameList.size() == 0) {
                        frameList.clear();
                        frameRecyclerView.setVisibility(View.GONE);
                        frameEmptyLayout.setVisibility(View.GONE);
                        framePb.setVisibility(View.VISIBLE);
                    }
                }
            }, requestParams).execute();
        } else {
            // Offline, the row stays visible if it has items; otherwise the no-connection message
            // replaces it.
            showFrameEmptyState(frameList.size() > 0, getString(R.string.err_internet_not_conn));
            framePb.setVisibility(View.GONE);
        }
    }

 /**
  * Same as loadEditorViewCount but for frameList. On success the local count of that frame goes up by
  * one.
  */
 public final void loadFrameViewCount(int position, String method) {
        try {
            // As in the editor report, an empty list or an item without an id sends nothing.
            if (frameList.size() != 0 && frameList.get(position).getId() != null) {

                Log.e("#view_frm", frameList.get(position).getId());

                if (apiHelper.isNetworkConnected()) {
                    new ItemFetchTask(new ItemCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(String success, String errorCode, String message, ArrayList<FrameItem> pageItems, int totalCount) {
                            if (success.equals("1")) {
                                Log.e("#view_success",success);
                                // -1 and -2 show their dialogs and leave the count as it is.
                                if (!errorCode.equals("-1") && !errorCode.equals("-2")) {

                                    frameList.get(position).setViewCount(String.valueOf(Integer.parseInt(frameList.get(position).getViewCount())+1));

                                } else if (errorCode.equals("-2")) {
                                    apiHelper.showInvalidUserDialog(message);
                                } else {
                                    apiHelper.showDialog(getString(R.string.error_unauth_access), message);
                                }
                            }
                        }
                    }, apiHelper.buildRequestBody(method, 0, frameList.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(),  "",null)).execute();
                }

          }
        } catch (Exception e) {
            Log.e("#view_exppp", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * A failure to send the intent is only printed. No retry follows, and the update check waits
     * for a later day's launch.
     */
    public final void startUpdateFlow(AppUpdateInfo info) {
        try {
            // the result comes back to onActivityResult with request code 123
            updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, 123);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks Play for update info asynchronously, and only the success path is handled. Needs
     * updateManager to be non-null, which holds only on launches where the daily branch in
     * onCreate ran. onActivityResult calls it again after an update flow ends in neither cancel
     * nor OK.
     */
    public final void checkForUpdate() {
        updateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(info -> handleUpdateAvailability(info));
    }

    /**
     * The indefinite length keeps it on screen until the user acts or it is dismissed. The Install
     * action calls onInstallClick.
     */
    public final void showUpdateSnackbar() {
        Snackbar.make(findViewById(android.R.id.content).getRootView(), "New app is ready!", Snackbar.LENGTH_INDEFINITE)
                .setAction("Install", Garden_Start_Activity.this::onInstallClick)
                .setActionTextColor(getResources().getColor(R.color.black))
                .show();
    }

    /**
     * Called once the install has finished and from onStop. The null check covers launches that
     * created no manager.
     */
    public final void unregisterInstallListener() {
        if (updateManager != null) {
            updateManager.unregisterListener(installListener);
        }
    }



    /**
     * Android 13 and later need image and notification access; older versions need both storage
     * permissions. Any one missing gives false.
     */
    public final boolean hasAllPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int imagePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            int notificationPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);

            if (imagePermissionCheck != PackageManager.PERMISSION_GRANTED ||
                    notificationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else {
            // Below Android 13, storage permissions are checked
            int writeExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (writeExternalPermission != PackageManager.PERMISSION_GRANTED ||
                    readExternalPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;

    }

    /**
     * Asks for the same set that hasAllPermissions checks, with request code 1, so the two lists
     * must stay in step.
     */
    public final void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request media image + notification permission
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.POST_NOTIFICATIONS
            }, 1);
        } else {
            // Previous storage permissions
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }, 1);
        }
    }
    /**
     * Only versions after Lollipop ask at runtime, since runtime permissions begin with the next
     * version.
     */
    public final void checkPermissionsOnStart() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasAllPermissions()) {
                requestPermissions();
            }
        }

    }

    /**
     * The first page builds the adapter over the lists; later pages only notify it of the change.
     * Either way the row is shown if frameList has items.
     */
    public final void setFrameAdapter() {
        if (!frameReloadFlag) {
            Log.e("#walllll111212", frameList.size() + "");
            frameAdapter = new FrameAdapter(Garden_Start_Activity.this,false, frameList,frameListAll, "frame");
            frameRecyclerView.setAdapter(frameAdapter);
        } else {
            if (frameAdapter != null) {
                frameAdapter.notifyDataSetChanged();
            }
        }
        showFrameEmptyState(true, getString(R.string.err_no_quotes_found));
    }

    /**
     * The row is shown only when loadSuccess is true and items exist; otherwise the message
     * replaces it. For example, once pages are loaded, an empty or failed next page arrives with
     * true and the row stays visible.
     */
    public final void showFrameEmptyState(Boolean loadSuccess, String message) {
        // For example, a failed first load passes false and the message shows even though the list
        // is empty.
        if (loadSuccess && frameList.size() > 0) {

            frameEmptyLayout.setVisibility(View.GONE);
            frameRecyclerView.setVisibility(View.VISIBLE);

        } else {
            // The text view is shared with the other rows, so whichever row fails last sets the
            // message shown.
            frameEmptyText.setText(message);
            frameEmptyLayout.setVisibility(View.VISIBLE);
            frameRecyclerView.setVisibility(View.GONE);
        }

    }
     /**
      * Unlike the paged rows, categories come in one request with no scroll paging. The layout
      * manager is created later, by showUpcomingEmptyState.
      */
     public final void initUpcomingTab() {
        upcomingPb = findViewById(R.id.upcoming_pb_cat);
        upcomingEmptyLayout = findViewById(R.id.ll_empty);
        upcomingEmptyText = findViewById(R.id.tv_empty);
        upcomingEmptyTryButton = findViewById(R.id.btn_empty_try);
        upcomingRecyclerView = findViewById(R.id.upcoming_recyclerView_category);
        apiHelper = new QuotesHelper(Garden_Start_Activity.this);
        upcomingCategories = new ArrayList<Category>();
        upcomingCategoriesAll = new ArrayList<Category>();
        fetchUpcomingCategories("get_sub_photo_frame_relese");
        upcomingRecyclerView.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(Garden_Start_Activity.this, upcomingRecyclerView, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        // The application context only names the target class; startActivity is
                        // still called on the activity.
                        Intent intent = new Intent(getApplicationContext(), Garden_frame_activity.class);
                        // position indexes upcomingCategories, the list the adapter shows.
                        intent.putExtra("catid", upcomingCategories.get(position).getId());
                        intent.putExtra("catname", upcomingCategories.get(position).getName());
                        intent.putExtra("type", "frame");
                        intent.putExtra("method", "get_sub_photo_frame_relese");
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onLongItemClick(View view, int position) {
                //do nothing
            }
        }));
    }

    /**
     * Replaces the category lists with one fresh reply. onStart clears both lists before the
     * request, so a retry does not stack items on old ones. Offline, nothing happens and no
     * message is shown.
     */
    public final void fetchUpcomingCategories(String method) {
        if (apiHelper.isNetworkConnected()) {
            Log.e("#methodCat", method);
            new ItemFetchTask(new CategoryCallback() {
                @Override
                public void onComplete(String success, String errorCode, String message, ArrayList<Category> categoryList, ArrayList<Category> subCategoryList) {
                    if (getApplicationContext() != null) {
                        if (success.equals("1")) {
                            // Here only -1 leads to the unauthorised dialog; every other code
                            // loads the lists.
                            if (!errorCode.equals("-1")) {
                                // The message is set before showing, so an empty reply shows the
                                // no-categories text.
                                categoryErrorMessage = getString(R.string.err_no_cat_found);
                                upcomingCategories.addAll(categoryList);
                                // categoryList feeds the row, and subCategoryList goes only into
                                // upcomingCategoriesAll.
                                upcomingCategoriesAll.addAll(subCategoryList);
                                upcomingPb.setVisibility(View.INVISIBLE);
                                showUpcomingEmptyState(upcomingCategories.size() > 0);
                            } else {
                                // On -1 the lists stay cleared and the spinner is hidden below.
                                // The row and the empty view both stay hidden, since onStart hid
                                // them.
                                apiHelper.showDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            // A failed reply shows the empty view and a toast with the same server
                            // error.
                            categoryErrorMessage = getString(R.string.err_server);
                            showUpcomingEmptyState(false);
                            apiHelper.showToast(getString(R.string.err_server));
                        }
                        upcomingPb.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onStart() {
                    upcomingEmptyLayout.setVisibility(View.GONE);
                    upcomingRecyclerView.setVisibility(View.GONE);
                    upcomingPb.setVisibility(View.VISIBLE);
                    upcomingCategories.clear();
                    upcomingCategoriesAll.clear();
                }
            }, apiHelper.buildRequestBody(method, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",null)).execute();
        }
    }

    /**
     * A load that brought categories shows the row, with a new adapter and layout manager each
     * time; a failure or an empty list shows the empty view.
     */
    public final void showUpcomingEmptyState(Boolean loadSuccess) {
        if (loadSuccess) {
            upcomingEmptyLayout.setVisibility(View.GONE);
            upcomingRecyclerView.setVisibility(View.VISIBLE);

            // A new adapter and layout manager are built on every successful load, which also
            // resets the row's scroll position.
            upcomingAdapter = new CategoryAdapter(Garden_Start_Activity.this, upcomingCategories);
            StaggeredGridLayoutManager upcomingLayoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL);
            upcomingRecyclerView.setLayoutManager(upcomingLayoutManager);
            upcomingRecyclerView.setAdapter(upcomingAdapter);
        } else {
            upcomingEmptyText.setText(categoryErrorMessage);
            upcomingEmptyLayout.setVisibility(View.VISIBLE);
            upcomingRecyclerView.setVisibility(View.GONE);
        }
    }

    //onBackpress when back pressed once
    @Override
    public void onBackPressed() {
        if (exitPressedOnce) {
            super.onBackPressed();
            return;
        }
        // Nothing clears the flag again, so the second press exits however much later it comes.
        this.exitPressedOnce = true;
        Toast.makeText(Garden_Start_Activity.this, "Please click BACK again to exit",
                Toast.LENGTH_SHORT).show();
    }


    /**
     * Shows a cancelable preview of frameList[position] with a close icon. Tapping the card hands
     * the activity, dialog and position to PortraitDialogClickListener, which dismisses the dialog
     * and runs the rewarded ad.
     */
    public final void showFramePreviewDialog(Activity activity,int position,String imageUrl) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.garden_dialog_videoshow);

        ImageView adimshow = dialog.findViewById(R.id.adimshow);
        CardView showim = dialog.findViewById(R.id.showim);

        ImageView cancleim = dialog.findViewById(R.id.cancle_dialog);

        // Glide ties the load to the activity's lifecycle and shows the placeholder until the
        // image arrives.
        Glide.with(activity)
                .load(frameList.get(position).getPreviewUrl()) // image url
                .placeholder(R.drawable.garden_portrait_loader) // placeholder while loading
                .into(adimshow);
        showim.setOnClickListener(new PortraitDialogClickListener(this, activity, dialog,position));
        cancleim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Same setup as initFrameTab, for wallpapers. Items open Garden_wallpaper_activity instead of
     * the editor, passing only the image URL.
     */
    public void initWallpaperTab() {
        apiHelper = new QuotesHelper(Garden_Start_Activity.this);
        wallpaperList = new ArrayList<WallpaperItem>();
        wallpaperListAll = new ArrayList<WallpaperItem>();
        wallpaperEmptyLayout = findViewById(R.id.ll_empty);
        wallpaperEmptyText = findViewById(R.id.tv_empty);
        wallpaperEmptyTryButton = findViewById(R.id.btn_empty_try);
        wallpaperPb = findViewById(R.id.wallpaper_pb_quote_by_cat);
        wallpaperRecyclerView = findViewById(R.id.wallpaper_recyclerview);
        wallpaperRecyclerView.setHasFixedSize(true);
        wallpaperRequestType = "get_image_wallpaper_frame";
        fetchWallpapers(wallpaperRequestType);
        wallpaperLayoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL);
      wallpaperRecyclerView.setLayoutManager(wallpaperLayoutManager);
        wallpaperRecyclerView.addOnScrollListener(new EndlessScrollListener(wallpaperLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                Log.e("#load_scroll", currentPage + "-" + totalItemsCount);
                if (!wallpaperLoadFinished) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wallpaperReloadFlag = true;
                            fetchWallpapers(wallpaperRequestType);
                        }
                    }, 500);
                }
            }
        });
        wallpaperRecyclerView.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(Garden_Start_Activity.this, wallpaperRecyclerView, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Reported on every tap, as in the frame row.
                loadWallpaperViewCount(position, "get_image_wallpaper_frame_View");
                if (wallpaperList.get(position).getPremium() !=null){
                    if (wallpaperList.get(position).getPremium().equals("on")){
                        // Premium wallpapers show their full image URL in the preview, while
                        // frames use a separate preview URL.
                        String imageUrl=wallpaperList.get(position).getImageUrl();
                        showWallpaperPreviewDialog(Garden_Start_Activity.this,position,imageUrl);
                    }else {
                        // This branch and the null branch below match WallpaperOpenCallback, so
                        // the three must be changed together.
                        AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                Garden_wallpaper_activity.wallpaperId = wallpaperList.get(position).getId();
                                Intent intent = new Intent(Garden_Start_Activity.this, Garden_wallpaper_activity.class);
                                intent.putExtra("wallpaper", wallpaperList.get(position).getImageUrl());
                                startActivity(intent);
                            }
                        });
                    }
                }else {

                    AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Garden_wallpaper_activity.wallpaperId = wallpaperList.get(position).getId();
                            Intent intent = new Intent(Garden_Start_Activity.this, Garden_wallpaper_activity.class);
                            intent.putExtra("wallpaper", wallpaperList.get(position).getImageUrl());
                            startActivity(intent);
                        }
                    });
                }


            }
            @Override
            public void onLongItemClick(View view, int position) {

                //do nothing

            }
        }));
    }

    /**
     * Mirrors fetchFramePhotos for wallpapers, using wallpaperPage and the configured wallpaper
     * category id.
     */
    public final void fetchWallpapers(final String method) {
        if (apiHelper.isNetworkConnected()) {
            RequestBody requestParams = apiHelper.buildRequestBody(method, wallpaperPage, "", "", "", AppConfig.getWallpaperCategoryId(), "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(), "",null);
            new ItemFetchTask(new WallpaperCallback() {
                @Override
                public void onComplete(String success, String errorCode, String message, ArrayList<WallpaperItem> pageItems, int totalCount) {
                    if (success.equals("1")) {
                        if (errorCode.equals("-1") || errorCode.equals("-2")) {
                            if (errorCode.equals("-2")) {
                                apiHelper.showInvalidUserDialog(message);
                            } else {
                                apiHelper.showDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            if (pageItems.size() == 0) {
                                // For example, if page 3 comes back empty, the flag becomes true,
                                // wallpaperPage stays 3 and scrolling stops requesting.
                                wallpaperLoadFinished = true;
                                showWallpaperEmptyState(wallpaperLoadFinished, getString(R.string.err_no_quotes_found));
                            } else {
                                wallpaperListAll.addAll(pageItems);

                                for (int i = 0; i < pageItems.size(); i++) {
                                    wallpaperList.add(pageItems.get(i));
                                }
                                Log.e("#walllll", wallpaperList.size() + "");
                                wallpaperPage++;
                                setWallpaperAdapter();
                            }
                        }
                    } else {
                        // A failed reply keeps the row if it already has items, and the page
                        // counter stays where it was.
                        showWallpaperEmptyState(wallpaperList.size() > 0, getString(R.string.err_server));
                    }
                    wallpaperPb.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    if (wallpaperList.size() == 0) {
                        wallpaperList.clear();
                        wallpaperRecyclerView.setVisibility(View.GONE);
                        wallpaperEmptyLayout.setVisibility(View.GONE);
                        wallpaperPb.setVisibility(View.VISIBLE);
                    }
                }
            }, requestParams).execute();
        } else {
            showWallpaperEmptyState(wallpaperList.size() > 0, getString(R.string.err_internet_not_conn));
            wallpaperPb.setVisibility(View.GONE);
        }
    }

    /**
     * The first page creates the adapter with the "all" type; later scroll pages only notify it.
     */
    public final void setWallpaperAdapter() {
        if (!wallpaperReloadFlag) {
            Log.e("#walllll111212", wallpaperList.size() + "");
            wallpaperAdapter = new WallpaperAdapter(Garden_Start_Activity.this,false, wallpaperList,wallpaperListAll, "all");
            wallpaperRecyclerView.setAdapter(wallpaperAdapter);
        } else {
            if (wallpaperAdapter != null) {
                wallpaperAdapter.notifyDataSetChanged();
            }
        }
        showWallpaperEmptyState(true, getString(R.string.err_no_quotes_found));
    }

    /**
     * Same rule as the frame row: an empty or failed page after earlier pages keeps the row
     * visible.
     */
    public final void showWallpaperEmptyState(Boolean loadSuccess, String message) {
        if (loadSuccess && wallpaperList.size() > 0) {
            wallpaperEmptyLayout.setVisibility(View.GONE);
            wallpaperRecyclerView.setVisibility(View.VISIBLE);
        } else {
            wallpaperEmptyText.setText(message);
            wallpaperEmptyLayout.setVisibility(View.VISIBLE);
            wallpaperRecyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * Same report as loadEditorViewCount, for wallpaperList, with the same frame ItemCallback
     * type.
     */
    public final void loadWallpaperViewCount(int position, String method) {
        try {
            if (wallpaperList.size() != 0 && wallpaperList.get(position).getId() != null) {

                Log.e("#view_frm", wallpaperList.get(position).getId());

                if (apiHelper.isNetworkConnected()) {
                    new ItemFetchTask(new ItemCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(String success, String errorCode, String message, ArrayList<FrameItem> pageItems, int totalCount) {
                            if (success.equals("1")) {
                                Log.e("#view_success",success);
                                if (!errorCode.equals("-1") && !errorCode.equals("-2")) {

                                    // For example, a count of "0" becomes "1".
                                    wallpaperList.get(position).setViewCount(String.valueOf(Integer.parseInt(wallpaperList.get(position).getViewCount())+1));

                                } else if (errorCode.equals("-2")) {
                                    apiHelper.showInvalidUserDialog(message);
                                } else {
                                    apiHelper.showDialog(getString(R.string.error_unauth_access), message);
                                }
                            }
                        }
                    }, apiHelper.buildRequestBody(method, 0, wallpaperList.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(), "",null)).execute();
                }

            }
        } catch (Exception e) {
            Log.e("#view_exppp", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

 /**
  * Same dialog as the frame preview but with the garden_dialog_videoshow3 layout, the wallpaper
  * placeholder and the full image URL. The card leads through WallpaperDialogClickListener to a
  * rewarded ad and the wallpaper screen.
  */
 public final void showWallpaperPreviewDialog(Activity activity, int position, String imageUrl) {
  final Dialog dialog = new Dialog(activity);
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  dialog.setCancelable(true);
  dialog.setContentView(R.layout.garden_dialog_videoshow3);

  ImageView adimshow = dialog.findViewById(R.id.adimshow);
  CardView showim = dialog.findViewById(R.id.showim);

  ImageView cancleim = dialog.findViewById(R.id.cancle_dialog);

  Glide.with(activity)
          .load(wallpaperList.get(position).getImageUrl()) // image url
          .placeholder(R.drawable.garden_wallpaper_loader) // placeholder while loading
          .into(adimshow);
  showim.setOnClickListener(new WallpaperDialogClickListener(this, activity, dialog,position));
  cancleim.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    dialog.dismiss();
   }
  });
  dialog.show();
 }



 /**
  * Same setup as initFrameTab for the editor row. Taps open Garden_Edit_Activity with option
  * "editor" and the method stored in editorMethod.
  */
 public void initEditorTab() {
        apiHelper = new QuotesHelper(Garden_Start_Activity.this);
        editorList = new ArrayList<FrameItem>();
        editorListAll = new ArrayList<FrameItem>();
        editorEmptyLayout = findViewById(R.id.ll_empty);
        editorEmptyText = findViewById(R.id.tv_empty);
        editorEmptyTryButton = findViewById(R.id.btn_empty_try);
        editorPb = findViewById(R.id.Editor_pb_quote_by_cat);
        editorRecyclerView = findViewById(R.id.Editor_recyclerview);
        editorRecyclerView.setHasFixedSize(true);
        editorRequestType = "get_image_photo_editor";
        fetchEditorPhotos(editorRequestType);
        editorLayoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL);
        editorRecyclerView.setLayoutManager(editorLayoutManager);
        editorRecyclerView.addOnScrollListener(new EndlessScrollListener(editorLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                Log.e("#load_scroll", currentPage + "-" + totalItemsCount);
                if (!editorLoadFinished) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editorReloadFlag = true;
                            fetchEditorPhotos(editorRequestType);
                        }
                    }, 500);
                }
            }
        });
        editorRecyclerView.addOnItemTouchListener(new RecyclerItemClickHelper.ItemClickListener(Garden_Start_Activity.this, editorRecyclerView, new RecyclerItemClickHelper.ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                loadEditorViewCount(position, "get_image_photo_editor_View");
                 // Set on every tap, so the interstitial callbacks here and EditorOpenCallback
                 // always read a value.
                 editorMethod="get_all_image_photo_editor";
                if (editorList.get(position).getPremium() != null) {
                    if (editorList.get(position).getPremium().equals("on")) {
                        String imageUrl=editorList.get(position).getPreviewUrl();
                        showEditorPreviewDialog(Garden_Start_Activity.this, position,imageUrl);
                    } else {

                        // These extras match EditorOpenCallback, so the three paths must be
                        // changed together.
                        AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                Garden_Edit_Activity.currentFrameId =  editorList.get(position).getId();
                                Intent intent = new Intent(Garden_Start_Activity.this, Garden_Edit_Activity.class);
                                intent.putExtra("frame", editorList.get(position).getFrameUrl());
                                intent.putExtra("catid", editorList.get(position).getId());
                                intent.putExtra("method", editorMethod);
                                intent.putExtra("option", "editor");
                                startActivity(intent);
                            }
                        });
                    }
                }else {


                    AdManager.showInterstitial(Garden_Start_Activity.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Garden_Edit_Activity.currentFrameId =  editorList.get(position).getId();
                            Intent intent = new Intent(Garden_Start_Activity.this, Garden_Edit_Activity.class);
                            intent.putExtra("frame", editorList.get(position).getFrameUrl());
                            intent.putExtra("catid", editorList.get(position).getId());
                            intent.putExtra("method", editorMethod);
                            intent.putExtra("option", "editor");
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
                //do nothing

            }
        }));
    }

    /**
     * Mirrors fetchFramePhotos for the editor row, using editorPage and the configured editor
     * category id.
     */
    public final void fetchEditorPhotos(final String method) {
        if (apiHelper.isNetworkConnected()) {
            RequestBody requestParams = apiHelper.buildRequestBody(method, editorPage, "", "", "", AppConfig.getEditorCategoryId(), "", "", "", "", "", "", "", "", "", RecyclerItemClickHelper.requestData.getKey(), "",null);
            new ItemFetchTask(new ItemCallback() {
                @Override
                public void onComplete(String success, String errorCode, String message, ArrayList<FrameItem> pageItems, int totalCount) {
                    if (success.equals("1")) {
                        if (errorCode.equals("-1") || errorCode.equals("-2")) {
                            if (errorCode.equals("-2")) {
                                apiHelper.showInvalidUserDialog(message);
                            } else {
                                apiHelper.showDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {

                            if (pageItems.size() == 0) {
                                // After this, scroll events in the editor row request nothing
                                // more.
                                editorLoadFinished = true;
                                showEditorEmptyState(editorLoadFinished, getString(R.string.err_no_quotes_found));
                            } else {
                                editorListAll.addAll(pageItems);

                                for (int i = 0; i < pageItems.size(); i++) {
                                    editorList.add(pageItems.get(i));
                                }
                                Log.e("#walllll", frameList.size() + "");
                                editorPage++;
                                setEditorAdapter();
                            }
                        }
                    } else {
                        // A failed reply keeps the row if it has items; editorPage is not
                        // advanced.
                        showEditorEmptyState(editorList.size() > 0, getString(R.string.err_server));
                    }
                    editorPb.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {

                    if (editorList.size() == 0) {
                        editorList.clear();
                        editorRecyclerView.setVisibility(View.GONE);
                        editorEmptyLayout.setVisibility(View.GONE);
                        editorPb.setVisibility(View.VISIBLE);
                    }
                }
            }, requestParams).execute();
        } else {
            showEditorEmptyState(editorList.size() > 0, getString(R.string.err_internet_not_conn));
            editorPb.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-then-notify rule as setFrameAdapter, with the editor type passed to FrameAdapter.
     */
    public final void setEditorAdapter() {
        if (!editorReloadFlag) {
            Log.e("#walllll111212", editorList.size() + "");
            editorAdapter = new FrameAdapter(Garden_Start_Activity.this,false, editorList,editorListAll, "editor");
            editorRecyclerView.setAdapter(editorAdapter);
        } else {
            if (editorAdapter != null) {
                editorAdapter.notifyDataSetChanged();
            }
        }
        showEditorEmptyState(true, getString(R.string.err_no_quotes_found));
    }

    /**
     * Same rule as the frame row: the row shows only on success with items in editorList;
     * otherwise the shared empty view shows the message.
     */
    public final void showEditorEmptyState(Boolean loadSuccess, String message) {
        if (loadSuccess && editorList.size() > 0) {
            editorEmptyLayout.setVisibility(View.GONE);
            editorRecyclerView.setVisibility(View.VISIBLE);
        } else {
            editorEmptyText.setText(message);
            editorEmptyLayout.setVisibility(View.VISIBLE);
            editorRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same layout and placeholder as the frame preview. The card leads through
     * EditorDialogClickListener to a rewarded ad and then the editor.
     */
    public final void showEditorPreviewDialog(Activity activity, int position,String imageUrl) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.garden_dialog_videoshow);

        ImageView adimshow = dialog.findViewById(R.id.adimshow);
        CardView showim = dialog.findViewById(R.id.showim);

        ImageView cancleim = dialog.findViewById(R.id.cancle_dialog);

        Glide.with(activity)
                .load(editorList.get(position).getPreviewUrl()) // image url
                .placeholder(R.drawable.garden_portrait_loader) // placeholder while loading
                .into(adimshow);
        showim.setOnClickListener(new EditorDialogClickListener(this, activity, dialog,position));
        cancleim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /*Image Cropper Work*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes in turn. Code 1 sends a picked image to UCrop,
        // UCrop.REQUEST_CROP decodes the crop and opens the editor, and 123 may repeat the update
        // check. createFolder runs first on every result, so cropFolder is set before a crop path
        // is built.
        super.onActivityResult(requestCode, resultCode, data);

        createFolder();
        // Request code 1 expects an image URI in data. The crop target is a new file named by the
        // current time in milliseconds plus .jpg.
        if (requestCode == 1) {
            final Uri resultUri = data.getData();
            Log.println(Log.ASSERT, "1_data", resultUri + "--");
            final String fname = Calendar.getInstance().getTimeInMillis() + ".jpg";
            // The cropper writes to this same file, so the path is known before the crop returns.
            savedImagePath = cropFolder + "/" + fname;
            File file = new File(cropFolder, fname);
            // A file of the same name is removed first, so the cropper writes a new one.
            if (file.exists())
                file.getAbsoluteFile().delete();
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(false);
            options.setToolbarWidgetColor(getResources().getColor(R.color.white));
            options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
            // The result is capped at the screen's pixel size. start returns the result here with
            // UCrop.REQUEST_CROP.
            UCrop.of(resultUri, Uri.fromFile(new File(cropFolder, fname))).withMaxResultSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels).withOptions(options).start(Garden_Start_Activity.this);
        }


        // The crop case runs only on RESULT_OK, so a cancelled crop opens nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // result of the crop screen
                case UCrop.REQUEST_CROP:
                    try {
                        // If decoding fails, the editor is not opened.
                        Uri resultUri = UCrop.getOutput(data);
                        try {
                            selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The bitmap reaches the editor through the static ImageHolder.bitmap
                        // rather than the intent.
                        ImageHolder.bitmap = selectedBitmap;
                        Log.e("###bitmap", selectedBitmap + "");
                        // The editor starts without extras here, unlike the starts from the frame
                        // and editor rows.
                        startActivity(new Intent(this, Garden_Edit_Activity.class));
                    } catch (Exception e) {
                    } catch (OutOfMemoryError e) {
                        // OutOfMemoryError is not an Exception, so it needs its own catch. A crop
                        // too large to decode is logged and nothing opens.
                        Log.v("error", e.toString());
                    }
                    break;
            }
        }
        // Only a result other than cancelled or OK, such as a failed update flow, checks again. A
        // cancelled update is left alone.
        if (requestCode == 123) {
            if (resultCode != RESULT_CANCELED && resultCode != RESULT_OK) {
                checkForUpdate();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Destroys both banners AdManager holds before the activity goes away. Either may be null
        // if it was never loaded.
        BannerAd bannerAd = AdManager.bannerAd;
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        BannerAd secondBannerAd = AdManager.secondBannerAd;
        if (secondBannerAd != null) {
            secondBannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses both banners before the superclass call. onResume resumes them the same way, also
        // before its superclass call.
        BannerAd bannerAd = AdManager.bannerAd;
        if (bannerAd != null) {
            bannerAd.pause();
        }
        BannerAd secondBannerAd = AdManager.secondBannerAd;
        if (secondBannerAd != null) {
            secondBannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        BannerAd bannerAd = AdManager.bannerAd;
        if (bannerAd != null) {
            bannerAd.resume();
        }
        BannerAd secondBannerAd = AdManager.secondBannerAd;
        if (secondBannerAd != null) {
            secondBannerAd.resume();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the install listener whenever the screen stops. It is registered only in
        // onCreate.
        unregisterInstallListener();
    }

}
