/*
 * Builds an editor screen from one of two intent shapes: a serialized catalog bean, or a
 * WidgetInfo as JSON. Either can come with an optional launcher widget id. Each WidgetInfo becomes
 * an edit provider through EditProviderFactory, and one provider is selected whenever the preview
 * pager comes to rest. The selected provider fills the option panel, whose views report changes
 * back to it, and it also sets the static State other code reads. Saving is a round trip:
 * onSaveClicked hands the selected widget to WidgetDataLoader, onDispatch writes it, and
 * onWidgetSaved places it and closes the screen. Loader callbacks can replace the provider list,
 * which resets the selection.
 */
package com.dalritro.pipi.wallpaper.widget_new.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean;
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager;
import com.dalritro.pipi.wallpaper.widget_new.adapter.WidgetDetailListAdapter;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundAlphaView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ClockTimeFormatView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CurAppView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomAreaView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomTextInputView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconCornerView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.MemorialDaySettingView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.MultiPhotoSelectView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.PicturePollingIntervalView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.SpecialEffectsSelectView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.StudentGenderView;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.TextColorView;
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig;
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditProviderFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSelectListener;
import unnamed.BaseEditProvider;
import unnamed.WidgetCallback;
import unnamed.WidgetDataLoader;
import unnamed.WidgetInfo;

/**
 * The widget editor: a swipeable preview of each size of the widget style (WidgetDetailListAdapter over the styles'
 * edit providers), the edit options of the shown one, and the save button. Saving goes through
 * WidgetDataLoader.onWidgetClicked (the VIP / ad gate); once it lets the save through, the configuration is stored
 * (RecordDao) and the widget is placed: into the launcher slot it was opened for, else pinned to the desktop.
 * <p>
 * Opened from the catalog ({@link #startFromBean}), from "my widgets" ({@link #startForWidget}) and from a placed
 * widget ({@link #createIntent}). While it is on screen {@link State} tells the edit views and styles, for their
 * reports, which widget is edited and how it is unlocked.
 */
public class WidgetDetailAct extends BaseWidgetActivity implements WidgetCallback {

    /**
     * KEY_BEAN and KEY_INFO are alternatives. initViews takes the serialized catalog bean when
     * there is one and reads the JSON WidgetInfo only otherwise.
     */
    private static final String KEY_INFO = "widget_detail_info";
    private static final String KEY_BEAN = "widget_detail_bean";
    /**
     * When this extra is absent, initViews reads 0, which onWidgetSaved takes as "no launcher
     * slot, pin a new widget".
     */
    private static final String KEY_APP_WIDGET_ID = "widget_detail_app_widget_id";
    private static final String KEY_SOURCE = "widget_detail_source";

    /** The editor on screen, as the edit views and styles read it. */
    public static final class State {
        /**
         * A weak reference, so the static State cannot keep a destroyed activity in memory;
         * onDestroy also compares it to clear only its own State.
         */
        private final WeakReference<WidgetDetailAct> ref;
        private final String widgetCode;
        private final String unlockWay;
        private final String trackSource;
        /**
         * Holds the style's config data as it was when select ran. State is immutable and rebuilt
         * only on a new selection, so later edits do not show up here.
         */
        private final String trackExtra;

        State(WidgetDetailAct act, String widgetCode, String unlockWay, String trackSource, String trackExtra) {
            this.ref = new WeakReference<>(act);
            this.widgetCode = widgetCode;
            this.unlockWay = unlockWay;
            this.trackSource = trackSource;
            this.trackExtra = trackExtra;
        }

        public WeakReference<WidgetDetailAct> getActRef() { return ref; }

        /**
         * Returns the same reference as getActRef.
         */
        public WeakReference<WidgetDetailAct> getActivityRef() { return ref; }

        public String getWidgetCode() { return widgetCode; }

        /** How the widget is unlocked: its catalog VIP status (0 ad, 1 VIP, 2 free) as text. */
        public String getUnlockWay() { return unlockWay; }

        public String getTrackSource() { return trackSource; }

        public String getTrackExtra() { return trackExtra; }
    }

    // The same state under the names its readers use.
    public static State current;
    /**
     * Within this class these fields are written only together, in setState, so they hold the same
     * State.
     */
    public static State currentState;
    public static State detailInfo;
    public static State actHolder;
    public static State actState;

