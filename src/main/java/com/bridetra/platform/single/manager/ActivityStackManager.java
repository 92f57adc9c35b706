/*
 * Keeps one process-wide ContainerHolder that records the current container activity and the
 * listener for its events. DKContainerActivity registers itself as both in onCreate and clears
 * both in onDestroy only if it is still the registered one, so callers can find null between
 * containers.
 */
package com.bridetra.platform.single.manager;

import com.bridetra.platform.single.ui.DKContainerActivity;

/**
 * Holds the container activity and the listener that receives its events.
 */
public class ActivityStackManager {
    private static ActivityStackManager instance;
    private final ContainerHolder containerHolder = new ContainerHolder();

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public ContainerHolder getContainerHolder() {
        return containerHolder;
    }

    public interface EventListener {
        /**
         * DKContainerActivity turns code into its activity result.
         */
        void onEvent(int code, Object data);
    }

    public static class ContainerHolder {
        private DKContainerActivity containerActivity;
        private EventListener eventListener;

        public DKContainerActivity getContainerActivity() {
            return containerActivity;
        }

        public void setContainerActivity(DKContainerActivity containerActivity) {
            this.containerActivity = containerActivity;
        }

        public EventListener getEventListener() {
            return eventListener;
        }

        public void setEventListener(EventListener eventListener) {
            this.eventListener = eventListener;
        }
    }
}
