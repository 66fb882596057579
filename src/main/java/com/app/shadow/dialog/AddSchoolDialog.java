/*
 * Lets the user move schools between two lists inside one dialog: the server schools still
 * available to add, and the user's current picks. showSchoolDialog drops the picks from the server
 * list, builds the dialog and attaches one adapter per list. Taps in the adapters come back
 * through onUpdate and onRemoveSchool, which move one entry across and refresh both adapters. Both
 * lists are held by reference, so the caller's own lists change as the user edits. Pressing done
 * hands the picks to AddSchoolCallback and closes the dialog.
 */
package com.app.shadow.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.EditSchoolAddAdapter;
import com.app.shadow.adapter.EditSchoolSubtractAdapter;
import com.app.shadow.interfaces.SchoolListCallback;
import com.app.shadow.model.input.EditProfileInput;
import com.app.shadow.model.output.SchoolListingResponse;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

public class AddSchoolDialog implements View.OnClickListener,
        SchoolListCallback {

    private static final String TAG = "AddSchoolDialog";
    private RecyclerView mSkillsToAddRecyclerfView;
    private RecyclerView mSkillsAddedRecyclerView;
    private final BaseActivity baseActivity;
    private Button mDoneButton;
    private Dialog mSelectionDialog;
    private EditSchoolAddAdapter editSkillsAddAdapter;
    private EditSchoolSubtractAdapter editSkillsSubtractAdapter;
    /**
     * Schools still available to add: the same object the caller passed in, with the picked
     * entries removed.
     */
    public ArrayList<SchoolListingResponse.Data> mServerList;
    /**
     * The picks shown in the added list; this same object is handed back when done is pressed.
     */
    private ArrayList<SchoolListingResponse.Data> userSelectedList;
    private AddSchoolCallback mSchoolCallback;

    public AddSchoolDialog(BaseActivity baseActivity, AddSchoolCallback mSchoolCallback) {
        this.baseActivity = baseActivity;
        this.mSchoolCallback = mSchoolCallback;
    }

    /**
     * show school dialog
     */
    public void showSchoolDialog(ArrayList<SchoolListingResponse.Data> userSelectedList,
                                ArrayList<SchoolListingResponse.Data> mServerList
                                , ArrayList<EditProfileInput.Schools> schoolsList) {

        this.userSelectedList = new ArrayList<>();
        // A null selection starts from the empty list above.
        if (userSelectedList != null) this.userSelectedList = userSelectedList;

        // drop already selected entries from the server list
        if (userSelectedList != null && userSelectedList.size() > 0) {
            // Removes at most one server entry per picked id, matching getId with equals. Example:
            // picks with ids 7 and 9 against server ids 5, 7, 9 leave only 5. The server list is
            // edited in place, so the caller's list loses those entries too.
            for (int i = 0; i < userSelectedList.size(); i++) {
                String id = userSelectedList.get(i).getId();
                for (int j = 0; j < mServerList.size(); j++) {
                    if (id.equals(mServerList.get(j).getId())) {
                        mServerList.remove(j);
                        break;
                    }
                }
            }
        }

        this.mServerList = mServerList;

        mSelectionDialog = new Dialog(baseActivity);
        mSelectionDialog.setContentView(R.layout.dialog_socialmedia);
        mDoneButton = mSelectionDialog.findViewById(R.id.button_done_skills);
        mDoneButton.setOnClickListener(this);
        mSkillsAddedRecyclerView = mSelectionDialog.findViewById(R.id.recycler_view_skills_added);
        mSkillsToAddRecyclerfView = mSelectionDialog.findViewById(R.id.recycler_view_skills_to_add);
        mSelectionDialog.findViewById(R.id.recycler_view_skills_to_add).setOnClickListener(this);
        mSelectionDialog.show();
        setSkillsAddAdapter(mServerList);
        setSkillsSubtractAdapter(this.userSelectedList);
    }

    /**
     * set adapter
     */
    private void setSkillsAddAdapter(ArrayList<SchoolListingResponse.Data> mediaTypeList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSkillsToAddRecyclerfView.setLayoutManager(layoutManager);
        // Passes this dialog as the SchoolListCallback, so the adapter can report taps back
        // through the methods below.
        editSkillsAddAdapter = new EditSchoolAddAdapter(baseActivity, mediaTypeList,
                AddSchoolDialog.this);
        mSkillsToAddRecyclerfView.setAdapter(editSkillsAddAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_done_skills:
                // Hands back the same list the caller passed in (a new one if it passed null), now
                // holding every added and removed pick. The callback runs before the dialog is
                // dismissed.
                mSchoolCallback.getSchoolList(userSelectedList);
                mSelectionDialog.dismiss();
                break;
        }
    }

    /**
     * set adapter
     */
    public void setSkillsSubtractAdapter(ArrayList<SchoolListingResponse.Data> selectedList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSkillsAddedRecyclerView.setLayoutManager(layoutManager);
        editSkillsSubtractAdapter = new EditSchoolSubtractAdapter(baseActivity, selectedList,
                AddSchoolDialog.this);
        mSkillsAddedRecyclerView.setAdapter(editSkillsSubtractAdapter);
    }

    @Override
    public void onUpdate(SchoolListingResponse.Data data, int position) {
        // position indexes mServerList, the list the add adapter shows, and the school is appended
        // to the end of the picks. Both adapters get the same list objects back after the change.
        userSelectedList.add(data);
        mServerList.remove(position);
        editSkillsSubtractAdapter.notifyAdapter(userSelectedList);
        editSkillsAddAdapter.notifyAdapter(mServerList);
    }

    @Override
    public void onRemoveSchool(SchoolListingResponse.Data data, int position) {
        // Reverse of onUpdate: position indexes the picks, and the school goes to the end of the
        // server list rather than back to its old place.
        userSelectedList.remove(position);
        mServerList.add(data);
        editSkillsSubtractAdapter.notifyAdapter(userSelectedList);
        editSkillsAddAdapter.notifyAdapter(mServerList);
    }

    /**
     * Receives the final picks when done is pressed.
     */
    public interface AddSchoolCallback {
        void getSchoolList(ArrayList<SchoolListingResponse.Data> selectedList);
    }

}
