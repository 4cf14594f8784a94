/*
 * Lets the user build a styled text sticker. Typed text is copied into a preview view, and four
 * tab icons switch between panels for format (letter spacing, size, shadow), fonts, preset or
 * picked colors, and bitmap texture shaders. Each control writes straight to the preview's
 * typeface, color, paint shader or shadow layer, and the shadow fields keep their latest values so
 * that a later change can re-apply them together. Setting a color clears any shader, and choosing
 * a texture sets one, so the two styles replace each other. On Done, non-blank text is drawn into
 * an ARGB_8888 bitmap the size of the preview and passed to the editor activities' static sticker
 * methods before the activity finishes. A banner ad is loaded at creation when allowed, and pause,
 * resume and destroy are forwarded to the shared banner controllers in AdManager.
 */
package com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.Garden_Views.Garden_LetterSpacingTextView;
import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;

import unnamed.AdController;
import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ColorAdapter;
import unnamed.ColorDialog;
import unnamed.ColorDialogBuilder;
import unnamed.OnColorChangedListener;
import unnamed.OnColorSelectedListener;
import unnamed.OnPositiveClickListener;
import unnamed.ShaderAdapter;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Screen state lives in public fields that the anonymous listeners and the inner classes read and
 * write directly. All of it is set up in onCreate.
 */
public class Garden_Text_Activity extends BaseActivity {
    public ImageView backButton;
    /**
     * Decoded texture of the last tapped shader cell. Each tap decodes and stores a new bitmap
     * here before it is wrapped in a BitmapShader.
     */
    public Bitmap shaderBitmap;
    public ImageView colorTabIcon;
    public EditText textInput;
    public ScrollView formatScrollView;
    public GridView colorGrid;
    /**
     * Candy textures, one drawable per shader-grid cell. This array, metalShaders and textShaders
     * each hold 12 entries, so a grid position picked in any category is in range for whichever
     * array selectedCategory names.
     */
    public static int[] candyShaders = {R.mipmap.g1, R.mipmap.g2, R.mipmap.g3, R.mipmap.g4, R.mipmap.g5, R.mipmap.g6, R.mipmap.g7, R.mipmap.g8, R.mipmap.g9, R.mipmap.g10, R.mipmap.g11, R.mipmap.g12};
    /**
     * Texture set used when selectedCategory is 2. The click handler indexes this array by grid
     * position, so it must be the same array the text button gives to its ShaderAdapter.
     */
    public static int[] textShaders = {R.mipmap.g25, R.mipmap.g26, R.mipmap.g27, R.mipmap.g28, R.mipmap.g29, R.mipmap.g30, R.mipmap.g31, R.mipmap.g32, R.mipmap.g33, R.mipmap.g34, R.mipmap.g35, R.mipmap.g36};
    /**
     * Metal textures for selectedCategory 1, indexed by grid position in the same way as
     * candyShaders.
     */
    public static int[] metalShaders = {R.mipmap.g13, R.mipmap.g14, R.mipmap.g15, R.mipmap.g16, R.mipmap.g17, R.mipmap.g18, R.mipmap.g19, R.mipmap.g20, R.mipmap.g21, R.mipmap.g22, R.mipmap.g23, R.mipmap.g24};
    public ImageView fontsTabIcon;
    public ImageView formatTabIcon;
    public GridView fontGrid;
    public ImageView shaderTabIcon;
    public LinearLayout shaderLayout;
    public GridView shaderGrid;
    public ShaderAdapter shaderAdapter;
    /**
     * Preset text colors for color-grid positions 0 to 7. Position k applies textColors[k], so
     * this array must stay aligned with the first eight entries of colorSwatchIds.
     */
    public int[] textColors = new int[]{Color.parseColor("#0084FF"), Color.parseColor("#20CEF5"), Color.parseColor("#FFC300"), Color.parseColor("#FA3C4C"), Color.parseColor("#019587"), Color.parseColor("#13CF13"), Color.parseColor("#FF7E29"), Color.parseColor("#E68585")};

