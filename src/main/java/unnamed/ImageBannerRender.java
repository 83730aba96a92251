/*
 * Shows one ad item inside the given container, either as a video view or as an image view. If the
 * item has a video view, it is moved into the container and resized by a global-layout listener
 * picked by videoMode. Otherwise an ImageView, shaped by the constructor's corner settings, is
 * added and the item's first image URL is loaded through Universal Image Loader. On success,
 * applyBitmap is posted to the container and sets the container height from the bitmap's aspect
 * ratio. A failed load goes through loadImage, whose instance-wide loadCount allows one retry;
 * imageUrl must be set in bindItem before any dispatch reads it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.yao.guang.pack.view.RoundImageView;
import com.yao.guang.pack.view.banner_render.ImageStyle;
import com.yao.guang.pack.view.banner_render.VideoMode;
import com.yao.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片素材展现控件
 */
public class ImageBannerRender extends BaseBannerRender {
    public static final String LOG_TAG = StringCipher.decrypt("");

    /**
     * Equal to the initial imageStyle, so unless setImageStyle is called, adjustHeightToRatio and
     * applyBitmap take their square-style branches.
     */
    public static final int STYLE_DEFAULT = 1;
    @ImageStyle
    private int imageStyle = 1;//显示类型:默认的是STYLE_DEFAULT

    @VideoMode
    private int videoMode = 0;
    /**
     * Set once applyBitmap has registered a layout-change listener, so at most one is ever added
     * per instance; layoutCounter then lets only the first callback re-run applyBitmap.
     */
    private boolean layoutListenerAdded = false;
    private final AtomicInteger layoutCounter = new AtomicInteger(0);

    public ViewGroup container;
    /**
     * Corner settings read only by createImageView, with precedence autoCircle, then a positive
     * cornerRadius, then hasCustomCorners.
     */
    private boolean autoCircle;
    private boolean hasCustomCorners;
    private int cornerRadius;
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomLeft;
    private int cornerBottomRight;
    /**
     * Counts retries made through loadImage; the first dispatch from bindItem does not increment
     * it, and it is reset only in constructors, so the count spans every bindItem call on this
     * instance.
     */
    private int loadCount;

    public ImageBannerRender(ViewGroup container) {
        this(container, false);
    }

    public ImageBannerRender(ViewGroup container, boolean corner){
        // A radius of -1 means square corners, since createImageView only rounds when cornerRadius
        // > 0.
        this(container, corner, -1);
    }

    /**
     * Rounded display corner size.
     * @param container   The parent view of the image view.
     * @param radius      rounded radius
     */
    public ImageBannerRender(ViewGroup container, int radius){
        this(container, false, radius);
    }

    /**
     *
     * @param container   The parent view of the image view.
     * @param corner  If true display circle shape.
     * @param radius  Rounded radius, used when corner is false and radius is positive
     */
    public ImageBannerRender(ViewGroup container, boolean corner, int radius) {
        this.container = container;
        this.autoCircle = corner;
        this.cornerRadius = radius;
        loadCount = 0;
    }

    /**
     * Rounded corner size.
     * @param container    父容器
     * @param topLeft      左上角的圆角半径
     * @param bottomLeft   左下角的圆角半径
     * @param bottomRight  右下角的圆角半径
     * @param topRight     右上角的圆角半径
     */
    public ImageBannerRender(ViewGroup container, int topLeft, int bottomLeft, int bottomRight, int topRight) {
        this.container = container;
        this.autoCircle = false;
        this.hasCustomCorners = true;
        // Set to -1 so createImageView skips the uniform-radius branch and reaches the per-corner
        // one.
        this.cornerRadius = -1;
        this.cornerTopLeft = topLeft;
        this.cornerTopRight = topRight;
        this.cornerBottomLeft = bottomLeft;
        this.cornerBottomRight = bottomRight;
        loadCount = 0;
    }

    /**
     * Called from onLoadingFailed. First failure: loadCount becomes 1 and the load is dispatched
     * again with the same listener; second failure: loadCount becomes 2 and it stops without a
     * callback.
     */
    private void loadImage(ImageLoadListener listener) {
        loadCount++;
        AdLogger.d(LOG_TAG, StringCipher.decrypt("") + loadCount);
        if(loadCount > 1){//加载失败后最多重试一次
            //加载失败了
            AdLogger.e(LOG_TAG, StringCipher.decrypt(""));
            return;
        }
        AdLogger.d(LOG_TAG, StringCipher.decrypt(""));
        dispatchCallback(listener);
    }

