/*
 * Loads images and GIFs into ImageViews through Glide's generated GlideApp API, and through plain
 * Glide for the one-shot GIF methods, behind one lazily created shared instance. Most instance
 * methods post their work to a Handler bound to the main looper, so the load starts on a later
 * pass of the main thread and the lifecycle check in checkIsCanLoad runs then, not at call time.
 * The Context overloads pick the most specific Glide.with form by testing for FragmentActivity,
 * then Activity, then any non-null Context. The GIF helpers read private Glide fields by
 * reflection to sum frame delays and schedule a completion callback. Failures are printed and
 * swallowed, so callers get no error signal.
 */
package com.elrivel.util.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elrivel.util.BaseUtils;
import com.elrivel.util.UnitConvertUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideLoadUtils {


    /**
     * Private so the only instance is the one the holder class creates.
     */
    private GlideLoadUtils() {
    }


    /**
     * Holder idiom: the JVM initialises this nested class, and so creates INSTANCE, only on the
     * first getInstance call. Class initialisation makes that creation thread-safe without
     * explicit locking.
     */
    private static class GlideLoadUtilsHolder {
        private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();
    }

    /**
     * Returns the same object on every call; the static helpers getValue and loadGifImg need no
     * instance at all.
     */
    public static GlideLoadUtils getInstance() {
        return GlideLoadUtilsHolder.INSTANCE;
    }

    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread whatever
     * thread called the public method. It is shared by all calls on the single instance, and
     * posted loads run in the order they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Returns false for null, and for an Activity that is destroyed on API 17 and above or
     * finishing on older releases. Any other Context, such as an application context, passes.
     * Example: an Activity after onDestroy on API 30 reports isDestroyed() true, so this returns
     * false and the caller skips its load.
     */
    private boolean checkIsCanLoad(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            // isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so older devices fall back to
            // isFinishing, which is already true while the Activity is being torn down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !((Activity) context).isDestroyed();
            } else {
                return !((Activity) context).isFinishing();
            }
        } else {
            return true;
        }
    }

    /**
     * Reads a field by name from obj, searching its runtime class and then each superclass up to
     * but not including Object, and returns the value from the first class that declares it.
     * Returns null for a null obj, a null or empty name, or when no class in the chain has the
     * field, so a null result cannot be told apart from a field whose value is null.
     */
    public static Object getValue(Object obj, String fileldName) throws Exception {
        if (obj == null) return null;
        if (TextUtils.isEmpty(fileldName)) return null;


        Class clazz = obj.getClass();
        // Object itself is never searched; reaching it ends the walk.
        while (clazz != Object.class) {
            try {
                // getDeclaredField sees only fields declared by this exact class, private ones
                // included, which is why the loop climbs the hierarchy one class at a time instead
                // of using getField.
                Field localField = clazz.getDeclaredField(fileldName);
                // setAccessible(true) lets get read private fields; a primitive field comes back
                // boxed.
                localField.setAccessible(true);
                return localField.get(obj);
            } catch (Exception e) {
            }

            // A failure at this level, usually NoSuchFieldException, is swallowed above and the
            // search moves on to the superclass.
            clazz = clazz.getSuperclass();
        }


        return null;
    }

    /**
     * Static helper that loads a GIF resource into imageView with a listener limiting playback to
     * one loop. It does not post to the handler, so it must be called on the main thread, as
     * Glide's into(ImageView) requires.
     */
    public static void loadGifImg(Context context, int resourceId, ImageView imageView) {
        GlideApp
                .with(context)
                .asGif()
                .load(resourceId)
                .listener(new RequestListener<GifDrawable>() {


                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {



                        try {
                            // A loop count of 1 makes the GifDrawable play its frames once instead
                            // of repeating.
                            resource.setLoopCount(1);
                            // The steps below walk from the ConstantState to its frameLoader and
                            // then to the loader's gifDecoder through getValue, null-checking each
                            // step so a missing field just ends the walk.
                            Drawable.ConstantState constantState = resource.getConstantState();


                            if (constantState != null) {
                                Object frameLoader = getValue(constantState, "frameLoader");

                                if (frameLoader != null) {
                                    Object gifDecoderFromFrameLoader = getValue(frameLoader, "gifDecoder");

                                    if (gifDecoderFromFrameLoader != null && gifDecoderFromFrameLoader instanceof GifDecoder) {
                                        int totalDuration = 0;
                                        // getDelay(i) gives the display time of frame i in
                                        // milliseconds, and the loop sums it over every frame
                                        // reported by getFrameCount.
                                        int frameCount = resource.getFrameCount();
                                        for (int i = 0; i < frameCount; i++) {
                                            int delay = ((GifDecoder) gifDecoderFromFrameLoader).getDelay(i);
                                            totalDuration += delay;
                                        }
                                    }
                                }

                            }
                        } catch (Throwable e) {
                        }


                        // Returning false lets Glide go on and place the GIF in the target;
                        // returning true would mean the listener had handled display itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // false again, so Glide applies its normal failure handling, such as an
                        // error placeholder when one is set.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Posts a load of a GIF resource id. setDefaultRequestOptions replaces the default options of
     * the request manager that with returns, and Glide shares that manager across loads for the
     * same activity or application, so later loads through it start from these empty defaults too.
     * DiskCacheStrategy.RESOURCE keeps only the decoded result in the disk cache, not the source
     * data.
     */
    public void glideLoadGif(Context context, int gifResId, ImageView imageView) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null view skips the load without any message; the check runs on the main
                    // thread when the Runnable executes.
                    if (imageView != null) {

                        // FragmentActivity is tested before Activity because it is a subclass;
                        // reversing the order would send FragmentActivity instances to the plain
                        // Activity overload of with.
                        if (context instanceof FragmentActivity && checkIsCanLoad(context)) {

                            GlideApp.with((FragmentActivity) context).setDefaultRequestOptions(new RequestOptions()).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .load(gifResId).into(imageView);

                        } else if (context instanceof Activity && checkIsCanLoad(context)) {
                            GlideApp.with((Activity) context).setDefaultRequestOptions(new RequestOptions()).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .load(gifResId).into(imageView);

                        } else if (context != null) {
                            // For an Activity the same destroyed or finishing test, with the same
                            // API 17 split, is repeated before loading.
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    if (!activity.isDestroyed()) {
                                        GlideApp.with(context).setDefaultRequestOptions(new RequestOptions()).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .load(gifResId).into(imageView);
                                    }
                                } else {
                                    if (!((Activity) context).isFinishing()) {
                                        GlideApp.with(context).setDefaultRequestOptions(new RequestOptions()).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .load(gifResId).into(imageView);
                                    }
                                }
                            } else {
                                // A non-Activity context, such as the application context, loads
                                // with no lifecycle check, and Glide ties the request to the
                                // application's lifetime.
                                GlideApp.with(context).setDefaultRequestOptions(new RequestOptions()).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .load(gifResId).into(imageView);
                            }


                        }
                    }

                } catch (Exception e) {
                    // Any exception from the load is printed and dropped; the caller returned long
                    // before and cannot observe it.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Posts a URL or path load with centerCrop on top of the given options, using empty options
     * when requestOptions is null. Java picks the overload by the argument's static type, so a
     * caller holding an Activity or FragmentActivity reference reaches the overloads further down,
     * which apply no centerCrop.
     */
    public void glideLoadImg(Context context, String imgUrl, ImageView imageView, RequestOptions requestOptions) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null) {

                        if (context instanceof FragmentActivity && checkIsCanLoad(context)) {

                            // centerCrop is set on this request only and is applied over the
                            // defaults taken from requestOptions.
                            GlideApp.with((FragmentActivity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl).centerCrop()
                                    .into(imageView);

                        } else if (context instanceof Activity && checkIsCanLoad(context)) {
                            GlideApp.with((Activity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl).centerCrop()
                                    .into(imageView);

                        } else if (context != null) {
                            // Reached for any non-null Context not handled above;
                            // Glide.with(Context) then picks the request manager itself.
                            GlideApp.with(context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl).centerCrop()
                                    .into(imageView);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a load transformed by CircleCrop, which crops the image to a centred circle.
     */
    public void glideLoadImgCircle(Context context, String imgUrl, ImageView imageView, RequestOptions requestOptions) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null) {

                        if (context instanceof FragmentActivity && checkIsCanLoad(context)) {

                            GlideApp.with((FragmentActivity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);

                        } else if (context instanceof Activity && checkIsCanLoad(context)) {
                            GlideApp.with((Activity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);

                        } else if (context != null) {
                            GlideApp.with(context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Posts a plain load carrying only the given or empty defaults; its request matches
     * glideLoadImgNoCenterCrop.
     */
    public void glideLoadImgCommon(Context context, String imgUrl, ImageView imageView, RequestOptions requestOptions) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null) {

                        if (context instanceof FragmentActivity && checkIsCanLoad(context)) {
                            GlideApp.with((FragmentActivity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)
                                    .into(imageView);
                        } else if (context instanceof Activity && checkIsCanLoad(context)) {
                            GlideApp.with((Activity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)
                                    .into(imageView);
                        } else if (context != null) {
                            GlideApp.with(context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)
                                    .into(imageView);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a load transformed by GlideRoundTransform, with radius passed as given; unlike
     * glideLoadImgCorners2, no unit conversion is applied first.
     */
    public void glideLoadImgCorners(Context context, String imgUrl, ImageView imageView, RequestOptions requestOptions, int radius) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null) {

                        if (context instanceof FragmentActivity && checkIsCanLoad(context)) {
                            GlideApp.with((FragmentActivity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)

                                    .transform(new GlideRoundTransform(radius))
                                    .into(imageView);
                        } else if (context instanceof Activity && checkIsCanLoad(context)) {
                            GlideApp.with((Activity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)

                                    .transform(new GlideRoundTransform(radius))
                                    .into(imageView);
                        } else if (context != null) {
                            GlideApp.with(context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)

                                    .transform(new GlideRoundTransform(radius))
                                    .into(imageView);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a load rounded by RoundedCornersTransformation: borderRadius first goes through
     * UnitConvertUtils.dip2px with the context, the margin is 0, and cornerType chooses which
     * corners are rounded.
     */
    public void glideLoadImgCorners2(Context context, String imgUrl, ImageView imageView, RequestOptions requestOptions, int borderRadius,RoundedCornersTransformation.CornerType cornerType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null) {
                        if (context instanceof FragmentActivity && checkIsCanLoad(context)) {
                            GlideApp.with((FragmentActivity) context).
                                    setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).
                                    load(imgUrl).
                                    transform(new RoundedCornersTransformation(UnitConvertUtils.dip2px(context,borderRadius), 0, cornerType)).
                                    into(imageView);
                        } else if (context instanceof Activity && checkIsCanLoad(context)) {
                            GlideApp.with((Activity) context).
                                    setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).
                                    load(imgUrl).
                                    transform(new RoundedCornersTransformation(UnitConvertUtils.dip2px(context,borderRadius), 0, cornerType)).
                                    into(imageView);

                        } else if (context != null) {
                            GlideApp.with(context).
                                    setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).
                                    load(imgUrl).
                                    transform(new RoundedCornersTransformation(UnitConvertUtils.dip2px(context,borderRadius), 0, cornerType)).
                                    into(imageView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request as glideLoadImgCommon: no transformation beyond what requestOptions holds.
     */
    public void glideLoadImgNoCenterCrop(Context context, String imgUrl, ImageView imageView, RequestOptions requestOptions) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null) {

                        if (context instanceof FragmentActivity && checkIsCanLoad(context)) {
                            GlideApp.with((FragmentActivity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)

                                    .into(imageView);
                        } else if (context instanceof Activity && checkIsCanLoad(context)) {
                            GlideApp.with((Activity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)

                                    .into(imageView);
                        } else if (context != null) {
                            GlideApp.with(context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)

                                    .into(imageView);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike its neighbours this runs on the calling thread without posting, so it must be called
     * on the main thread. From another thread into(ImageView) throws, and the catch below only
     * prints it.
     */
    public void glideScaleLoadImg(Context context, String imgUrl, ImageView imageView, RequestOptions requestOptions, int targetWidth) {
        if (imageView != null) {
            try {
                if (context instanceof FragmentActivity && checkIsCanLoad(context)) {
                    // override fixes the requested width at targetWidth while Target.SIZE_ORIGINAL
                    // keeps the source height, and centerCrop then fills that size.
                    GlideApp.with((FragmentActivity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)
                            .override(targetWidth, Target.SIZE_ORIGINAL).centerCrop()
                            .into(imageView);
                } else if (context instanceof Activity && checkIsCanLoad(context)) {
                    GlideApp.with((Activity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)
                            .override(targetWidth, Target.SIZE_ORIGINAL).centerCrop()
                            .into(imageView);
                } else if (context != null) {
                    GlideApp.with(context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgUrl)
                            .override(targetWidth, Target.SIZE_ORIGINAL).centerCrop()
                            .into(imageView);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*************判断是否在主线程数处理***************/

    public boolean isMainThread() {
        // myLooper returns null on a thread without a Looper, which makes the comparison false
        // there.
        return Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * Posts a URL load started with with(imageView), so the request follows the lifecycle of
     * whatever hosts the view, and the image appears through a cross-fade transition.
     */
    public void loadImageWithImageView(ImageView imageView, String url, RequestOptions optionsNoGif) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null) {

                        // url must be non-null: Uri.parse throws on null, the catch below swallows
                        // it, and the view is left unchanged.
                        GlideApp
                                .with(imageView)
                                .load(Uri.parse(url))
                                .apply(optionsNoGif == null ? new RequestOptions() : optionsNoGif)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(imageView);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads url, any model Glide accepts, as a GIF that plays once, then calls
     * gifListener.gifPlayComplete after the summed frame delays. It runs without posting, so call
     * it on the main thread. A null imageView returns at once, and on load failure the listener is
     * never called.
     */
    public void loadOneTimeGif(Context context,Object url, ImageView imageView, GifListener gifListener) {
        if (imageView == null) return;
        Glide
                .with(context)
                .asGif()
                .load(url)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                        try {
                            // The chain is GifDrawable.state, then GifState.frameLoader, then
                            // GifFrameLoader.gifDecoder, all private in Glide and looked up by
                            // name. If any name is absent, NoSuchFieldException is caught below
                            // and no callback is scheduled.
                            Field stateField = GifDrawable.class.getDeclaredField("state");
                            stateField.setAccessible(true);
                            Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                            frameLoaderField.setAccessible(true);
                            Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);

                            Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                            Object frameLoader = frameLoaderField.get(stateField.get(resource));
                            Object gifDecoder = gifDecoderField.get(frameLoader);

                            // getDelay(int) returns one frame's display time in milliseconds, read
                            // from the decoder that drives this drawable.
                            Method method = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            method.setAccessible(true);

                            // One loop makes the timer below match a single pass through the
                            // frames.
                            resource.setLoopCount(1);
                            int totalDuration = 0;
                            int frameCount = resource.getFrameCount();
                            // Example: 12 frames of 100 ms each sum to 1200, so the callback fires
                            // about 1.2 s later. The timer starts when the resource is ready, not
                            // when the first frame is drawn.
                            for (int i = 0; i < frameCount; i++) {
                                int delay = (int) method.invoke(gifDecoder, i);
                                totalDuration += delay;
                            }

                            if(imageView!=null) {
                                // The callback is delayed by the summed frame delays and runs on
                                // the main thread through the view's queue. Like the method
                                // below, this one uses the listener passed in, so concurrent calls
                                // each keep their own.
                                imageView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (gifListener != null) {
                                            gifListener.gifPlayComplete();
                                        }
                                    }
                                },totalDuration);
                            }

                        } catch (NoSuchFieldException e) {
                            // Each reflective failure is printed, and the GIF still shows, but
                            // without any completion callback.
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }


                        // Returning false lets Glide set the drawable into imageView after this
                        // listener returns.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Same as loadOneTimeGif, but starts the drawable explicitly and stops it when the timer
     * fires, just before notifying gifListener.
     */
    public void loadRealOneTimeGif(Context context,Object url, ImageView imageView, GifListener gifListener) {
        if (imageView == null) return;
        Glide
                .with(context)
                .asGif()
                .load(url)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                        try {
                            Field stateField = GifDrawable.class.getDeclaredField("state");
                            stateField.setAccessible(true);
                            Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                            frameLoaderField.setAccessible(true);
                            Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);

                            Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                            Object frameLoader = frameLoaderField.get(stateField.get(resource));
                            Object gifDecoder = gifDecoderField.get(frameLoader);

                            Method method = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            method.setAccessible(true);


                            // start runs here, before Glide hands the drawable to the view, so
                            // playback and the duration timer begin at about the same moment.
                            resource.start();

                            resource.setLoopCount(1);
                            int totalDuration = 0;
                            int frameCount = resource.getFrameCount();
                            for (int i = 0; i < frameCount; i++) {
                                int delay = (int) method.invoke(gifDecoder, i);
                                totalDuration += delay;
                            }

                            if(imageView!=null) {
                                imageView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // stop halts the animation on whatever frame is showing
                                        // once the summed duration has passed.
                                        resource.stop();
                                        // The listener passed to this call is used, so each
                                        // pending GIF notifies its own caller.
                                        if (gifListener != null) {
                                            gifListener.gifPlayComplete();
                                        }
                                    }
                                },totalDuration);
                            }

                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }


                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Single callback that loadOneTimeGif and loadRealOneTimeGif fire on the main thread through
     * View.postDelayed after one pass of a GIF. It is not called on load failure or when the frame
     * delays cannot be read.
     */
    public interface GifListener {
        void gifPlayComplete();
    }


    /**
     * String-model version of glideLoadGif. Unlike the resource-id version it keeps the request
     * manager's current defaults, since it never calls setDefaultRequestOptions. A caller whose
     * reference is statically an Activity reaches the Activity overload below instead, which uses
     * DiskCacheStrategy.AUTOMATIC.
     */
    public void glideLoadGif(Context context, String gifUlr, ImageView imageView) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null) {
                        if (context instanceof FragmentActivity && checkIsCanLoad(context)) {
                            GlideApp.with((FragmentActivity) context).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .load(gifUlr).into(imageView);
                        } else if (context instanceof Activity && checkIsCanLoad(context)) {
                            GlideApp.with((Activity) context).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .load(gifUlr).into(imageView);
                        } else if (context != null) {
                            GlideApp.with(context).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .load(gifUlr).into(imageView);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Chosen over the Context overload when the argument's static type is Activity. It adds no
     * centerCrop and calls with(Activity) only after the lifecycle check, done when the Runnable
     * runs.
     */
    public void glideLoadImg(Activity context, String imgPath, ImageView imageView, RequestOptions requestOptions) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null && checkIsCanLoad(context)) {

                        GlideApp.with(context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions)
                                .load(imgPath).into(imageView);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * AUTOMATIC lets Glide choose the disk cache strategy from the data source, where the Context
     * overloads fix it to RESOURCE.
     */
    public void glideLoadGif(Activity context, String gifResId, ImageView imageView) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null && checkIsCanLoad(context)) {

                        GlideApp.with(context).asGif().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .load(gifResId).into(imageView);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds an optional RequestListener. A null or empty imgPath returns inside the Runnable before
     * any load, so the view keeps its content and the listener is not called.
     */
    public void glideLoadImg(Activity context, String imgPath, ImageView imageView, RequestOptions requestOptions, RequestListener<Drawable> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(imgPath)) return;
                    if (imageView != null && checkIsCanLoad(context)) {
                        if (listener == null) {
                            GlideApp.with(context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgPath)
                                    .into(imageView);

                        } else {
                            // The listener's return values decide whether Glide then fills the
                            // target, as with the listeners in the GIF methods above.
                            GlideApp.with(context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions).load(imgPath)
                                    .listener(listener).into(imageView);
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A null fragment returns before anything is posted. The check uses fragment.getActivity() at
     * run time, which is null for a fragment not attached to an activity, so the load is skipped
     * then.
     */
    public void glideLoadGif(Fragment fragment, int gifResId, ImageView imageView) {
        if (fragment == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null && checkIsCanLoad(fragment.getActivity())) {

                        // with(fragment) ties the request to the fragment's lifecycle rather than
                        // the whole activity's.
                        GlideApp.with(fragment).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .load(gifResId).into(imageView);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Chosen for FragmentActivity-typed arguments, even over the Activity overload, because it is
     * the most specific match.
     */
    public void glideLoadImg(FragmentActivity context, String imgPath, ImageView imageView, RequestOptions requestOptions) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null && checkIsCanLoad(context)) {

                        GlideApp.with(context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions)
                                .load(imgPath).into(imageView);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads a drawable resource after the lifecycle check, with the request manager's defaults
     * emptied first.
     */
    public void glideLoadImg(FragmentActivity context, int drawableResId, ImageView imageView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null && checkIsCanLoad(context)) {
                        GlideApp.with(context).setDefaultRequestOptions(new RequestOptions())
                                .load(drawableResId).into(imageView);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Like the fragment GIF overload: a null fragment returns early, and a detached fragment fails
     * the check inside the Runnable.
     */
    public void glideLoadImg(Fragment fragment, int drawableResId, ImageView imageView) {
        if (fragment == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null && checkIsCanLoad(fragment.getActivity())) {
                        GlideApp.with(fragment).setDefaultRequestOptions(new RequestOptions())
                                .load(drawableResId).into(imageView);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * When BaseUtils.isMainThread() reports the main thread, the load runs inline and starts
     * during this call; otherwise the same logic is posted to handler. The two branches duplicate
     * each other, so an edit to one must be made to both.
     */
    public void glideLoadImg(Context context, int drawableResId, ImageView imageView) {
        boolean isMain = BaseUtils.isMainThread();
        if (!isMain) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (imageView != null) {
                            if (context instanceof FragmentActivity && checkIsCanLoad(context)) {
                                GlideApp.with((FragmentActivity) context).setDefaultRequestOptions(new RequestOptions())
                                        .load(drawableResId).into(imageView);
                            } else if (context instanceof Activity && checkIsCanLoad(context)) {
                                GlideApp.with((Activity) context).setDefaultRequestOptions(new RequestOptions())
                                        .load(drawableResId).into(imageView);
                            } else if (context != null) {
                                GlideApp.with(context).setDefaultRequestOptions(new RequestOptions())
                                        .load(drawableResId).into(imageView);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {

            if (imageView != null) {
                try {
                    if (context instanceof FragmentActivity && checkIsCanLoad(context)) {
                        GlideApp.with((FragmentActivity) context).setDefaultRequestOptions(new RequestOptions())
                                .load(drawableResId).into(imageView);
                    } else if (context instanceof Activity && checkIsCanLoad(context)) {
                        GlideApp.with((Activity) context).setDefaultRequestOptions(new RequestOptions())
                                .load(drawableResId).into(imageView);
                    } else if (context != null) {
                        GlideApp.with(context).setDefaultRequestOptions(new RequestOptions())
                                .load(drawableResId).into(imageView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies CenterCrop through bitmapTransform on top of the given or empty defaults.
     */
    public void glideLoadImg(Context context, int drawableResId, ImageView imageView, RequestOptions requestOptions) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null) {
                        if (context instanceof FragmentActivity && checkIsCanLoad(context)) {
                            GlideApp.with((FragmentActivity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions)
                                    .load(drawableResId).apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                    .into(imageView);
                        } else if (context instanceof Activity && checkIsCanLoad(context)) {
                            GlideApp.with((Activity) context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions)
                                    .load(drawableResId).apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                    .into(imageView);
                        } else if (context != null) {
                            GlideApp.with(context).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions)
                                    .load(drawableResId).apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                    .into(imageView);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A FragmentActivity-typed argument makes Java pick this over the Context overload below.
     */
    public void glideLoadImg(FragmentActivity context, String imgUrl, ImageView imageView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null && checkIsCanLoad(context)) {
                        GlideApp.with(context).setDefaultRequestOptions(new RequestOptions())
                                .load(imgUrl).into(imageView);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Context overload of the three-argument URL load; it empties the request manager's defaults
     * and adds no transformation.
     */
    public void glideLoadImg(Context context, String imgUrl, ImageView imageView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null) {

                        if (context instanceof FragmentActivity && checkIsCanLoad(context)) {
                            GlideApp.with((FragmentActivity) context).setDefaultRequestOptions(new RequestOptions())
                                    .load(imgUrl).into(imageView);
                        } else if (context instanceof Activity && checkIsCanLoad(context)) {
                            GlideApp.with((Activity) context).setDefaultRequestOptions(new RequestOptions())
                                    .load(imgUrl).into(imageView);
                        } else if (context != null) {
                            GlideApp.with(context).setDefaultRequestOptions(new RequestOptions())
                                    .load(imgUrl).into(imageView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null fragment is tolerated: checkIsCanLoad(null) returns false, so GlideApp.with is never
     * reached with null.
     */
    public void glideLoadImg(Fragment fragment, String imgUrl, ImageView imageView, RequestOptions requestOptions) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // fragment.getActivity() is read when the Runnable runs, so a fragment
                    // detached between the call and that moment is skipped.
                    if (imageView != null && checkIsCanLoad(fragment == null ? null : fragment.getActivity())) {
                        GlideApp.with(fragment).setDefaultRequestOptions(requestOptions == null ? new RequestOptions() : requestOptions)
                                .load(imgUrl).into(imageView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
