package com.bridetra.platform.single.ui;

import android.os.Bundle;

import com.bridetra.platform.single.manager.ActivityStackManager;

/**
 * The container activity: while it lives it is the container holder's activity and event
 * listener. An event's code becomes its activity result.
 */
public class DKContainerActivity extends DKBaseActivity implements ActivityStackManager.EventListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.ContainerHolder holder = ActivityStackManager.getInstance().getContainerHolder();
        holder.setContainerActivity(this);
        holder.setEventListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.ContainerHolder holder = ActivityStackManager.getInstance().getContainerHolder();
        // A newer container may already have registered itself.
        if (holder.getContainerActivity() == this) {
            holder.setContainerActivity(null);
            holder.setEventListener(null);
        }
    }

    @Override
    public void onEvent(int code, Object data) {
        setResult(code);
    }
}
