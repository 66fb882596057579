// Stand-in for the QuickBlox sample-core library: list adapter base of the dialog list.
package com.quickblox.sample.core.ui.adapter;

import android.content.Context;

import java.util.List;

public abstract class BaseSelectableListAdapter<T> extends BaseListAdapter<T> {
    public BaseSelectableListAdapter(Context context, List<T> objectsList) {
        super(context, objectsList);
    }
}
