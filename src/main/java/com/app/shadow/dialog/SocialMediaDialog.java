// The link picker: chosen links above, the others below (dialog_socialmedia, as AddSchoolDialog);
// a tap moves a link, at most three are chosen; Done hands the chosen list to the callback.
package com.app.shadow.dialog;

import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.SocialMediaAdapter;
import com.app.shadow.interfaces.SocialMediaListCallback;
import com.app.shadow.model.SocialMedia;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

public class SocialMediaDialog implements SocialMediaListCallback {

    private final BaseActivity baseActivity;
    private final SocialMediaCallback mSocialMediaCallback;
    private Dialog mSelectionDialog;
    /**
     * These are the caller's own ArrayLists, not copies, so the removals and moves below change
     * the caller's lists in place.
     */
    private ArrayList<SocialMedia.Media> mSelectedList, mServerList;
    private SocialMediaAdapter mAddAdapter, mSubtractAdapter;

    public SocialMediaDialog(BaseActivity activity, SocialMediaCallback socialMediaCallback) {
        this.baseActivity = activity;
        this.mSocialMediaCallback = socialMediaCallback;
    }

    public void showMediaDialog(ArrayList<SocialMedia.Media> selectedList, ArrayList<SocialMedia.Media> allList) {
        mSelectedList = selectedList;
        mServerList = allList;
        // chosen links are not offered again
        for (SocialMedia.Media media : selectedList) {
            // Matching is by getId, so a chosen link is still dropped when it is a different
            // object from its entry in allList.
            allList.removeIf(m -> m.getId().equals(media.getId()));
        }
        mSelectionDialog = new Dialog(baseActivity);
        mSelectionDialog.setContentView(R.layout.dialog_socialmedia);
        mSubtractAdapter = new SocialMediaAdapter(baseActivity, selectedList, false, this);
        mAddAdapter = new SocialMediaAdapter(baseActivity, allList, true, this);
        setList(R.id.recycler_view_skills_added, mSubtractAdapter);
        setList(R.id.recycler_view_skills_to_add, mAddAdapter);
        // Done hands over mSelectedList as edited by the taps and then dismisses. Closing the
        // dialog any other way calls no callback.
        mSelectionDialog.findViewById(R.id.button_done_skills).setOnClickListener(v -> {
            mSocialMediaCallback.getSocialList(mSelectedList);
            mSelectionDialog.dismiss();
        });
        mSelectionDialog.show();
    }

    private void setList(int id, SocialMediaAdapter adapter) {
        RecyclerView recyclerView = mSelectionDialog.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called from the offered list: position indexes mServerList, and the link is appended to the
     * chosen list. Example: with two links chosen, a tap makes three, and the next tap only shows
     * the toast and moves nothing.
     */
    @Override
    public void onUpdate(SocialMedia.Media media, int position) {
        // the edit screen has three link slots
        if (mSelectedList.size() >= 3) {
            baseActivity.showToast(R.string.max_three_links);
            return;
        }
        mSelectedList.add(media);
        mServerList.remove(position);
        // Both adapters are refreshed because each move changes both lists.
        mSubtractAdapter.notifyAdapter(mSelectedList);
        mAddAdapter.notifyAdapter(mServerList);
    }

    /**
     * Called from the chosen list: position indexes mSelectedList, and the link goes to the end of
     * the offered list, not back to its old place.
     */
    @Override
    public void onUpdateSocial(SocialMedia.Media media, int position) {
        mSelectedList.remove(position);
        mServerList.add(media);
        mSubtractAdapter.notifyAdapter(mSelectedList);
        mAddAdapter.notifyAdapter(mServerList);
    }

    public interface SocialMediaCallback {
        void getSocialList(ArrayList<SocialMedia.Media> socialMediaList);
    }
}
