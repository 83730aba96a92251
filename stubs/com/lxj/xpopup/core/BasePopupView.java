// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (XPopup is not served by any registry).
// As in XPopup, the popup is a full-window FrameLayout added to the activity's decor view: show() inflates
// getImplLayoutId() once (then onCreate()), adds the view and calls onShow(); dismiss() removes it and calls
// onDismiss(). Outside touches and the back key dismiss it as popupInfo allows. As in XPopup, the popup observes its
// activity's lifecycle, so a subclass's @OnLifecycleEvent methods run.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout implements androidx.lifecycle.LifecycleObserver {

    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean destroyObserved;
    private boolean showing;
    /** The inflated content of getImplLayoutId() (XPopup's contentView). */
    protected View contentView;
    /** Whether the popup's content was inflated and onCreate() ran (the first show()). */
    protected boolean isCreated = false;
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's content; 0 means none. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    /** The inflated content of getImplLayoutId() (null before the first show()). */
    public View getPopupImplView() {
        return contentView;
    }

    public View getPopupContentView() {
        return contentView;
    }

    protected void beforeShow() {
    }

    /** The popup is gone for good (its activity was destroyed, or it was dismissed with isDestroyOnDismiss). */
    public void onDestroy() {
    }

    protected void doAfterShow() {
    }

    protected void beforeDismiss() {
    }

    protected void doAfterDismiss() {
    }

    /** Whether the popup handles the back key itself (true: it is not dismissed). */
    protected boolean onBackPressed() {
        return false;
    }

    protected boolean isDismissOnBackPressed() {
        return Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed);
    }

    protected boolean isDismissOnTouchOutside() {
        return Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside);
    }

    /** Where the content sits in the window (popup types override it). */
    protected int getContentGravity() {
        return popupInfo.popupType == 1 ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
    }

    protected boolean isContentFullWidth() {
        return popupInfo.isFullWidth;
    }

    protected boolean isContentFullHeight() {
        return false;
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * Returns a fixed 0 here, so no maximum applies unless a subclass overrides it; XPopup's
     * BasePopupView returns popupInfo.maxWidth, and its maxHeight, popupWidth and popupHeight
     * getters likewise read popupInfo.
     */
    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                LayoutParams params = new LayoutParams(
                        getPopupWidth() > 0 ? getPopupWidth()
                                : isContentFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT
                                : ViewGroup.LayoutParams.WRAP_CONTENT,
                        getPopupHeight() > 0 ? getPopupHeight()
                                : isContentFullHeight() ? ViewGroup.LayoutParams.MATCH_PARENT
                                : ViewGroup.LayoutParams.WRAP_CONTENT,
                        getContentGravity());
                addView(contentView, params);
            }
            isCreated = true;
            onCreate();
        }
        beforeShow();
        if (Boolean.TRUE.equals(popupInfo.hasShadowBg)) {
            setBackgroundColor(popupInfo.shadowBgColor);
        }
        setFocusableInTouchMode(true);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        if (!destroyObserved && activity instanceof androidx.lifecycle.LifecycleOwner) {
            destroyObserved = true;
            ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().addObserver(this);
            ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().addObserver(
                    new androidx.lifecycle.LifecycleEventObserver() {
                        @Override
                        public void onStateChanged(androidx.lifecycle.LifecycleOwner owner,
                                                   androidx.lifecycle.Lifecycle.Event event) {
                            if (event != androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                                return;
                            }
                            owner.getLifecycle().removeObserver(this);
                            owner.getLifecycle().removeObserver(BasePopupView.this);
                            if (showing) {
                                dismiss();
                            }
                            BasePopupView.this.onDestroy();
                        }
                    });
        }
        showing = true;
        if (popupInfo.customAnimator instanceof com.lxj.xpopup.animator.PopupAnimator && contentView != null) {
            com.lxj.xpopup.animator.PopupAnimator animator = (com.lxj.xpopup.animator.PopupAnimator) popupInfo.customAnimator;
            animator.targetView = contentView;
            animator.initAnimator();
            animator.animateShow();
        }
        // onShow and doAfterShow run at once here, with no show animation. XPopup calls
        // doAfterShow only after its show animation has finished.
        onShow();
        doAfterShow();
        return this;
    }

    /** Keeps the content within getMaxWidth()/getMaxHeight() when they are set. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView != null && contentView.getLayoutParams() != null) {
            int maxWidth = getMaxWidth();
            int maxHeight = getMaxHeight();
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            int available = MeasureSpec.getSize(widthMeasureSpec);
            if (maxWidth > 0 && getPopupWidth() <= 0) {
                lp.width = Math.min(maxWidth, available > 0 ? available : maxWidth);
            }
            int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (maxHeight > 0 && getPopupHeight() <= 0 && availableHeight > maxHeight) {
                contentView.measure(MeasureSpec.makeMeasureSpec(Math.max(lp.width, 0), lp.width > 0
                        ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(maxHeight,
                        MeasureSpec.AT_MOST));
                if (contentView.getMeasuredHeight() >= maxHeight) {
                    lp.height = maxHeight;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void delayDismiss(long delay) {
        handler.postDelayed(this::dismiss, Math.max(delay, 0));
    }

    /** Dismisses, then runs [after]. */
    public void dismissWith(Runnable after) {
        // after runs as soon as the view is removed. In XPopup it runs only once the dismiss
        // animation has finished.
        dismiss();
        if (after != null) {
            after.run();
        }
    }

    public void smartDismiss() {
        // Only dismisses here. XPopup's smartDismiss first hides a shown soft keyboard and
        // dismisses only when no keyboard is up.
        dismiss();
    }

    public void toggle() {
        if (showing) {
            dismiss();
        } else {
            show();
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        beforeDismiss();
        // The view is removed at once, and the custom animator's animateDismiss is never called.
        // XPopup plays the dismiss animation before it removes the popup and calls doAfterDismiss.
        showing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        doAfterDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            onDestroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && contentView != null && !isInside(contentView, event)) {
            if (isDismissOnTouchOutside()) {
                dismiss();
            }
            return !popupInfo.isClickThrough;
        }
        return !popupInfo.isClickThrough || super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && showing) {
            if (!onBackPressed() && isDismissOnBackPressed()) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static boolean isInside(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() && y <= view.getBottom();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