    /**
     * Swatch images shown by ColorAdapter. There are nine entries, and the last one (position 8)
     * does not map to textColors but opens the free color picker instead.
     */
    public final int[] colorSwatchIds = new int[]{R.mipmap.color1, R.mipmap.color2, R.mipmap.color3, R.mipmap.color4, R.mipmap.color5, R.mipmap.color6, R.mipmap.color7, R.mipmap.color8, R.drawable.garden_coloe_dialog};
    /**
     * Custom preview view that every control styles and that is drawn into the sticker bitmap on
     * Done.
     */
    public Garden_LetterSpacingTextView previewText;

    //Metallic & Candy Text Shader
    public int selectedCategory; // 0: candy, 1: metal, 2: text


    /**
     * Starting text color. It seeds the free color picker and is replaced by each color confirmed
     * in that picker.
     */
    @SuppressLint("RestrictedApi")
    public int textColor = Color.RED;
    /**
     * Read only as the starting color of the shadow color dialog.
     */
    public int pickerColor = Color.WHITE;

    /**
     * Last shadow color confirmed in the shadow dialog. Every shadow seek bar re-applies it
     * together with the current radius and offsets.
     */
    public int shadowColor = Color.WHITE;


    /**
     * Shadow offsets and blur radius, taken directly from seek bar progress and passed straight to
     * setShadowLayer. All three start at 0 until their bars move.
     */
    public int shadowOffsetX;
    public int shadowOffsetY;
    public int shadowRadius;
    public Button candyButton;
    public Button metalButton;
    public Button textButton;
    public SeekBar letterSpacingSeekBar;
    public SeekBar sizeSeekBar;
    public LinearLayout shadowColorLayout;
    public SeekBar shadowBlurSeekBar;
    public SeekBar shadowXSeekBar;
    public SeekBar shadowYSeekBar;


    /**
     * Asset font file names for the font grid, in display order. FontItemClickListener hard-codes
     * the same 16 names by position, so reordering or adding an entry here also needs the matching
     * branch there.
     */
    public final String[] fontFiles = {"creative1.otf", "creative2.ttf", "creative3.ttf", "creative4.TTF", "creative5.ttf", "creative6.ttf", "creative7.ttf", "creative8.ttf", "creative9.ttf", "creative10.TTF", "creative11.ttf", "creative12.ttf", "creative13.ttf", "creative14.TTF", "creative15.ttf", "creative16.otf"};


    /**
     * Only onTextChanged acts. It copies the whole current input, not just the changed span, into
     * the preview, so the preview always matches the edit box.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Garden_Text_Activity.this.previewText.setText(Garden_Text_Activity.this.textInput.getText().toString());
        }

        public void afterTextChanged(Editable editable) {
        }
    };
    public ImageView doneButton;
    public static final boolean FEATURE_ENABLED = true;
    /**
     * Set to this activity in onCreate and used as the context of the shadow color dialog.
     */
    public Context context;


