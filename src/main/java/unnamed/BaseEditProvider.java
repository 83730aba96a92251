package unnamed;

import android.content.Context;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean;
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean;
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean;
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher;
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One editable widget style in the widget editor (WidgetDetailAct, WidgetDetailListAdapter): it inflates the
 * style's preview layout, lists the edit options of its configuration, applies each option the user changes to
 * the preview, and gives back its configuration as JSON to save.
 * <p>
 * The styles override these steps under different names; the editor calls the canonical steps below
 * ({@link #createView()}, {@link #onEditChanged(EditConfig)}, {@link #configToJson()}, {@link #onSaved()}), and each
 * step calls every name a style may override for it (a style overrides one of them; the others do nothing here).
 */
public abstract class BaseEditProvider {

    private WidgetInfo info;
    private View contentView;
    private ViewGroup container;
    private Context context;
    private WidgetProviderScene scene = WidgetProviderScene.WIDGET_DETAIL;

    public BaseEditProvider(WidgetInfo info) {
        this.info = info;
    }

    // ---- the edited widget and its preview view ----

    public WidgetInfo getWidgetInfo() { return info; }

    public void setWidgetInfo(WidgetInfo info) { this.info = info; }

    public WidgetProviderScene getScene() { return scene; }

    public void setScene(WidgetProviderScene scene) { this.scene = scene; }

    public View getContentView() { return contentView; }

    public View getRootView() { return contentView; }

    public View getPreviewView() { return contentView; }

    public View getView() { return contentView; }

    public View getWidgetView() { return contentView; }

    public Context getContext() { return context; }

    // ---- canonical steps the editor calls ----

    /** Remembers the editor cell that will show this preview. */
    public void bindWidget(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void prepare(Context context) {
        this.context = context;
    }

    /** The style's preview layout for its widget code (the first layout any of its layout methods gives). */
    public int resolveLayoutId() {
        String code = info.getWidgetCode();
        int[] ids = {getLayoutRes(code), getLayoutId(code), getLayoutResId(code), getPreviewLayoutId(code),
                getLayoutForType(code)};
        for (int id : ids) if (id != 0) return id;
        return 0;
    }

    /** Inflates the preview once and lets the style fill it from its configuration. */
    public View createView() {
        if (contentView != null) return contentView;
        Context ctx = context != null ? context : (container != null ? container.getContext() : null);
        if (ctx == null) throw new IllegalStateException("bindWidget() first");
        context = ctx;
        int layout = resolveLayoutId();
        contentView = layout != 0
                ? LayoutInflater.from(ctx).inflate(layout, container != null ? container : new FrameLayout(ctx), false)
                : new FrameLayout(ctx);
        setup(ctx);
        setupView(ctx);
        initialize(ctx);
        initWidgetView(ctx);
        loadView(ctx);
        bind(ctx);
        bindPreview(ctx);
        bindView(ctx);
        bindView();
        bindViews(ctx);
        applyStyle(ctx);
        refreshContent(ctx);
        applyConfig();
        return contentView;
    }

    /** The preview became visible: start its layout animations. */
    public void onWindowVisible() {
        scheduleAnimations();
        playLayoutAnimation();
    }

    /** The edit options of this style, in the order the editor shows them. */
    public List<EditConfig> editOptions() {
        List<EditConfig> list = getEditConfigs();
        if (list == null || list.isEmpty()) list = getPages();
        return list != null ? list : Collections.<EditConfig>emptyList();
    }

    /** The user changed an edit option (the option object already holds the new value): redraw the preview. */
    public void onEditChanged(EditConfig option) {
        if (option instanceof EditConfig.TextColor) {
            ColorBean c = ((EditConfig.TextColor) option).getTextColor();
            applyTextColor(c);
            setTextColor(c);
            updateTextColor(c);
        } else if (option instanceof EditConfig.BackgroundColor) {
            BackgroundColorChoose c = ((EditConfig.BackgroundColor) option).getBackgroundColor();
            applyBackgroundColor(c);
            setBackgroundColor(c);
            updateBackgroundColor(c);
            onBackgroundColorChosen(c);
        } else if (option instanceof EditConfig.Alpha) {
            int a = ((EditConfig.Alpha) option).getAlpha();
            applyAlpha(a);
            setAlpha(a);
            updateAlpha(a);
            onAlphaChanged(a);
        } else if (option instanceof EditConfig.TimeFormat) {
            applyTimeFormat(((EditConfig.TimeFormat) option).is24HourFormat());
        } else if (option instanceof EditConfig.StudentGender) {
            updateGender(((EditConfig.StudentGender) option).getGender());
        } else if (option instanceof EditConfig.IconColumnNum) {
            onIconColumnNumChanged(((EditConfig.IconColumnNum) option).getIconColumnNumBean());
        } else if (option instanceof EditConfig.IconCorner) {
            onIconCornerChanged((EditConfig.IconCorner) option);
        } else if (option instanceof EditConfig.AppSelect) {
            QuickStartAppBean app = ((EditConfig.AppSelect) option).getQuickBean();
            if (app != null) replaceSelectedApp(app);
        } else if (option instanceof EditConfig.PhotoSelect) {
            setSelectedFileUrl(((EditConfig.PhotoSelect) option).getFileUrl());
        } else if (option instanceof EditConfig.CustomText) {
            String text = ((EditConfig.CustomText) option).getText();
            updateText(text);
            updateClickText();
            refreshText();
            refreshPreview();
            refreshLayout();
        } else if (option instanceof EditConfig.CustomAvatar) {
            updateAvatar();
            refreshView();
        } else if (option instanceof EditConfig.WoodenFishTappingMethod) {
            setAutoClick(((EditConfig.WoodenFishTappingMethod) option).getAuto());
        } else if (option instanceof EditConfig.DesktopAudioSetting) {
            updateDesktopAudio();
        } else if (option instanceof EditConfig.MemorialDaySetting) {
            refreshPreview();
            refreshLayout();
        } else if (option instanceof EditConfig.MultiPhotoSelect) {
            List<?> photos = ((EditConfig.MultiPhotoSelect) option).getPhotos();
            for (int i = 0; i < photos.size(); i++) {
                loadPhotoAt(i);
                refreshPhoto(i);
            }
        } else if (option instanceof EditConfig.PictureBorder) {
            updateBorder();
        } else {
            refreshPreview();
            refreshView();
        }
    }

    /** Weather for the preview (styles showing weather). */
    public void onWeather(WeatherFetcher.LocationWeather weather) {
        onWeatherUpdated(weather);
        updateWeather(weather);
    }

    /** The style's configuration as JSON, to save in the widget's {@code configJson}. */
    public String configToJson() {
        String json = toJsonString();
        if (json == null) json = getConfigJson();
        if (json == null) json = serializeConfig();
        return json;
    }

    /** The widget was saved: the styles' save hooks (reports). */
    public void onSaved() {
        onSave();
        saveEdit();
        submitConfig();
        reportEditEvent();
        trackAvatarEvent();
        launchDetail();
        reportWeather();
    }

    /** Whether this style edits widgets of [code]. */
    public boolean handles(String code) {
        return supportsCode(code) || isCodeSupported(code);
    }

    // ---- the names the styles override (all optional) ----

    public int getLayoutRes(String code) { return 0; }
    public int getLayoutId(String code) { return 0; }
    public int getLayoutResId(String code) { return 0; }
    public int getPreviewLayoutId(String code) { return 0; }
    public int getLayoutForType(String type) { return 0; }

    public List<EditConfig> getEditConfigs() { return null; }
    public List<EditConfig> getPages() { return null; }
    public List<Size> getPreviewSizes() { return Collections.emptyList(); }

    public void setup(Context context) {}
    public void setupView(Context context) {}
    public void initialize(Context context) {}
    public void initWidgetView(Context context) {}
    public void loadView(Context context) {}
    public void bind(Context context) {}
    public void bindPreview(Context context) {}
    public void bindView(Context context) {}
    public void bindView() {}
    public void bindViews(Context context) {}
    public void applyStyle(Context context) {}
    public void refreshContent(Context context) {}
    public void applyConfig() {}
    public void scheduleAnimations() {}
    public void playLayoutAnimation() {}

    public void applyTextColor(ColorBean bean) {}
    public void setTextColor(ColorBean bean) {}
    public void updateTextColor(ColorBean bean) {}
    public void applyBackgroundColor(BackgroundColorChoose choose) {}
    public void setBackgroundColor(BackgroundColorChoose choose) {}
    public void updateBackgroundColor(BackgroundColorChoose choose) {}
    public void onBackgroundColorChosen(BackgroundColorChoose choose) {}
    public void applyAlpha(int alpha) {}
    public void setAlpha(int alpha) {}
    public void updateAlpha(int alpha) {}
    public void onAlphaChanged(int alpha) {}
    public void applyTimeFormat(boolean is24Hour) {}
    public void updateGender(int gender) {}
    public void onIconColumnNumChanged(IconColumnNumBean bean) {}
    public void onIconCornerChanged(EditConfig.IconCorner corner) {}
    public void replaceSelectedApp(QuickStartAppBean bean) {}
    public void setSelectedFileUrl(String url) {}
    public void setCallback(AppSelectListener callback) {}
    public void handleEvent(AppSelectListener listener) {}
    public ArrayList<QuickStartAppBean> getDefaultApps() { return new ArrayList<>(); }
    public void updateText(String text) {}
    public void updateClickText() {}
    public void refreshText() {}
    public void refreshPreview() {}
    public void refreshLayout() {}
    public void refreshView() {}
    public void updateAvatar() {}
    public ArrayList<CustomAvatarBean> getAvatarBeans() { return new ArrayList<>(); }
    public void setAutoClick(boolean auto) {}
    public void updateDesktopAudio() {}
    public void loadPhotoAt(int position) {}
    public void loadPhotoItem(int position, int index) {}
    public void refreshPhoto(int position) {}
    public void updateBorder() {}
    public void onWeatherUpdated(WeatherFetcher.LocationWeather weather) {}
    public void updateWeather(WeatherFetcher.LocationWeather weather) {}
    /** How many days of forecast the style's weather shows. */
    public int getDailyNum2() { return 1; }
    public int getDailyNum3() { return 1; }

    public String toJsonString() { return null; }
    public String getConfigJson() { return null; }
    public String serializeConfig() { return null; }
    public String getEditorKey() { return info.getWidgetCode(); }

    public void onSave() {}
    public void saveEdit() {}
    public void submitConfig() {}
    public void reportEditEvent() {}
    public void trackAvatarEvent() {}
    public void launchDetail() {}
    public void reportWeather() {}

    public boolean supportsCode(String code) { return false; }
    public boolean isCodeSupported(String code) { return false; }
    public boolean isCustomDialType(String type) { return false; }
}
