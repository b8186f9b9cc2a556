package com.zalviren.kuxing.eventbus.Dynamic;

/**
 * Posted after a dynamic was published or changed; true asks the lists to refresh.
 */
public class DynamicRefreshEvent {

    private boolean refresh;

    public DynamicRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