    /**
     * Shows a banner in the rlay_ad container of the given activity when
     * AppConfig.getBannerStatus() returns 1, resetting AdManager's retry and fail counters first.
     * The string in AdManager.bannerNetwork, "1" to "4", selects which AdManager show method runs;
     * any other value shows nothing but still colors the container. The fromwhere argument is
     * passed unchanged to the show methods.
     */
    public static void loadBannerAd(final Activity activity, String fromwhere) {
        try {
            if (AppConfig.getBannerStatus() == 1) {
                AdManager.bannerRetryCount = 0;
                AdManager.bannerFailCount = 0;
                // With a null network setting, every show call is skipped, but the container is
                // still given the configured background color below.
                if (AdManager.bannerNetwork != null) {
                    if (AdManager.bannerNetwork.equals("1")) {
                        AdManager.showNetworkOneBanner(activity, fromwhere);
                    } else if (AdManager.bannerNetwork.equals("2")) {
                        AdManager.showNetworkTwoBanner(activity, AppConfig.getNetworkTwoBannerId(), fromwhere);
                    } else if (AdManager.bannerNetwork.equals("3")) {
                        AdManager.showNetworkThreeBanner(activity, AppConfig.getNetworkThreeBannerId(), fromwhere);
                    } else if (AdManager.bannerNetwork.equals("4")) {
                        Log.e("#1ban_4_pltactt", "" + AdManager.bannerNetwork);
                        AdManager.isNetworkFourBanner = true;
                        AdManager.showNetworkFourBanner(activity, fromwhere);
                    }
                    activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                }
                activity.findViewById(R.id.rlay_ad).setBackgroundColor(Color.parseColor(AppConfig.getBannerBackgroundColor()));
                return;
            }
            // Any banner status other than 1 sets the container to GONE rather than INVISIBLE, so
            // it takes no space in the layout.
            activity.findViewById(R.id.rlay_ad).setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("#1bancatch_ban", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }


    /**
     * Opens the free color picker seeded with textColor. Cancelling leaves the preview and
     * textColor unchanged, and each confirmed color becomes the seed for the next opening.
     */
    public void showColorPicker() {
        AmbilWarnaDialog cpd = new AmbilWarnaDialog(Garden_Text_Activity.this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onOk(AmbilWarnaDialog cpd, int color) {
                // As with the preset colours, a texture shader would hide the picked colour.
                Garden_Text_Activity.this.previewText.getPaint().setShader(null);
                Garden_Text_Activity.this.previewText.setTextColor(color);
                textColor = color;
            }

            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        cpd.show();
    }

    /**
     * Handles taps on the color grid: it applies a preset color or opens the picker, working
     * through the enclosing activity instance.
     */
    public class ColorItemClickListener implements AdapterView.OnItemClickListener {
        public final Garden_Text_Activity activity;

        public ColorItemClickListener(Garden_Text_Activity activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Position 8 is the picker swatch, the ninth entry of colorSwatchIds. Returning here
            // keeps that position from indexing textColors, which has only 8 entries.
            if (position == 8) {
                Garden_Text_Activity.this.showColorPicker();
                return;
            }
            // Example: tapping position 2 after a metal texture clears the shader and shows
            // textColors[2]. The textColor field is not touched here, so the picker still opens at
            // the last color picked there.
            Garden_Text_Activity.this.previewText.getPaint().setShader(null);
            Garden_Text_Activity.this.previewText.setTextColor(Garden_Text_Activity.this.textColors[position]);
        }
    }



    /**
     * Font grid adapter that renders each asset font as a sample cell. It holds the file names and
     * a context for loading them from assets.
     */
    public class FontListAdapter extends BaseAdapter {
        public final Garden_Text_Activity activity;
        public String[] fontNames;
        public Context context;

        public FontListAdapter(Garden_Text_Activity activity, Context context, String[] fonts) {
            this.activity = activity;
            this.context = context;
            this.fontNames = fonts;
        }

        /**
         * One cell per font file, which is 16 cells with fontFiles.
         */
        public int getCount() {
            return this.fontNames.length;
        }

        /**
         * No item object is exposed. The click listener works from the position alone, and
         * getItemId returns that same position.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = this.activity.getLayoutInflater().inflate(R.layout.garden_spinner1, parent, false);
            TextView txtFont = row.findViewById(R.id.textViewFont);
            txtFont.setText(this.fontNames[position]);
            // The typeface is loaded from assets by file name on each call. A name that is missing
            // from assets makes createFromAsset throw.
            txtFont.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fontNames[position]));
            // Replaces the file name set two lines above, so every cell shows the same sample word
            // and differs only by typeface.
            txtFont.setText("Text");
            return row;
        }
    }


    /**
     * Applies the tapped font to the preview. The hard-coded name for each position matches
     * fontFiles entry for entry, and positions above 15 change nothing.
     */
    public class FontItemClickListener implements AdapterView.OnItemClickListener {
        public final Garden_Text_Activity activity;

        public FontItemClickListener(Garden_Text_Activity activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (position == 0) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative1.otf"));
            } else if (position == 1) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative2.ttf"));
            } else if (position == 2) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative3.ttf"));
            } else if (position == 3) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative4.TTF"));
            } else if (position == 4) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative5.ttf"));
            } else if (position == 5) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative6.ttf"));
            } else if (position == 6) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative7.ttf"));
            } else if (position == 7) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative8.ttf"));
            } else if (position == 8) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative9.ttf"));
            } else if (position == 9) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative10.TTF"));
            } else if (position == 10) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative11.ttf"));
            } else if (position == 11) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative12.ttf"));
            } else if (position == 12) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative13.ttf"));
            } else if (position == 13) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative14.TTF"));
            } else if (position == 14) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative15.ttf"));
            } else if (position == 15) {
                Garden_Text_Activity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "creative16.otf"));
            }
        }
    }

    /**
     * Closes the screen directly without a result, so leaving by the back key or the back icon
     * adds no sticker.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds the screen, starts ads when allowed, then finds the views and wires every control.
     * All of the listeners style previewText.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and fullscreen requests come before setContentView because a window feature
        // cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.garden_textactivity);

        // Ads are set up only when AppUtils.canShowAds returns true. Otherwise loadBannerAd is
        // never called and the banner container keeps its layout state.
        if (AppUtils.canShowAds(this)) {
            AdManager.initAds(this);
            loadBannerAd(Garden_Text_Activity.this, "50");
        }

        doneButton = findViewById(R.id.Done);
        context = Garden_Text_Activity.this;

        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only text with at least one non-whitespace character is exported. Blank or
                // whitespace-only text skips straight to finish.
                if (!(Garden_Text_Activity.this.previewText.getText() == null || Garden_Text_Activity.this.previewText.getText().toString().trim().length() <= 0)) {
                    // The bitmap matches the preview's current size, so the sticker holds the text
                    // with its font, color or shader, spacing and shadow exactly as drawn on
                    // screen, across the view's whole area.
                    Bitmap b = Bitmap.createBitmap(previewText.getWidth(), previewText.getHeight(), Bitmap.Config.ARGB_8888);
                    previewText.draw(new Canvas(b));
                    // The same bitmap goes to Garden_Edit_Activity as a plain bitmap and to
                    // Garden_MRG_ImageEditorActivity wrapped in a BitmapDrawable.
                    Garden_Edit_Activity.addStickerBitmap(b);
                    Garden_MRG_ImageEditorActivity.addStickerImage(new BitmapDrawable(getResources(), b));
                }
                // Finish runs for blank text too, so Done always closes the screen.
                finish();
            }
        });
        backButton = findViewById(R.id.btn_back1);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        textInput = findViewById(R.id.txtContent);
        this.textInput.addTextChangedListener(this.textWatcher);



        this.previewText = findViewById(R.id.txtPreview);
        //Format
        this.formatScrollView = findViewById(R.id.FontFormate);
        // Tab icons
        this.formatTabIcon = findViewById(R.id.btnFormat);
        this.fontsTabIcon = findViewById(R.id.btnFonts);
        this.shaderTabIcon = findViewById(R.id.btnShader);
        this.colorTabIcon = findViewById(R.id.btnColor);
        // Progress goes unchanged to the custom view's setLetterSpacing.
        this.letterSpacingSeekBar = findViewById(R.id.seekbar1);
        this.letterSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Garden_Text_Activity.this.previewText.setLetterSpacing(progress);
            }
        });

        this.sizeSeekBar = findViewById(R.id.sb_size);
        // The starting progress is set before the listener is attached, so it does not resize the
        // preview. The preview keeps its layout size until the bar moves.
        this.sizeSeekBar.setProgress(20);
        this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Size is progress plus 10, in the scaled-pixel unit used by
                // TextView.setTextSize(float). For example, progress 20 gives 30, and progress 0
                // gives the smallest size, 10.
                Garden_Text_Activity.this.previewText.setTextSize(progress + 10);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        shadowColorLayout = findViewById(R.id.shadowcolor);
        shadowColorLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog opens at pickerColor with a flower-style wheel. Only the positive
                // button acts; the change and select listeners and Cancel do nothing.
                ColorDialogBuilder.create(Garden_Text_Activity.this.context).setTitle("Choose color").initialColor(Garden_Text_Activity.this.pickerColor).wheelType(ColorDialog.Style.FLOWER).density(12).setOnColorChangedListener(new OnColorChangedListener() {
                    public void onColorChanged(int newColor) {
                    }
                }).setOnColorSelectedListener(new OnColorSelectedListener() {
                    public void onColorSelected(int selectedColor) {
                    }
                }).setPositiveButton("Ok", new OnPositiveClickListener() {
                    // Stores the chosen color and re-applies the whole shadow with the radius and
                    // offsets already set by the three shadow bars.
                    public void onPositiveClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        shadowColor = selectedColor;
                        Garden_Text_Activity.this.previewText.setShadowLayer(Garden_Text_Activity.this.shadowRadius, Garden_Text_Activity.this.shadowOffsetX, Garden_Text_Activity.this.shadowOffsetY, shadowColor);

                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).build().show();

            }
        });


        // The three shadow bars share one pattern. Each saves its progress in its own field, then
        // calls setShadowLayer with that value, the other two saved fields and shadowColor, so
        // moving one bar never resets the others. Example: blur 6, then X 4, then Y 2 gives a
        // shadow of radius 6, offset 4 right and 2 down.
        this.shadowBlurSeekBar = findViewById(R.id.shadowblur);
        this.shadowBlurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowRadius = progress;
                Garden_Text_Activity.this.previewText.setShadowLayer(progress, shadowOffsetX, shadowOffsetY, shadowColor);
            }
        });
        this.shadowXSeekBar = findViewById(R.id.shadowx);
        this.shadowXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowOffsetX = progress;
                Garden_Text_Activity.this.previewText.setShadowLayer(shadowRadius, progress, shadowOffsetY, shadowColor);
            }
        });
        this.shadowYSeekBar = findViewById(R.id.shadowy);
        this.shadowYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowOffsetY = progress;
                Garden_Text_Activity.this.previewText.setShadowLayer(shadowRadius, shadowOffsetX, progress, shadowColor);
            }
        });
        // The font grid gets fontFiles, and its click listener must match that array by position.
        this.fontGrid = findViewById(R.id.lstFonts1);
        this.fontGrid.setAdapter(new FontListAdapter(Garden_Text_Activity.this, this, fontFiles));
        this.fontGrid.setOnItemClickListener(new FontItemClickListener(Garden_Text_Activity.this));
        colorGrid = findViewById(R.id.gridview_color);
        // ColorAdapter is given the nine swatch ids. Their order decides which positions the color
        // listener treats as presets and which one opens the picker.
        colorGrid.setAdapter(new ColorAdapter(getApplicationContext(), colorSwatchIds));
        colorGrid.setOnItemClickListener(new ColorItemClickListener(Garden_Text_Activity.this));
        shaderLayout = findViewById(R.id.shader_layout);
        shaderGrid = findViewById(R.id.gridview_shader);
        // The shader grid starts on the candy set, which matches selectedCategory's default of 0.
        shaderAdapter = new ShaderAdapter(getApplicationContext(), candyShaders);
        shaderGrid.setAdapter(shaderAdapter);

        shaderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedCategory picks which of the three arrays the tapped position indexes.
                // The category buttons set it to 0, 1 or 2.
                if (selectedCategory == 0) { // Candy
                    shaderBitmap = BitmapFactory.decodeResource(getResources(), candyShaders[position]);
                } else if (selectedCategory == 1) { // Metal
                    shaderBitmap = BitmapFactory.decodeResource(getResources(), metalShaders[position]);
                } else if (selectedCategory == 2) { // Text
                    shaderBitmap = BitmapFactory.decodeResource(getResources(), textShaders[position]);
                }
                // MIRROR tiling repeats the texture flipped in both directions, so text larger
                // than one texture is still covered. invalidate is called because changing the
                // paint's shader alone does not redraw the view.
                previewText.getPaint().setShader(new BitmapShader(shaderBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
                previewText.invalidate();
            }
        });
        // Category buttons: each highlights itself, resets the other two, records its category and
        // installs a new ShaderAdapter over the matching array, keeping the grid's images and the
        // click handler's array in step.
        candyButton = findViewById(R.id.candy);
        metalButton = findViewById(R.id.metal);
        textButton = findViewById(R.id.text);

        candyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                candyButton.setBackgroundResource(R.drawable.garden_font_back_select);
                metalButton.setBackgroundResource(R.drawable.garden_font_back);
                textButton.setBackgroundResource(R.drawable.garden_font_back);
                candyButton.setTextColor(getResources().getColor(R.color.white));
                metalButton.setTextColor(getResources().getColor(R.color.black));
                textButton.setTextColor(getResources().getColor(R.color.black));
                // selectedCategory and the adapter must change together. If only one changed, a
                // tap would apply a texture from a different set than the one shown.
                selectedCategory = 0;
                shaderAdapter = new ShaderAdapter(getApplicationContext(), candyShaders);
                shaderGrid.setAdapter(shaderAdapter);
            }
        });

        metalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                candyButton.setBackgroundResource(R.drawable.garden_font_back);
                metalButton.setBackgroundResource(R.drawable.garden_font_back_select);
                textButton.setBackgroundResource(R.drawable.garden_font_back);
                candyButton.setTextColor(getResources().getColor(R.color.black));
                metalButton.setTextColor(getResources().getColor(R.color.white));
                textButton.setTextColor(getResources().getColor(R.color.black));
                selectedCategory = 1;
                shaderAdapter = new ShaderAdapter(getApplicationContext(), metalShaders);
                shaderGrid.setAdapter(shaderAdapter);
            }
        });

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                candyButton.setBackgroundResource(R.drawable.garden_font_back);
                metalButton.setBackgroundResource(R.drawable.garden_font_back);
                textButton.setBackgroundResource(R.drawable.garden_font_back_select);
                candyButton.setTextColor(getResources().getColor(R.color.black));
                metalButton.setTextColor(getResources().getColor(R.color.black));
                textButton.setTextColor(getResources().getColor(R.color.white));
                selectedCategory = 2;
                shaderAdapter = new ShaderAdapter(getApplicationContext(), textShaders);
                shaderGrid.setAdapter(shaderAdapter);
            }
        });

        // Tab icons: each shows its own selected icon and resets the other three, then shows its
        // own panel (format scroll view, font grid, shader layout or color grid) and hides the
        // rest.
        this.formatTabIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                Garden_Text_Activity.this.formatTabIcon.setImageResource(R.drawable.garden_format_select);
                Garden_Text_Activity.this.colorTabIcon.setImageResource(R.drawable.garden_colorr);
                Garden_Text_Activity.this.fontsTabIcon.setImageResource(R.drawable.garden_fontt);
                Garden_Text_Activity.this.shaderTabIcon.setImageResource(R.drawable.garden_shaderr);
                // Exactly one of the four panels is visible at a time.
                Garden_Text_Activity.this.formatScrollView.setVisibility(View.VISIBLE);
                Garden_Text_Activity.this.fontGrid.setVisibility(View.GONE);
                Garden_Text_Activity.this.colorGrid.setVisibility(View.GONE);
                Garden_Text_Activity.this.shaderLayout.setVisibility(View.GONE);

            }
        });
        this.fontsTabIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                Garden_Text_Activity.this.formatTabIcon.setImageResource(R.drawable.garden_formatt);
                Garden_Text_Activity.this.colorTabIcon.setImageResource(R.drawable.garden_colorr);
                Garden_Text_Activity.this.fontsTabIcon.setImageResource(R.drawable.garden_font_select);
                Garden_Text_Activity.this.shaderTabIcon.setImageResource(R.drawable.garden_shaderr);
                Garden_Text_Activity.this.formatScrollView.setVisibility(View.GONE);
                Garden_Text_Activity.this.fontGrid.setVisibility(View.VISIBLE);
                Garden_Text_Activity.this.colorGrid.setVisibility(View.GONE);
                Garden_Text_Activity.this.shaderLayout.setVisibility(View.GONE);

            }
        });
        this.shaderTabIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                Garden_Text_Activity.this.formatTabIcon.setImageResource(R.drawable.garden_formatt);
                Garden_Text_Activity.this.colorTabIcon.setImageResource(R.drawable.garden_colorr);
                Garden_Text_Activity.this.fontsTabIcon.setImageResource(R.drawable.garden_fontt);
                Garden_Text_Activity.this.shaderTabIcon.setImageResource(R.drawable.garden_shader_select);
                Garden_Text_Activity.this.formatScrollView.setVisibility(View.GONE);
                Garden_Text_Activity.this.fontGrid.setVisibility(View.GONE);
                Garden_Text_Activity.this.colorGrid.setVisibility(View.GONE);
                Garden_Text_Activity.this.shaderLayout.setVisibility(View.VISIBLE);

            }
        });
        this.colorTabIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                Garden_Text_Activity.this.formatTabIcon.setImageResource(R.drawable.garden_formatt);
                Garden_Text_Activity.this.colorTabIcon.setImageResource(R.drawable.garden_color_select);
                Garden_Text_Activity.this.fontsTabIcon.setImageResource(R.drawable.garden_fontt);
                Garden_Text_Activity.this.shaderTabIcon.setImageResource(R.drawable.garden_shaderr);
                Garden_Text_Activity.this.formatScrollView.setVisibility(View.GONE);
                Garden_Text_Activity.this.fontGrid.setVisibility(View.GONE);
                Garden_Text_Activity.this.colorGrid.setVisibility(View.VISIBLE);
                Garden_Text_Activity.this.shaderLayout.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Inflates the picker menu; returning true makes the menu shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return true;
    }


    /**
     * Releases the banner controllers held statically in AdManager before the activity is torn
     * down. Each one is null-checked because either may be unset.
     */
    public void onDestroy() {
        AdController adController = AdManager.bannerAd;
        if (adController != null) {
            adController.destroy();
        }
        AdController adController2 = AdManager.secondBannerAd;
        if (adController2 != null) {
            adController2.destroy();
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is handled the same way as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // The Done menu item exports non-blank text the same way as the Done button, but passes
        // the bitmap only to Garden_Edit_Activity, then finishes. The call still falls through to
        // super.onOptionsItemSelected, whose result is returned.
        if (item.getItemId() == R.id.Done) {
            if (!(this.previewText.getText() == null || this.previewText.getText().toString().trim().length() <= 0)) {
                Bitmap b = Bitmap.createBitmap(this.previewText.getWidth(), this.previewText.getHeight(), Bitmap.Config.ARGB_8888);
                this.previewText.draw(new Canvas(b));
                Garden_Edit_Activity.addStickerBitmap(b);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses each shared banner that is present before calling super.onPause.
     */
    public void onPause() {
        AdController adController = AdManager.bannerAd;
        if (adController != null) {
            adController.pause();
        }
        AdController adController2 = AdManager.secondBannerAd;
        if (adController2 != null) {
            adController2.pause();
        }
        super.onPause();
    }

    /**
     * Resumes each shared banner that is present before calling super.onResume.
     */
    public void onResume() {
        AdController adController = AdManager.bannerAd;
        if (adController != null) {
            adController.resume();
        }
        AdController adController2 = AdManager.secondBannerAd;
        if (adController2 != null) {
            adController2.resume();
        }
        super.onResume();
    }
}
