/*
 * Shows one pet as a floating overlay window (TYPE_APPLICATION_OVERLAY from Android O, TYPE_PHONE
 * before) that plays its Lottie view and is walked about by PetAnimHelper through the PetViewHost
 * methods. The window position lives in the shared LayoutParams, which getCurX/getCurY read and
 * moveTo clamps and writes, so the walk and a finger drag move the same x and y. refresh adds the
 * window and restarts the walk, and hide stops the walk and removes the window.
 */
package com.dalritro.pipi.wallpaper.pet;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.dalritro.pipi.wallpaper.R;

import unnamed.PetAnimHelper;
import unnamed.PetManager;
import unnamed.PetViewHost;

/**
 * One pet walking on the desktop: a floating window (application overlay) showing the pet's Lottie animation,
 * walked about by {@link PetAnimHelper}; it can be dragged, and a tap opens the pet dialog of {@link PetService}.
 */
public class PetView4Float extends FrameLayout implements PetViewHost {

    public PetBean mPetBean;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final LottieAnimationView lottieView;
    private final PetAnimHelper petAnimHelper;
    /**
     * Whether the view is in the window manager; it gates addView, removeView and
     * updateViewLayout.
     */
    private boolean added;
    /**
     * lastRaw* give each move's delta, while downRaw* keep the press point for the tap test.
     */
    private float lastRawX;
    private float lastRawY;
    private float downRawX;
    private float downRawY;

    public PetView4Float(@NonNull Context context, @NonNull PetBean bean) {
        super(context);
        mPetBean = bean;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.layout_pet_view_window, this);
        lottieView = findViewById(R.id.lottiePet);
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so key input keeps going to the app underneath; NO_LIMITS lets the window
        // extend past the screen's edges.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = PetManager.INSTANCE.getLayoutDimens().getDialogWidth();
        params.height = PetManager.INSTANCE.getLayoutDimens().getDialogHeight();
        params.x = 0;
        params.y = PetManager.INSTANCE.getLayoutDimens().topLimit();
        petAnimHelper = new PetAnimHelper(this);
    }

    public PetBean getBean() {
        return mPetBean;
    }

    public PetBean getPetBean() {
        return mPetBean;
    }

    public PetBean currentPetBean() {
        return mPetBean;
    }

    /** Shows the pet window (when it is not shown yet) and starts its walk again. */
    public PetView4Float refresh() {
        // If addView throws, added stays false and the walk is not started, so a later refresh
        // tries to add the window again.
        if (!added) {
            try {
                windowManager.addView(this, params);
                added = true;
            } catch (Exception e) {
                return this;
            }
        }
        setVisibility(View.VISIBLE);
        petAnimHelper.stopAnimation();
        petAnimHelper.startAnimation();
        return this;
    }

    /** Stops the pet and takes its window away. */
    public void hide() {
        petAnimHelper.stopAnimation();
        if (added) {
            try {
                windowManager.removeView(this);
            } catch (Exception ignored) {
            }
            // This is cleared even when removal throws, so the next refresh adds the window again.
            added = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling the running animator keeps the walk from moving the window under the
                // finger; ACTION_UP starts the walk again.
                if (petAnimHelper.currentAnimator() != null) {
                    petAnimHelper.currentAnimator().cancel();
                }
                lastRawX = downRawX = event.getRawX();
                lastRawY = downRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen-based, so the delta stays right while the window
                // moves under the finger.
                moveTo(getCurX() + (int) (event.getRawX() - lastRawX), getCurY() + (int) (event.getRawY() - lastRawY));
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // A press counts as a tap when it ends less than TAP_SLOP (10 px) from where it
                // began on both axes. Down at (100, 200) and up at (106, 203) is a tap; up at
                // (115, 200) is a drag.
                if (Math.abs(event.getRawX() - downRawX) < TAP_SLOP && Math.abs(event.getRawY() - downRawY) < TAP_SLOP) {
                    // PetManager holds the binder weakly; with no live binder, a tap only restarts
                    // the walk.
                    java.lang.ref.WeakReference<PetService.PetBinder> ref = PetManager.INSTANCE.getBinderRef();
                    PetService.PetBinder binder = ref == null ? null : ref.get();
                    if (binder != null) {
                        binder.showPetDialog(mPetBean);
                    }
                }
                petAnimHelper.startAnimation();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static final int TAP_SLOP = 10;

    @Override
    public int getBorderWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getBorderHeight() {
        PetManager.LayoutDimens dimens = PetManager.INSTANCE.getLayoutDimens();
        return ScreenUtils.getScreenHeight() - dimens.navInset();
    }

    @Override
    public int getPetWidth() {
        return params.width;
    }

    @Override
    public int getPetHeight() {
        return params.height;
    }

    @Override
    public int getCurX() {
        return params.x;
    }

    @Override
    public int getCurY() {
        return params.y;
    }

    @NonNull
    @Override
    public LottieAnimationView getLottieView() {
        return lottieView;
    }

    @NonNull
    @Override
    public String buildBubbleText(@NonNull PetAnimLottie lottie) {
        return PetManager.INSTANCE.getPetAnimFile(mPetBean, lottie).getAbsolutePath();
    }

    @Override
    public void moveTo(int x, int y) {
        PetManager.LayoutDimens dimens = PetManager.INSTANCE.getLayoutDimens();
        // Clamps x to 0..screenWidth-width. With a 1080 px screen and a 300 px window, 900 becomes
        // 780 and -20 becomes 0. y is held to topLimit..screenHeight-bottomInset-navInset, and the
        // lower bound wins if that range is empty.
        params.x = Math.max(0, Math.min(x, ScreenUtils.getScreenWidth() - params.width));
        params.y = Math.max(dimens.topLimit(), Math.min(y, ScreenUtils.getScreenHeight() - dimens.bottomInset() - dimens.navInset()));
        // Before the window is added, only the params change; refresh uses them when it adds the
        // window.
        if (added) {
            try {
                windowManager.updateViewLayout(this, params);
            } catch (Exception ignored) {
            }
        }
    }
}
