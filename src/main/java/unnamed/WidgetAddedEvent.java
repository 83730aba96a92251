package unnamed;

/** EventBus: a widget was added to the launcher slot [widgetId] (AppWidgetSelectAct closes for that slot). */
public class WidgetAddedEvent {
    private final int widgetId;

    public WidgetAddedEvent(int widgetId) {
        this.widgetId = widgetId;
    }

    public int getWidgetId() {
        return widgetId;
    }
}
