/*
 * Subclasses name a layout and bind their views against the root kept from onCreateView. dispose
 * runs every time that view is destroyed, and the helpers give scoped view lookup and short
 * toasts.
 */
package com.app.shadow.views.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.shadow.interfaces.Disposable;

/**
 * Base for fragments: inflates getLayoutId, then hands the root to initViews.
 */
public abstract class BaseFragment extends Fragment implements Disposable {
    /**
     * This is null until onCreateView runs, so findViewById must not be called before then.
     */
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after super on every view destruction, so one fragment instance may dispose
        // more than once.
        dispose();
    }

    /**
     * Lookups search only this fragment's inflated view, not the activity's.
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public BaseActivity getBaseActivity() {
        // The cast throws ClassCastException if the host is not a BaseActivity, and the result is
        // null when the fragment is detached.
        return (BaseActivity) getActivity();
    }

    public void showToast(int messageId) {
        // requireContext throws IllegalStateException when the fragment is not attached, so these
        // must not be called after detach.
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
