// Stand-in for the drama content SDK: builds the novel story home.
package com.bytedance.sdk.nov.api;

import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;
import com.bytedance.sdk.nov.impl.StoryHomeFragment;

public final class NovWidgetFactory {

    NovWidgetFactory() {
    }

    public IDJXWidget createStoryHome(NovWidgetHomeParams params) {
        return StoryHomeFragment.create(params.getConfig());
    }
}