    /**
     * A null or empty imageUrl dispatches nothing, so the listener never fires and the image view
     * stays empty.
     */
    private void dispatchCallback(ImageLoadCallback callback) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().loadImage(imageUrl, ConstantStrings.decrypt(), callback);
        }
    }

    private String imageUrl;

    public void setImageStyle(@ImageStyle int style){
        imageStyle = style;
    }

    /**
     * Sizes the inner media view, not the container. Wide 400x300 view in a 1080-wide container:
     * ratio 1.333, height 810, width (int)(810*1.333)=1080. Tall 300x400: ratio forced to 16/9,
     * height about 607, width about 455, plus a background colour. The listener is removed only
     * once it has changed sizes; while they already match, it stays and rechecks on every layout
     * pass.
     */
    public void adjustHeightOnLayout(final View targetView){

        // 监听视图大小变化
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View imageView = targetView;
                // Only the measured and resized view is swapped; the background and listener stay
                // on targetView.
                if(targetView instanceof MediaViewLayout) {
                    //是媒体展示组件,那么取真正的媒体展示布局
                    imageView = ((MediaViewLayout) targetView).getMediaViewLayout();
                }
                //获取视图实际展示的大小
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                // Skips passes before layout to avoid dividing by a zero height; the listener
                // stays for the next pass.
                if(width == 0 || height == 0){
                    return;
                }

                double tagRatio;
                int displayStyle;
                if(height<width){
                    //宽是长边
                    displayStyle = 0;
                    tagRatio = (double) width/height;
                }else{
                    displayStyle = 1;
                    //高是长边
                    tagRatio = (double) (16f/9);
                }


                //获取容器展示的大小
                int cWidth = container.getWidth();
                int cHeight = container.getHeight();

                int realHeight = (int) (cWidth / tagRatio);
                int realWidth = (int)(realHeight * ((double)width/height));
                AdLogger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + width + StringCipher.decrypt("") + height);
                AdLogger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + cWidth + StringCipher.decrypt("") + cHeight);

                if(realHeight!=cHeight||realWidth!=cWidth){
                    AdLogger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + cHeight + StringCipher.decrypt("") + realHeight);
                    imageView.getLayoutParams().height = realHeight;
                    if(realWidth!=0){
                        imageView.getLayoutParams().width = realWidth;
                    }
                    if(displayStyle!=0){
                        //图片高是长边，那么就设置一个背景色
                        targetView.setBackgroundColor(Color.parseColor(StringCipher.decrypt("")));
                    }
                    container.requestLayout(); // 触发布局请求
                    targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Runs once: the listener removes itself on the first pass with a nonzero size and then
     * changes the container height, not the view's. With a 1080-wide container: default style, any
     * shape gives ratio 16/9 and height about 607. Another style, wide view gives 9/16 and height
     * 1920; tall 900x1600 keeps 0.5625, also 1920.
     */
    public void adjustHeightToRatio(final View targetView){
        // 监听视图大小变化
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(targetView.getWidth() == 0 || targetView.getHeight() == 0){
                    return;
                }
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //获取视图实际展示的大小
                int width = targetView.getWidth();
                int height = targetView.getHeight();
                double tagRatio = (double) width/height;
                boolean isSquare = imageStyle == STYLE_DEFAULT;
                if(height<width){
                    //宽是长边
                    if(!isSquare){//不是方图，按9：16的比例处理
                        tagRatio = (double) 9/16;
                    }
                }else{
                    //高是长边
                    if(isSquare){//强制规整比例是方图，长边按16：9处理
                        tagRatio = (double) (16f/9);
                    }
                }


                //获取容器展示的大小
                int cWidth = container.getWidth();
                int cHeight = container.getHeight();

                int realHeight = (int) (cWidth / tagRatio);
                AdLogger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + width + StringCipher.decrypt("") + height);
                AdLogger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + cWidth + StringCipher.decrypt("") + cHeight);

                // Requests layout only when the computed height differs from the current one, so
                // repeated layouts settle.
                if(realHeight!=cHeight){
                    AdLogger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + cHeight + StringCipher.decrypt("") + realHeight);
                    container.getLayoutParams().height = realHeight;
                    container.requestLayout(); // 触发布局请求
                }
            }
        });
    }

    public void setVideoMode(@VideoMode int videoMode){
        this.videoMode = videoMode;
    }

    /**
     * Uses CENTER_CROP by default; applyBitmap may switch the view to FIT_XY.
     */
    public ImageView createImageView(){
        ImageView view;
        if(autoCircle){
            RoundImageView target = new RoundImageView(container.getContext());
            target.setAutoCircle(true);
            view = target;
        }else if(cornerRadius>0){
            RoundImageView target = new RoundImageView(container.getContext());
            target.setCusCorner(cornerRadius);
            view = target;
        }else if(hasCustomCorners){
            RoundImageView target = new RoundImageView(container.getContext());
            target.setCusCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
            view = target;
        } else{
            view = new ImageView(container.getContext());
        }
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public void bindItem(BaseAdAdapter<?> item) {
        if(container ==null||item==null){
            return;
        }

        View videoView = item.getVideoView();
        // A video view takes priority and the image URLs are ignored.
        if(videoView!=null){
            //展示视频
            ViewUtils.removeFromParent(videoView);
            container.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //确定展示视图大小
            if(videoMode==0){
                adjustHeightToRatio(videoView);
            }else if(videoMode==1){
                adjustHeightOnLayout(videoView);
            }
            return;
        }

        //没有视频，那么展示图片
        List<String> images = item.getImageUrls();
        if(images==null||images.size()==0){
            //没有图片也没有视频，那么不展示
            return;
        }

        final ImageView imageView = createImageView();

        // Only the first URL is used; it is stored in the field so the retry in loadImage loads
        // the same one.
        imageUrl = images.get(0);
        AdLogger.d(LOG_TAG, StringCipher.decrypt("") + imageUrl);
        ImageLoadListener imageLoadListener = new ImageLoadListener(){
            private void onImageReady(Bitmap bitmap, ImageView displayView){
                applyBitmap(bitmap, displayView);
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                AdLogger.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
                // Posted through the container so applyBitmap changes views and layout params on
                // the UI thread.
                container.post(()-> onImageReady(loadedImage, imageView));
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Goes through loadImage rather than dispatchCallback so the retry limit applies.
                ImageBannerRender.this.loadImage(this);
            }
        };
        dispatchCallback(imageLoadListener);

        // Added only after the load is dispatched, so if the loader answers synchronously the view
        // is still attached by the time the posted applyBitmap runs.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Base height is the 16:9 height of the container width, e.g. 1080 wide gives about 607.
     * Default style with srcRatio <= 0.8 (800x1200 is 0.667) keeps 607 with center crop. Otherwise
     * height is width/srcRatio (1200x800 is 1.5, giving 720) with FIT_XY. A zero container width
     * defers sizing to the first layout change.
     */
    public void applyBitmap(final Bitmap loadedImage, final ImageView displayView) {
        AdLogger.d(LOG_TAG, StringCipher.decrypt(""));

        int imageWidth = loadedImage.getWidth();
        int imageHeight = loadedImage.getHeight();
        int containerWidth = container.getWidth();
        double srcRatio = (double)imageWidth/(double)imageHeight;
        if (containerWidth != 0) {
            int realHeight = (int) (containerWidth / (1920f / 1080f));
            int baseHeight = realHeight;
            boolean isVerticalImage = srcRatio<=0.8;
            //图片样式是方图，并且展示的素材内容是竖图，就居中展示
            if(imageStyle == STYLE_DEFAULT && isVerticalImage){
                //按照方图展示
                realHeight = baseHeight;
                AdLogger.d(LOG_TAG, StringCipher.decrypt("") + baseHeight);
            }else{
                realHeight = (int) (containerWidth / srcRatio);
                displayView.setScaleType(ImageView.ScaleType.FIT_XY);
                AdLogger.d(LOG_TAG, StringCipher.decrypt("") + realHeight);
            }

            AdLogger.d(LOG_TAG, StringCipher.decrypt("") + imageWidth + StringCipher.decrypt("") + imageHeight + StringCipher.decrypt("") + containerWidth + StringCipher.decrypt("") + realHeight);
            // The height param is always written, but layout is only requested when the result
            // differs from the 16:9 base.
            container.getLayoutParams().height = realHeight;
            if(baseHeight!=realHeight){
                AdLogger.d(LOG_TAG, StringCipher.decrypt("") + baseHeight + StringCipher.decrypt("") + realHeight);
                container.requestLayout(); // 触发布局请求
            }
        }else{
            //未初始化,也就是添加到0大小的容器中了.
            //If the size of the container is unknown, we directly listen for its layout to know its final size.
            if(!layoutListenerAdded){
                AdLogger.d(LOG_TAG, StringCipher.decrypt(""));
                layoutListenerAdded = true;
                // Listens on the image view, not the container; the retry reads the container
                // width again at that later point.
                displayView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        AdLogger.d(StringCipher.decrypt(""), StringCipher.decrypt("") + left + StringCipher.decrypt("") + top + StringCipher.decrypt("") + right + StringCipher.decrypt("") + bottom);
                        displayView.removeOnLayoutChangeListener(this);
                        //只处理第一次布局回调，避免重复初始化
                        if(layoutCounter.getAndIncrement()==0){
                            applyBitmap(loadedImage, displayView);
                        }
                    }
                });
            }
        }
        // Set in both branches, so the bitmap shows at once even when sizing waits for layout.
        displayView.setImageBitmap(loadedImage);

    }
}
