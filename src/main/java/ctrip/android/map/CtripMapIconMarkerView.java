/*
 * Builds the on-map image for one marker by filling this FrameLayout from a CtripMapMarkerModel.
 * The model's icon style and type pick one of three layouts and a pair of drawables, where index 0
 * is the selected image and index 1 the unselected one. A custom-icon case instead loads a named
 * image file, copying icon packages and bundled assets into a local folder first, then scales and
 * rotates it. Every method first asks ASMUtils for a replacement object; when one is returned, the
 * call is handed to it and the local body is skipped.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Objects;

/**
 * Every createOrUpdateMarker call clears the children first, so one instance can be redrawn in
 * place when the model's selection or content changes.
 */
public class CtripMapIconMarkerView extends FrameLayout {
    /**
     * Asset subfolder that is listed to find bundled icons and opened to copy one of them out.
     */
    private static final String CUSTOM_ICON_ROOT_ASSETS = "customIcons";
    /**
     * Folder under the app's private files directory that is the single place icons are decoded
     * from, whether they came from assets or from the MapStyles package folder.
     */
    private static final String CUSTOM_ROOT_LOCAL = "customIcons";
    public CtripMapIconMarkerView(@NonNull Context context) {
        super(context);
    }

    public CtripMapIconMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CtripMapIconMarkerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the layout from mIconStyle and mIconType, then fills it. Only the two image-view
     * branches of the DEFAULT style set customStyleView, so customView is shown only there and is
     * ignored for NUMBER and CUSTOMNUMBER markers. When no drawable pair and no CUSTOM type apply,
     * the view is left empty after clearing.
     */
    public void createOrUpdateMarker(CtripMapMarkerModel markerModel, View customView) {

        // hotfix patch dispatch
        if (ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 1) != null) {
            ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 1).accessFunc(1, new Object[]{markerModel, customView}, this);
            return;
        }
        // The null check comes after the dispatch check, so a returned replacement also receives a
        // null model.
        if (markerModel == null)
            return;

        // Inflating with this as root attaches the new layout, so the old children must be removed
        // first or layouts would stack on each update.
        removeAllViews();

        Context context = FoundationContextHolder.context;
        Bitmap bitmap = null;
        Bitmap bmp = null;
        FrameLayout customStyleView = null;

        if (markerModel.mIconStyle == CtripMapMarkerModel.MarkerIconStyle.DEFAULT) {

            // The type table is tried first; checkMarkerRes then falls back to markerRes and
            // markerResSelected, so a null pair here means neither source gave a drawable.
            int[] markerImgs = checkMarkerRes(markerModel, getDrawableFromType(markerModel));

            if (null != markerImgs) {
                if (markerModel.mIconType != CtripMapMarkerModel.MarkerIconType.CUSTOMNUMBER) {

                    View rootView = View.inflate(context, R.layout.cmap_marker_image_view, this);

                    customStyleView = (FrameLayout) rootView.findViewById(R.id.customStyleView);

                    ImageView markerImage = (ImageView) rootView.findViewById(R.id.markerImage);
                    markerImage.setImageResource(markerModel.isSelected ? markerImgs[0] : markerImgs[1]);
                } else {
                    View rootView = View.inflate(context, R.layout.cmap_marker_custom_number_view, this);
                    // Two text views share the layout and only the one matching the selection
                    // state is made visible. For example, a selected marker shows
                    // markerNumArrowTxt with markerImgs[0] as its background.
                    TextView mMarkerTxt = (TextView) rootView.findViewById(markerModel.isSelected ? R.id.markerNumArrowTxt : R.id.markerNumRoundTxt);
                    mMarkerTxt.setVisibility(View.VISIBLE);
                    mMarkerTxt.setBackgroundResource(markerModel.isSelected ? markerImgs[0] : markerImgs[1]);
                    // A count other than -1 wins over the title, so mCount 3 shows "3" and mCount
                    // -1 shows mTitle.
                    mMarkerTxt.setText(markerModel.mCount != -1 ? "" + markerModel.mCount : markerModel.mTitle);
                }
            } else if (markerModel.mIconType == CtripMapMarkerModel.MarkerIconType.CUSTOM) {
                View rootView = View.inflate(context, R.layout.cmap_marker_image_view, this);

                customStyleView = (FrameLayout) rootView.findViewById(R.id.customStyleView);

                ImageView markerImage = (ImageView) rootView.findViewById(R.id.markerImage);
                Bitmap bmpSource = null;
                Bitmap bmpSelectedSource = null;
                if (!TextUtils.isEmpty(markerModel.mIconName)) {
                    // Files are decoded at a sample size aimed near 80x80 pixels and then scaled
                    // by 1.95 in both directions, so an 80x80 decode becomes 156x156 before the
                    // view sizes it.
                    bmpSource = loadBitmapByFileName(markerModel.mIconName, 80, 80);
                    bitmap = resizeBitmap(bmpSource, markerModel.angle, 1.95f, 1.95f);
                }
                if (!TextUtils.isEmpty(markerModel.mIconSelectedName)) {
                    bmpSelectedSource = loadBitmapByFileName(markerModel.mIconSelectedName, 80, 80);
                    bmp = resizeBitmap(bmpSelectedSource, markerModel.angle, 1.95f, 1.95f);
                }
                // A missing or undecodable unselected image falls back to the POI drawable from
                // the map library.
                if (null == bmpSource) {
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
                }
                // When only the selected image is missing, it reuses the unselected bitmap, so
                // both states show the same picture.
                if (null == bmpSelectedSource) {
                    bmp = null != bitmap ? bitmap : BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
                }

                ViewGroup.LayoutParams imageParams = markerImage.getLayoutParams();
                int width = 50;
                // Base size is 50 dip. An unselected icon shrinks only for a factor strictly
                // between 0 and 1, so 0.5 gives 25 dip. A selected icon uses any factor other than
                // 1, so 1.2 gives 60 dip. Height always equals width.
                if (!markerModel.isSelected && markerModel.mIconResize > 0 && markerModel.mIconResize < 1) {
                    width = (int) (50 * markerModel.mIconResize);
                } else if (markerModel.isSelected && markerModel.mSelectedIconResize != 1) {
                    width = (int) (50 * markerModel.mSelectedIconResize);
                }
                imageParams.width = DeviceUtil.getPixelFromDip(width);
                imageParams.height = DeviceUtil.getPixelFromDip(width);
                markerImage.setLayoutParams(imageParams);

                markerImage.setImageBitmap(markerModel.isSelected ? bmp : bitmap);
                // Only the decoded sources are recycled here, after resizeBitmap has produced
                // scaled copies; the copies stay in use by the ImageView.
                releaseBitmap(bmpSource);
                releaseBitmap(bmpSelectedSource);
            }
        } else if (markerModel.mIconStyle == CtripMapMarkerModel.MarkerIconStyle.NUMBER) {

            // NUMBER style uses the separate colour table and shares the markerRes fallback with
            // the DEFAULT style.
            int[] markerImgs = checkMarkerRes(markerModel, getDrawableFromNumType(markerModel));

            if (null != markerImgs) {

                View rootView = View.inflate(context, R.layout.cmap_marker_color_view, this);
                TextView mMarkerTxt = (TextView) rootView.findViewById(markerModel.isSelected ? R.id.markerNumArrowTxt : R.id.markerNumRoundTxt);
                mMarkerTxt.setVisibility(View.VISIBLE);
                mMarkerTxt.setBackgroundResource(markerModel.isSelected ? markerImgs[0] : markerImgs[1]);
                // Unlike the CUSTOMNUMBER branch, the title is used only when it is non-empty.
                // With mCount -1 and an empty title, the text becomes "-1".
                if (markerModel.mCount == -1 && !TextUtils.isEmpty(markerModel.mTitle)) {
                    mMarkerTxt.setText(markerModel.mTitle);
                } else {
                    mMarkerTxt.setText("" + markerModel.mCount);
                }
            }
        }

        // The slot is hidden when no custom view is given, so a redraw without one does not leave
        // an empty area taking space.
        if (null != customStyleView) {
            if (customView != null) {
                customStyleView.setVisibility(VISIBLE);
                // The custom view fills the whole slot and is layered inside the image layout.
                customStyleView.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                customStyleView.setVisibility(GONE);
            }
        }
    }

    /**
     * Scales first and then rotates about the origin, because postRotate is applied after
     * postScale. An angle of -1 skips rotation, so (src, -1, 1.95, 1.95) only enlarges. The result
     * is a new bitmap and src is left unchanged.
     */
    private Bitmap resizeBitmap(Bitmap src, float angle, float widthRatio, float heightRatio) {
        if (ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 2) != null) {
            return (Bitmap) ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 2).accessFunc(2, new Object[]{src, new Float(angle), new Float(widthRatio), new Float(heightRatio)}, this);
        }
        if (src == null) return null;

        Matrix matrix = new Matrix();
        matrix.postScale(widthRatio, heightRatio); //长和宽放大缩小的比例
        if (angle != -1) {
            matrix.postRotate(angle);
        }

        // Filtering is off, so scaled pixels are sampled without smoothing.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
    }

    /**
     * Accepts null so callers can pass a source that was never loaded.
     */
    private void releaseBitmap(Bitmap bitmap) {
        if (ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 3) != null) {
            ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 3).accessFunc(3, new Object[]{bitmap}, this);
            return;
        }
        if (null != bitmap)
            bitmap.recycle();
    }

    /**
     * Returns a decoded bitmap for imageName, or null for an empty name, a file that is not found
     * locally or in assets, an IOException or an OutOfMemoryError. Every call copies the MapStyles
     * icon folder into the local folder before looking up the file.
     */
    private Bitmap loadBitmapByFileName(String imageName, int width, int height) {
        if (ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 4) != null) {
            return (Bitmap) ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 4).accessFunc(4, new Object[]{imageName, new Integer(width), new Integer(height)}, this);
        }

        if (TextUtils.isEmpty(imageName)) return null;

        InputStream ins = null;
        FileOutputStream os = null;
        try {
            // Read before any copying so the bundled-asset check below can use it.
            String[] fileNames = getContext().getAssets().list(CUSTOM_ICON_ROOT_ASSETS);
            boolean isIconInApp = false;
            // mkdirs is needed before any file is created inside, because createNewFile and
            // copyFile both write into this folder.
            File targetRoot = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + CUSTOM_ROOT_LOCAL);
            if (!targetRoot.exists()) {
                targetRoot.mkdirs();
            }
            File dstFile = new File(targetRoot, imageName);
            //checkPkgUpdate
            PackageInstallManager.installPackageForProduct("MapStyles");
            String localFilePath = PackageUtil.webappWorkDir.getAbsolutePath() + File.separator + "MapStyles" + File.separator + "icons";
            File srcFileFolder = new File(localFilePath);
            // Every file in the package icons folder overwrites a local file of the same name, so
            // packaged icons replace older copies on each load.
            if (srcFileFolder.exists() && srcFileFolder.isDirectory() && srcFileFolder.listFiles() != null && Objects.requireNonNull(srcFileFolder.listFiles()).length > 0) {

                File[] srcFiles = srcFileFolder.listFiles();
                if (srcFiles != null && srcFiles.length > 0) {
                    for (File srcFile : srcFiles) {
                        File dstFileTmp = new File(targetRoot, srcFile.getName());
                        if (dstFileTmp.exists()) {
                            dstFileTmp.delete();
                        }
                        FileUtil.copyFile(srcFile, dstFileTmp);
                    }
                }
            }
            if (fileNames != null && Arrays.asList(fileNames).contains(imageName)) {
                isIconInApp = true;
            }

            // A bundled asset is copied only when no local file exists yet, so an icon already
            // copied from the package is never replaced by the bundled one.
            if (isIconInApp && !dstFile.exists()) {
                ins = getContext().getAssets().open(CUSTOM_ICON_ROOT_ASSETS + "/" + imageName);
                byte[] buffer = new byte[1024];
                // The output stream is opened only if a new file was created, so os stays null
                // otherwise and the finally block skips closing it.
                if (dstFile.createNewFile()) {
                    os = new FileOutputStream(dstFile);
                    int len = -1;
                    while ((len = ins.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
            if (dstFile.exists()) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only the image size; decodeFile returns no pixels while
                // inJustDecodeBounds is true.
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(dstFile.getAbsolutePath(), options);

                int sampleSize = 1;

                // The sample size comes from the shorter side divided by its target and rounded. A
                // 400x300 file gives round(300 / 80) = 4; a 160x160 file gives round(160 / 80) =
                // 2; a 200x100 file gives round(100 / 80) = 1, so it is decoded at full size.
                if (options.outHeight > height || options.outWidth > width) {
                    sampleSize = options.outWidth > options.outHeight ? Math.round(1.0f * options.outHeight / height) : Math.round(1.0f * options.outWidth / width);
                }

                //设置为false,解析Bitmap对象加入到options中
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;

                // Second pass decodes the pixels at the computed sample size.
                return BitmapFactory.decodeFile(dstFile.getAbsolutePath(), options);
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed separately so a failure closing one still lets the other
            // close.
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;

    }

    /**
     * Leaves a non-null pair from the type tables unchanged. Otherwise, if markerRes is set,
     * builds a pair from the model. For example, markerRes R1 with markerResSelected 0 gives {R1,
     * R1}, so both states share one image. With markerRes 0 the result stays null.
     */
    private int[] checkMarkerRes(CtripMapMarkerModel markerModel, int[] markerImgs) {
        if (ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 5) != null) {
            return (int[]) ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 5).accessFunc(5, new Object[]{markerModel, markerImgs}, this);
        }
        if (null == markerImgs && markerModel.markerRes != 0) {
            markerImgs = new int[2];
            markerImgs[0] = markerModel.markerResSelected == 0 ? markerModel.markerRes : markerModel.markerResSelected;
            markerImgs[1] = markerModel.markerRes;
        }
        return markerImgs;
    }

    /**
     * Entry point without a custom view, so any custom slot ends up hidden. An OutOfMemoryError
     * during inflation or decoding is caught and printed, leaving the marker in whatever state it
     * had reached.
     */
    public void createOrUpdateMarker(CtripMapMarkerModel markerModel) {
        if (ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 6) != null) {
            ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 6).accessFunc(6, new Object[]{markerModel}, this);
            return;
        }
        try {
            createOrUpdateMarker(markerModel, null);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    /**
     * 获取普通图标对应的资源
     */
    public int[] getDrawableFromType(CtripMapMarkerModel markerModel) {
        if (ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 7) != null) {
            return (int[]) ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 7).accessFunc(7, new Object[]{markerModel}, this);
        }
        int[] markerImgs;
        // The size field is read only for HOTEL and the colour only for CUSTOMNUMBER. A null type
        // or a type missing from this table returns null, which lets checkMarkerRes try the
        // model's own resources.
        CtripMapMarkerModel.MarkerIconType type = markerModel.mIconType;
        CtripMapMarkerModel.MarkerSize size = markerModel.mMarkerSize;
        CtripMapMarkerModel.CustomNumberColor color = markerModel.customNumberColor;

        if (type == null) {
            return null;
        }

        markerImgs = new int[2];
        if (type == CtripMapMarkerModel.MarkerIconType.HOTEL) {
            // When isAppTypeIBU is set, a separate hotel pair is used, and the marker size is not
            // checked.
            if (!markerModel.isAppTypeIBU) {
                if (size == CtripMapMarkerModel.MarkerSize.SMALL) {
                    markerImgs[0] = R.drawable.cmap_marker_hotel_small_s;
                    markerImgs[1] = R.drawable.cmap_marker_hotel_small;
                } else {
                    markerImgs[0] = R.drawable.cmap_marker_hotel_new_s;
                    markerImgs[1] = R.drawable.cmap_marker_hotel_new;
                }
            } else {
                markerImgs[0] = R.drawable.ibu_marker_hotel_selected;
                markerImgs[1] = R.drawable.ibu_marker_hotel;
            }
        } else if (type == CtripMapMarkerModel.MarkerIconType.FOOD) {
            markerImgs[0] = markerModel.isAppTypeIBU ? R.drawable.ibu_marker_food_selected : R.drawable.cmap_marker_food;
            markerImgs[1] = markerModel.isAppTypeIBU ? R.drawable.ibu_marker_food : R.drawable.cmap_marker_food_s;
        } else if (type == CtripMapMarkerModel.MarkerIconType.PLAY) {
            markerImgs[0] = R.drawable.cmap_marker_fun;
            markerImgs[1] = R.drawable.cmap_marker_fun_s;
        } else if (type == CtripMapMarkerModel.MarkerIconType.SHOPPING) {
            markerImgs[0] = R.drawable.cmap_marker_shopping;
            markerImgs[1] = R.drawable.cmap_marker_shopping_s;
        } else if (type == CtripMapMarkerModel.MarkerIconType.SCENIC) {
            markerImgs[0] = R.drawable.cmap_marker_spot;
            markerImgs[1] = R.drawable.cmap_marker_spot_s;
        } else if (type == CtripMapMarkerModel.MarkerIconType.TRAFFIC) {
            markerImgs[0] = R.drawable.cmap_marker_transport;
            markerImgs[1] = R.drawable.cmap_marker_transport_s;
        } else if (type == CtripMapMarkerModel.MarkerIconType.TRAFFIC_AIRPLANE) {
            markerImgs[0] = R.drawable.cmap_marker_transport_airplane_selected;
            markerImgs[1] = R.drawable.cmap_marker_transport_airplane;
        } else if (type == CtripMapMarkerModel.MarkerIconType.TRAFFIC_BUS) {
            markerImgs[0] = R.drawable.cmap_marker_transport_bus_selected;
            markerImgs[1] = R.drawable.cmap_marker_transport_bus;
        } else if (type == CtripMapMarkerModel.MarkerIconType.TRAFFIC_METRO) {
            markerImgs[0] = R.drawable.cmap_marker_transport_metro_selected;
            markerImgs[1] = R.drawable.cmap_marker_transport_metro;
        } else if (type == CtripMapMarkerModel.MarkerIconType.TRAFFIC_TRAIN) {
            markerImgs[0] = R.drawable.cmap_marker_transport_train_selected;
            markerImgs[1] = R.drawable.cmap_marker_transport_train;
        } else if (type == CtripMapMarkerModel.MarkerIconType.CITY_CENTER) {
            // Fixed-position markers such as city centre, start, destination, target and current
            // position use the same drawable in both slots, so selection does not change their
            // look.
            markerImgs[0] = R.drawable.cmap_marker_downtown;
            markerImgs[1] = R.drawable.cmap_marker_downtown;
        } else if (type == CtripMapMarkerModel.MarkerIconType.START_POS) {
            markerImgs[0] = R.drawable.cmap_marker_start;
            markerImgs[1] = R.drawable.cmap_marker_start;
        } else if (type == CtripMapMarkerModel.MarkerIconType.DEST_POS) {
            markerImgs[0] = R.drawable.cmap_marker_end;
            markerImgs[1] = R.drawable.cmap_marker_end;
        } else if (type == CtripMapMarkerModel.MarkerIconType.TARGET_POS) {
            markerImgs[0] = R.drawable.cmap_marker_target;
            markerImgs[1] = R.drawable.cmap_marker_target;
        } else if (type == CtripMapMarkerModel.MarkerIconType.CURRENT_POS) {
            markerImgs[0] = R.drawable.cmap_marker_location;
            markerImgs[1] = R.drawable.cmap_marker_location;
        } else if (type == CtripMapMarkerModel.MarkerIconType.POI) {
            markerImgs[0] = markerModel.isAppTypeIBU ? R.drawable.ibu_marker_poi : R.drawable.cmap_marker_poi;
            markerImgs[1] = markerModel.isAppTypeIBU ? R.drawable.ibu_marker_poi : R.drawable.cmap_marker_poi;
        } else if (type == CtripMapMarkerModel.MarkerIconType.POI_HOTEL) {
            markerImgs[0] = R.drawable.cmap_marker_hotel_new_s;
            markerImgs[1] = R.drawable.cmap_marker_hotel_new_s;
        } else if (type == CtripMapMarkerModel.MarkerIconType.MINSU) {
            markerImgs[0] = R.drawable.cmap_marker_minsu;
            markerImgs[1] = R.drawable.cmap_marker_minsu_s;
        } else if (type == CtripMapMarkerModel.MarkerIconType.PARK) {
            markerImgs[0] = R.drawable.cmap_park_selected;
            markerImgs[1] = R.drawable.cmap_park;
        } else if (type == CtripMapMarkerModel.MarkerIconType.TICKET) {
            markerImgs[0] = R.drawable.cmap_ticket_selected;
            markerImgs[1] = R.drawable.cmap_ticket;
        } else if (type == CtripMapMarkerModel.MarkerIconType.CURRENTHOTEL) {
            markerImgs[0] = R.drawable.ibu_marker_hotel_blue;
            markerImgs[1] = R.drawable.ibu_marker_hotel_blue;
        } else if (type == CtripMapMarkerModel.MarkerIconType.AIRPORT) {
            markerImgs[0] = markerModel.isAppTypeIBU ? R.drawable.ibu_marker_airport_selected : R.drawable.map_marker_icon_airport_selected;
            markerImgs[1] = markerModel.isAppTypeIBU ? R.drawable.ibu_marker_airport : R.drawable.map_marker_icon_airport;
        } else if (type == CtripMapMarkerModel.MarkerIconType.TRAINSTATION) {
            markerImgs[0] = R.drawable.ibu_marker_train_station_selected;
            markerImgs[1] = R.drawable.ibu_marker_train_station;
        } else if (type == CtripMapMarkerModel.MarkerIconType.COMMERICALAREA) {
            markerImgs[0] = R.drawable.ibu_marker_business_zone_selected;
            markerImgs[1] = R.drawable.ibu_marker_business_zone;
        } else if (type == CtripMapMarkerModel.MarkerIconType.METRO) {
            markerImgs[0] = R.drawable.map_marker_icon_metro_station_selected;
            markerImgs[1] = R.drawable.ibu_marker_metro_station;
        } else if (type == CtripMapMarkerModel.MarkerIconType.LANDMARK) {
            markerImgs[0] = R.drawable.ibu_marker_scenic_spot_selected;
            markerImgs[1] = R.drawable.ibu_marker_scenic_spot;
        } else if (type == CtripMapMarkerModel.MarkerIconType.NEARBYHOTEL) {
            markerImgs[0] = R.drawable.ibu_marker_hotel_selected;
            markerImgs[1] = R.drawable.ibu_marker_hotel;
        } else if (type == CtripMapMarkerModel.MarkerIconType.CURRENTPOI) {
            markerImgs[0] = markerModel.isAppTypeIBU ? R.drawable.ibu_marker_current_poi_selected : R.drawable.cmap_marker_current_poi_selected;
            markerImgs[1] = markerModel.isAppTypeIBU ? R.drawable.ibu_marker_current_poi : R.drawable.cmap_marker_current_poi;
        } else if (type == CtripMapMarkerModel.MarkerIconType.DEFAULT) {
            markerImgs[0] = markerModel.isAppTypeIBU ? R.drawable.ibu_marker_poi : R.drawable.cmap_marker_poi;
            markerImgs[1] = markerModel.isAppTypeIBU ? R.drawable.ibu_marker_poi : R.drawable.cmap_marker_poi;
        } else if (type == CtripMapMarkerModel.MarkerIconType.CUSTOMNUMBER) {
            // Any colour other than GREEN or RED, including null, takes the default number
            // background.
            if (color == CtripMapMarkerModel.CustomNumberColor.GREEN) {
                markerImgs[0] = R.drawable.cmap_marker_custom_number_green_selected;
                markerImgs[1] = R.drawable.cmap_marker_custom_number_green;
            } else if (color == CtripMapMarkerModel.CustomNumberColor.RED) {
                markerImgs[0] = R.drawable.cmap_marker_custom_number_red_selected;
                markerImgs[1] = R.drawable.cmap_marker_custom_number_red;
            } else {
                markerImgs[0] = R.drawable.cmap_marker_custom_number_selected;
                markerImgs[1] = R.drawable.cmap_marker_custom_number;
            }
        } else if (type == CtripMapMarkerModel.MarkerIconType.RENTALCAR_STORE) {
            markerImgs[0] = R.drawable.cmap_marker_rental_car_store_selected;
            markerImgs[1] = R.drawable.cmap_marker_rental_car_store;
        } else if (type == CtripMapMarkerModel.MarkerIconType.RENTALCAR_CENTER) {
            markerImgs[0] = R.drawable.cmap_marker_rental_car_center_selected;
            markerImgs[1] = R.drawable.cmap_marker_rental_car_center;
        } else {
            // A null return lets checkMarkerRes fall back to markerRes, or lets the caller treat
            // the type as CUSTOM.
            markerImgs = null;
        }
        return markerImgs;
    }

    /**
     * Static table of number-badge backgrounds for the NUMBER style, with index 0 the selected
     * badge and index 1 the unselected one. Because no instance exists here, null is passed to the
     * replacement object in place of this.
     */
    public static int[] getDrawableFromNumType(CtripMapMarkerModel markerModel) {
        if (ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 8) != null) {
            return (int[]) ASMUtils.getInterface("a0c76ea89349b16e480c797847655823", 8).accessFunc(8, new Object[]{markerModel}, null);
        }
        int[] markerImgs;
        CtripMapMarkerModel.MarkerIconType type = markerModel.mIconType;
        CtripMapMarkerModel.MarkerSize size = markerModel.mMarkerSize;
        if (type == null) {
            return null;
        }

        markerImgs = new int[2];
        if (type == CtripMapMarkerModel.MarkerIconType.HOTEL) {
            // Small and normal hotel badges share the selected background and differ only in the
            // unselected one.
            if (size == CtripMapMarkerModel.MarkerSize.SMALL) {
                markerImgs[0] = R.drawable.cmap_marker_red;
                markerImgs[1] = R.drawable.cmap_marker_num_bg_small;
            } else {
                markerImgs[0] = R.drawable.cmap_marker_red;
                markerImgs[1] = R.drawable.cmap_marker_num_bg;
            }
        } else if (type == CtripMapMarkerModel.MarkerIconType.FOOD) {
            markerImgs[0] = R.drawable.cmap_marker_yellow;
            markerImgs[1] = R.drawable.cmap_marker_yellow_s;
        } else if (type == CtripMapMarkerModel.MarkerIconType.PLAY) {
            markerImgs[0] = R.drawable.cmap_marker_pink;
            markerImgs[1] = R.drawable.cmap_marker_pink_s;
        } else if (type == CtripMapMarkerModel.MarkerIconType.SHOPPING) {
            markerImgs[0] = R.drawable.cmap_marker_green;
            markerImgs[1] = R.drawable.cmap_marker_green_s;
        } else if (type == CtripMapMarkerModel.MarkerIconType.SCENIC) {
            markerImgs[0] = R.drawable.cmap_marker_park_s;
            markerImgs[1] = R.drawable.cmap_marker_park;
        } else if (type == CtripMapMarkerModel.MarkerIconType.TICKET) {
            markerImgs[0] = R.drawable.cmap_marker_ticket_s;
            markerImgs[1] = R.drawable.cmap_marker_ticket;
        } else if (type == CtripMapMarkerModel.MarkerIconType.TRAFFIC) {
            markerImgs[0] = R.drawable.cmap_marker_traffic_s;
            markerImgs[1] = R.drawable.cmap_marker_traffic;
        } else if (type == CtripMapMarkerModel.MarkerIconType.MINSU) {
            markerImgs[0] = R.drawable.cmap_marker_minsu;
            markerImgs[1] = R.drawable.cmap_marker_minsu_s;
        } else if (type == CtripMapMarkerModel.MarkerIconType.RENTALCAR_STORE) {
            // Rental-car badges use the same background in both slots, so only the visible text
            // view changes on selection.
            markerImgs[0] = R.drawable.cmap_marker_rental_car_store_num_bg;
            markerImgs[1] = R.drawable.cmap_marker_rental_car_store_num_bg;
        } else if (type == CtripMapMarkerModel.MarkerIconType.RENTALCAR_CENTER) {
            markerImgs[0] = R.drawable.cmap_marker_rental_car_center_num_bg;
            markerImgs[1] = R.drawable.cmap_marker_rental_car_center_num_bg;
        } else if (type == CtripMapMarkerModel.MarkerIconType.DEFAULT) {
            markerImgs[0] = R.drawable.cmap_marker_red;
            markerImgs[1] = R.drawable.cmap_marker_num_bg;
        } else {
            // Types with no badge, such as POI or CUSTOM, return null here and then depend on
            // markerRes in checkMarkerRes.
            markerImgs = null;
        }
        return markerImgs;
    }
}
