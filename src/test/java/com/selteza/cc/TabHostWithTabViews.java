package com.selteza.cc;

import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Robolectric's TabHost keeps added tabs without tab views, which AdminActivity styles; this
 * shadow also puts a title view for each tab into the tab widget, and gives the current one, as
 * Android does.
 */
@Implements(TabHost.class)
public class TabHostWithTabViews extends ShadowTabHost {
    @RealObject
    private TabHost host;

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        TextView title = new TextView(host.getContext());
        title.setId(android.R.id.title);
        title.setText(((ShadowTabSpec) Shadow.extract(spec)).getIndicatorLabel());
        getTabWidget().addView(title);
    }

    @Implementation
    protected android.view.View getCurrentTabView() {
        return getTabWidget().getChildAt(Math.max(getCurrentTab(), 0));
    }
}