    /**
     * Every accessor here returns current.
     */
    public static State current() { return current; }
    public static State currentState() { return current; }
    public static State getCurrentState() { return current; }
    public static State getWidgetState() { return current; }
    public static State getState() { return current; }
    public static State getActivityHolder() { return current; }
    public static State getEntryHolder() { return current; }

    /**
     * Writes each name so that readers of any of them see the same State. select sets a new one;
     * onDestroy sets null.
     */
    private static void setState(State state) {
        current = state;
        currentState = state;
        detailInfo = state;
        actHolder = state;
        actState = state;
    }

    // ---- starting it ----

    /** Editor of the widget placed as [appWidgetId] (its tap). */
    public static Intent createIntent(Context context, int appWidgetId, WidgetInfo info) {
        Intent intent = new Intent(context, WidgetDetailAct.class);
        intent.putExtra(KEY_APP_WIDGET_ID, appWidgetId);
        intent.putExtra(KEY_INFO, GsonUtils.toJson(info));
        // Starting an activity from a context that is not an Activity, such as a widget receiver,
        // needs FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Editor of a catalog style (WidgetCategoryFragment); [source] is the catalog tab. */
    public static void startFromBean(Context context, String source, WidgetInfoBean bean) {
        Intent intent = new Intent(context, WidgetDetailAct.class);
        // The bean is Serializable; initViews reads it back with getSerializableExtra.
        intent.putExtra(KEY_BEAN, bean);
        intent.putExtra(KEY_SOURCE, source);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Editor of a saved widget (MyWidgetFragment). */
    public static void startForWidget(Context context, WidgetInfo info) {
        Intent intent = new Intent(context, WidgetDetailAct.class);
        // The same JSON shape createIntent uses; initViews parses it with GsonUtils.
        intent.putExtra(KEY_INFO, GsonUtils.toJson(info));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- the screen ----

    private final WidgetDataLoader loader = new WidgetDataLoader();
    private final WidgetDetailListAdapter adapter = new WidgetDetailListAdapter();
    /**
     * Kept in the same order as the adapter's pages, so a pager position indexes it directly.
     */
    private final List<BaseEditProvider> providers = new ArrayList<>();
    /**
     * Set only when opened from the catalog. It is null otherwise, which initData checks for and
     * onSaveClicked passes to the loader as it is.
     */
    private WidgetInfoBean catalogBean;
    private int appWidgetId;
    /**
     * -1 means nothing is selected; each use of providers.get(selected) checks the range first.
     */
    private int selected = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_widget_new_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The callback is registered before initData can start a load, so the load's results reach
        // this screen.
        loader.assignWidgetCallback(this);
        Intent intent = getIntent();
        // 0 when the extra is missing, i.e. when opened from the catalog or from "my widgets".
        appWidgetId = intent.getIntExtra(KEY_APP_WIDGET_ID, 0);
        String source = intent.getStringExtra(KEY_SOURCE);
        // The base source is set only when one was passed; otherwise getSource keeps whatever it
        // returned before.
        if (source != null) setSource(source);

        List<WidgetInfo> infos = new ArrayList<>();
        Object bean = intent.getSerializableExtra(KEY_BEAN);
        // instanceof also rejects a missing extra, so a null bean falls through to the JSON path.
        if (bean instanceof WidgetInfoBean) {
            catalogBean = (WidgetInfoBean) bean;
            List<WidgetInfoBean> sizes = catalogBean.getSubWidgets();
            // A family whose subWidgets lists a 2x2 and a 4x2 style gives two preview pages. An
            // entry without sub-widgets gives one page, for itself.
            if (sizes != null && !sizes.isEmpty()) {
                for (WidgetInfoBean b : sizes) infos.add(fromBean(b));
            } else {
                infos.add(fromBean(catalogBean));
            }
        } else {
            String json = intent.getStringExtra(KEY_INFO);
            WidgetInfo info = json != null ? GsonUtils.fromJson(json, WidgetInfo.class) : null;
            // With neither a bean nor JSON, infos stays empty: the pager shows nothing and save
            // does nothing, since selected stays -1.
            if (info != null) infos.add(info);
        }

        RecyclerView rv = findViewById(R.id.rvWidgetPreview);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        // Snaps the pager to one preview per page. The idle check below then picks the page that
        // is fully visible.
        new PagerSnapHelper().attachToRecyclerView(rv);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The selection changes only once scrolling has stopped, not during a fling.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    // -1 when no item is fully visible; the current selection is then kept.
                    int pos = ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
                    if (pos >= 0) select(pos);
                }
            }
        });
        showProviders(infos);

        AddWidgetButton save = findViewById(R.id.abSaveWidget);
        save.setOnClickListener(v -> onSaveClicked());
    }

    @Override
    public void initData() {
        super.initData();
        // The family's other sizes, when the catalog entry did not list them.
        if (catalogBean != null && (catalogBean.getSubWidgets() == null || catalogBean.getSubWidgets().isEmpty())
                && catalogBean.getWidgetCode() != null) {
            // Only a catalog entry that listed no sizes is loaded. The loader answers through the
            // WidgetCallback methods below, and those can replace the pages.
            loader.loadWidgetDetail(catalogBean.getWidgetCode());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static State only if it still belongs to this activity. A newer editor may
        // already have set its own State, and that must not be wiped.
        if (current != null && current.getActRef().get() == this) setState(null);
    }

    private WidgetInfo fromBean(WidgetInfoBean bean) {
        // toMyAppWidgetPo does not set vipStatus, so it is copied here. select later turns it into
        // the unlock way.
        WidgetInfo info = bean.toMyAppWidgetPo();
        info.setVipStatus(bean.getVipStatus());
        return info;
    }

    private void showProviders(List<WidgetInfo> infos) {
        // Replaces every provider. The adapter gets a new list object rather than the providers
        // field itself.
        providers.clear();
        for (WidgetInfo info : infos) {
            BaseEditProvider provider = EditProviderFactory.create(info);
            // Infos the factory returns no provider for are dropped, so pager positions count only
            // supported styles.
            if (provider != null) providers.add(provider);
        }
        adapter.setList(new ArrayList<>(providers));
        // Reset before select(0), because select ignores a position equal to selected. Without the
        // reset, a reload while page 0 was shown would not refresh the options or the State.
        selected = -1;
        if (!providers.isEmpty()) select(0);
    }

    private void select(int position) {
        // Repeated idle callbacks on the same page do not rebuild the panel, and positions past
        // the end are ignored.
        if (position == selected || position >= providers.size()) return;
        selected = position;
        BaseEditProvider provider = providers.get(position);
        WidgetInfo info = provider.getWidgetInfo();
        Integer vip = info.getVipStatus();
        // A null VIP status becomes an empty unlock way; a status of 1 becomes "1".
        setState(new State(this, info.getWidgetCode(), vip != null ? String.valueOf(vip) : "", getSource(), info.getConfigData()));
        TextView title = findViewById(R.id.tvTitle);
        if (title != null) title.setText(info.getTitle());
        showOptions(provider);
    }

    /** One edit view per option of the shown style; a change goes back to the style's preview. */
    private void showOptions(BaseEditProvider provider) {
        LinearLayout panel = findViewById(R.id.llEditOptions);
        // Old edit views are removed first, so the panel shows only the options of the current
        // selection.
        panel.removeAllViews();
        for (EditConfig option : provider.editOptions()) {
            View view = null;
            if (option instanceof EditConfig.TextColor) {
                TextColorView v = new TextColorView(this, null);
                v.selectTextColor((EditConfig.TextColor) option);
                // The colour, background, time format and gender views build a new EditConfig from
                // each choice.
                v.setListeners(colorBean -> provider.onEditChanged(new EditConfig.TextColor(colorBean)));
                view = v;
            } else if (option instanceof EditConfig.BackgroundColor) {
                BackgroundColorView v = new BackgroundColorView(this, null);
                v.selectBackgroundColor((EditConfig.BackgroundColor) option);
                v.setListeners(choose -> provider.onEditChanged(new EditConfig.BackgroundColor(choose)));
                view = v;
            } else if (option instanceof EditConfig.Alpha) {
                EditConfig.Alpha alpha = (EditConfig.Alpha) option;
                BackgroundAlphaView v = new BackgroundAlphaView(this);
                v.applyAlpha(alpha);
                v.setListeners(value -> {
                    // The alpha, icon column and app views mutate the option shown and pass that
                    // same object back, so it holds the latest value.
                    alpha.setAlpha(value);
                    provider.onEditChanged(alpha);
                });
                view = v;
            } else if (option instanceof EditConfig.TimeFormat) {
                ClockTimeFormatView v = new ClockTimeFormatView(this);
                v.setTimeFormat((EditConfig.TimeFormat) option);
                v.setListener(is24 -> provider.onEditChanged(new EditConfig.TimeFormat(is24)));
                view = v;
            } else if (option instanceof EditConfig.CustomText) {
                CustomTextInputView v = new CustomTextInputView(this, null);
                v.update((EditConfig.CustomText) option);
                // The custom text and icon corner views hand their config straight to the
                // provider.
                v.setListener(provider::onEditChanged);
                view = v;
            } else if (option instanceof EditConfig.StudentGender) {
                StudentGenderView v = new StudentGenderView(this);
                v.setGender((EditConfig.StudentGender) option);
                v.setListener(gender -> provider.onEditChanged(new EditConfig.StudentGender(gender)));
                view = v;
            } else if (option instanceof EditConfig.IconColumnNum) {
                EditConfig.IconColumnNum column = (EditConfig.IconColumnNum) option;
                IconColumnView v = new IconColumnView(this);
                v.update(column.getIconColumnNumBean());
                v.setListener(bean -> {
                    column.setIconColumnNumBean(bean);
                    provider.onEditChanged(column);
                });
                view = v;
            } else if (option instanceof EditConfig.IconCorner) {
                IconCornerView v = new IconCornerView(this);
                v.update((EditConfig.IconCorner) option);
                v.setListener(provider::onEditChanged);
                view = v;
            } else if (option instanceof EditConfig.AppSelect) {
                // the app tapped in the preview, or picked from the installed apps to take its place
                EditConfig.AppSelect app = (EditConfig.AppSelect) option;
                CurAppView v = new CurAppView(this);
                if (app.getQuickBean() != null) v.update(app.getQuickBean());
                v.setLocalAppList(provider.getDefaultApps());
                v.setListener(bean -> {
                    app.setQuickBean(bean);
                    provider.onEditChanged(app);
                });
                // Unlike the view's listener above, this one does not call onEditChanged. It
                // carries a pick made from the provider's side into the option and the CurAppView.
                // This local name hides the selected field inside this branch.
                AppSelectListener selected = bean -> {
                    app.setQuickBean(bean);
                    v.update(bean);
                };
                provider.setCallback(selected);
                provider.handleEvent(selected);
                view = v;
            } else if (option instanceof EditConfig.MultiPhotoSelect) {
                MultiPhotoSelectView v = new MultiPhotoSelectView(this);
                v.updateAspectRatios(provider.getPreviewSizes());
                v.update((EditConfig.MultiPhotoSelect) option);
                v.setSelectedListener(new MultiPhotoSelectView.OnPhotoSelectedListener() {
                    @Override
                    public void onPhotoClicked(int groupPosition, int photoPosition) {
                        // A tapped photo slot is loaded by the provider. A removal reports the
                        // whole option object again.
                        provider.loadPhotoItem(groupPosition, photoPosition);
                    }

                    @Override
                    public void onPhotoRemoved(int groupPosition) {
                        provider.onEditChanged(option);
                    }
                });
                view = v;
            } else if (option instanceof EditConfig.PicturePollingInterval) {
                PicturePollingIntervalView v = new PicturePollingIntervalView(this);
                v.update((EditConfig.PicturePollingInterval) option);
                // The interval, effects and memorial day views report without a value. The option
                // object they were given is passed back, so the provider receives its current
                // contents.
                v.setListener(() -> provider.onEditChanged(option));
                view = v;
            } else if (option instanceof EditConfig.SpecialEffects) {
                SpecialEffectsSelectView v = new SpecialEffectsSelectView(this);
                v.update((EditConfig.SpecialEffects) option);
                v.setListener(() -> provider.onEditChanged(option));
                view = v;
            } else if (option instanceof EditConfig.MemorialDaySetting) {
                MemorialDaySettingView v = new MemorialDaySettingView(this);
                v.update((EditConfig.MemorialDaySetting) option);
                v.setListener(() -> provider.onEditChanged(option));
                view = v;
            } else if (option instanceof EditConfig.CustomAreaWeather) {
                // the area's weather goes to the preview
                CustomAreaView v = new CustomAreaView(this);
                // The weather option does not go through onEditChanged. The chosen location goes
                // to EditProviderFactory.loadWeather, and fromDialog is not used.
                v.setListener((location, fromDialog) -> EditProviderFactory.loadWeather(this, provider, location));
                v.update((EditConfig.CustomAreaWeather) option);
                view = v;
            }
            // Options of any other type get no view and cannot be edited here.
            if (view != null) panel.addView(view);
        }
    }

    // ---- saving ----

    private void onSaveClicked() {
        // Nothing happens before a provider is selected, e.g. when no style had a provider.
        if (selected < 0 || selected >= providers.size()) return;
        WidgetInfo info = providers.get(selected).getWidgetInfo();
        // catalogBean is null when the editor was opened from a saved or placed widget.
        loader.onWidgetClicked(this, info, catalogBean, 1);
    }

    @Override
    public void onDispatch(int type) {
        // Checked again because a loader callback may have replaced the providers since the save
        // was tapped.
        if (selected < 0 || selected >= providers.size()) return;
        BaseEditProvider provider = providers.get(selected);
        WidgetInfo info = provider.getWidgetInfo();
        // The configuration is stored as JSON in the alias; a null result keeps the old alias.
        String json = provider.configToJson();
        if (json != null) info.setAlias(json);
        provider.onSaved();
        // An id of 0 marks a widget not stored yet. It is inserted along with its page position; a
        // stored widget is updated instead. getWidgetAction uses the same rule.
        if (info.getId() == 0) {
            loader.saveWidget(info, selected);
        } else {
            loader.updateWidget(info);
        }
    }

    @Override
    public void onWidgetSaved(WidgetInfo info, int position) {
        // 0 means no launcher slot was passed. With a slot, the saved widget is bound to it;
        // otherwise a pin of a new widget is requested.
        if (appWidgetId != 0) {
            NewAppWidgetManager.INSTANCE.addWidget(this, info, appWidgetId);
        } else {
            NewAppWidgetManager.INSTANCE.requestPinWidget(this, info);
        }
        // The screen closes in both cases, right after the placement call.
        finish();
    }

    @Override
    public void onWidgetLoaded(WidgetInfo info) {
        // A single loaded widget replaces every page.
        List<WidgetInfo> infos = new ArrayList<>();
        infos.add(info);
        showProviders(infos);
    }

    @Override
    public void onWidgetListLoaded(List<WidgetInfoBean> list) {
        // A null or empty list keeps the current pages.
        if (list == null || list.isEmpty()) return;
        List<WidgetInfo> infos = new ArrayList<>();
        for (WidgetInfoBean b : list) infos.add(fromBean(b));
        showProviders(infos);
    }

    /**
     * Load errors are ignored; the screen keeps what it shows.
     */
    @Override
    public void showError(int code) {
    }

    // ---- what the edit views and styles read for their reports ----

    public String getWidgetCode() {
        // Reads the static State, not this activity's own fields. It returns the code of whichever
        // editor set State last, or "" once State has been cleared.
        return current != null ? current.getWidgetCode() : "";
    }

    /**
     * This and the methods below return either the source or the widget title, under the name each
     * reader uses.
     */
    public String getCodeOf() { return getWidgetCode(); }

    public String resolveSource() { return getSource(); }

    public String getTrackSource() { return getSource(); }

    public String getPageName() { return getSource(); }

    public String getTrackTitle() { return getWidgetTitle(); }

    public String getTrackRemark() { return getWidgetTitle(); }

    public String buildTrackContent() { return getWidgetTitle(); }

    /** The style's name, as the transparency report names it. */
    public String getThemeName() { return getWidgetTitle(); }

    public String getAvatarLibrary() { return getSource(); }

    /** Whether the widget is being added (new) or edited (saved before). */
    public String getWidgetAction() {
        if (selected < 0 || selected >= providers.size()) return "";
        // "add" for an id of 0 and "edit" otherwise; "" when nothing is selected.
        return providers.get(selected).getWidgetInfo().getId() == 0 ? "add" : "edit";
    }

    public String buildTrackId() {
        if (selected < 0 || selected >= providers.size()) return "";
        // The stored id as text, so "0" for a widget not saved yet.
        return String.valueOf(providers.get(selected).getWidgetInfo().getId());
    }
}
