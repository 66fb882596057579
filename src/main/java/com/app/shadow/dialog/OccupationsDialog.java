/*
 * Fetches the occupation list from the server, takes out the ones the caller already has, and
 * shows a dialog with a selected list and an available list. Adapter taps call onUpdate or
 * onRemoveSkill, which move an entry between skillsSelectedlist and mServerList and refresh both
 * adapters. The search box filters the available list by name, and Done passes skillsSelectedlist
 * to the EditOccupationsCallback. A "401" status instead clears stored user data and sends the
 * user to LoginActivity. getAllOccupations must run first, because it creates the dialog, views
 * and adapters that the other methods use.
 */
package com.app.shadow.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.editprofile.EditOccupationsAddAdapter;
import com.app.shadow.adapter.editprofile.EditOccupationsSubtractAdapter;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.interfaces.SkillsListCallback;
import com.app.shadow.model.input.EditProfileInput;
import com.app.shadow.model.input.GetOccupationInput;
import com.app.shadow.model.output.GetAllOccupationResponse;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.auth.LoginActivity;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OccupationsDialog implements View.OnClickListener, SkillsListCallback, SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private Button mDoneButton;
    private SearchView mOccupationsSearchView;
    private RecyclerView mSkillsAddedRecyclerView;
    private RecyclerView mSkillsToAddRecyclerfView;

    private EditOccupationsCallback mOccupationsCallback;
    private Dialog mSelectionDialog;
    private EditOccupationsAddAdapter editSkillsAddAdapter;
    private EditOccupationsSubtractAdapter editSkillsSubtractAdapter;
    /**
     * Set to the caller's own list object on success, so every change here edits that list in
     * place, and Done returns that same object.
     */
    public ArrayList<EditProfileInput.Occupations> skillsSelectedlist;
    /**
     * Occupations not yet selected. It is rebuilt on each successful response and changed by
     * onUpdate and onRemoveSkill. Search results are separate copies of it.
     */
    public ArrayList<EditProfileInput.Occupations> mServerList;
    private static final String TAG = "OccupationsDialog";

    private final BaseActivity baseActivity;


    public OccupationsDialog(BaseActivity activity, EditOccupationsCallback occupationsCallback) {
        this.baseActivity = activity;
        this.mOccupationsCallback = occupationsCallback;
    }

    /**
     * The occupation argument is sent as the input's user id. A null body shows the server error
     * toast, and a transport failure shows the exception message.
     */
    public void getAllOccupations(final ArrayList<EditProfileInput.Occupations> skills, final String occupation) {


        // Both callbacks call hideDialog, which balances this call on success and on failure.
        baseActivity.showDialog();

        GetOccupationInput input = new GetOccupationInput();
        input.setUserId(occupation);

        GetRestAdapter.getRestAdapter(false).getAllOccupation(input).enqueue(new Callback<GetAllOccupationResponse>() {
            @Override
            public void onResponse(Call<GetAllOccupationResponse> call, Response<GetAllOccupationResponse> response) {


                baseActivity.hideDialog();

                if (response != null && response.body() != null) {

                    Log.e("skills list ---", "" + response.body().getData());

                    // Only status "200" can fill the lists and show the dialog. "401" goes to the
                    // branch below, and any other status only hides the progress dialog. A 200
                    // response with null or empty data opens nothing.
                    if(response.body().getStatus().equals("200")) {


                        if (response.body().getData() != null && response.body().getData().getOccupations() != null && response.body().getData().getOccupations().size() > 0) {

                            mServerList = new ArrayList<>();

                            ArrayList<GetAllOccupationResponse.Occupations> responseskillslist = response.body().getData().getOccupations();

                            // Only the name is copied into each new Occupations, so names are the
                            // only key used for matching later.
                            ArrayList<EditProfileInput.Occupations> responseSkills = new ArrayList<>();
                            for (int i = 0; i < responseskillslist.size(); i++) {
                                EditProfileInput.Occupations model = new EditProfileInput.Occupations();
                                model.setName(responseskillslist.get(i).getName());
                                responseSkills.add(model);
                            }


                            skillsSelectedlist = skills;
                            mServerList.addAll(responseSkills);
                            // Drop occupations that are already selected from the list of those still available
                            for (int i = 0; i < responseSkills.size(); i++) {
                                String ser = responseSkills.get(i).getName();
                                for (int j = 0; j < skillsSelectedlist.size(); j++) {
                                    if (ser.equals(skillsSelectedlist.get(j).getName())) {
                                        EditProfileInput.Occupations selected = responseSkills.get(i);
                                        // mServerList holds the same objects as responseSkills, so
                                        // this remove has an entry to drop. Example: server A, B,
                                        // C with C selected leaves A, B.
                                        mServerList.remove(selected);
                                        break;
                                    }
                                }
                            }

                            showSkillsDialog(mServerList, skillsSelectedlist);
                        }


                    }else if(response.body().getStatus().equals("401")){

                        // Clears stored user data through both preference helpers, then starts
                        // LoginActivity and finishes the current activity, removing it from the
                        // back stack.
                        SharedPreferencesUtil.removeQbUser();
                        baseActivity.showToast(response.body().getMessage());
                        new SharedPrefsHelper(baseActivity).clearAll();

                        Intent mainIntent = new Intent(baseActivity, LoginActivity.class);
                        baseActivity.startActivity(mainIntent);
                        baseActivity.finish();

                    }



                } else {

                    baseActivity.showToast(R.string.server_error_msg);

                }
            }

            @Override
            public void onFailure(Call<GetAllOccupationResponse> call, Throwable t) {
                baseActivity.hideDialog();
                baseActivity.showToast(t.getMessage());
            }
        });
    }

    private void showSkillsDialog(ArrayList<EditProfileInput.Occupations> skills, ArrayList<EditProfileInput.Occupations> skillsSelectedlist) {
        mSelectionDialog = new Dialog(baseActivity);
        // The dialog is shown before the adapters are attached. Both adapter setters use the
        // RecyclerViews looked up here, so they must run after these lookups.
        mSelectionDialog.setContentView(R.layout.dialog_skills);

        mDoneButton = mSelectionDialog.findViewById(R.id.button_done_skills);
        mDoneButton.setOnClickListener(this);

        mSkillsAddedRecyclerView = mSelectionDialog.findViewById(R.id.recycler_view_skills_added);
        mSkillsToAddRecyclerfView = mSelectionDialog.findViewById(R.id.recycler_view_skills_to_add);

        // onClick has no case for this id, so a tap on this view does nothing.
        mSelectionDialog.findViewById(R.id.recycler_view_skills_to_add).setOnClickListener(this);

        mOccupationsSearchView = mSelectionDialog.findViewById(R.id.search_view_occupations);
        mOccupationsSearchView.setOnClickListener(this);
        mOccupationsSearchView.setOnQueryTextListener(this);
        mOccupationsSearchView.setOnCloseListener(this);
        mSelectionDialog.show();

        setSkillsSubtractAdapter(skillsSelectedlist);

        setSkillsAddAdapter(skills);

    }

    private void setSkillsAddAdapter(ArrayList<EditProfileInput.Occupations> skills) {

        LinearLayoutManager manager = new LinearLayoutManager(baseActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mSkillsToAddRecyclerfView.setLayoutManager(manager);
        // Built on the mServerList field, not the skills parameter. At the only call site both are
        // the same list.
        editSkillsAddAdapter = new EditOccupationsAddAdapter(baseActivity, mServerList, this);
        mSkillsToAddRecyclerfView.setAdapter(editSkillsAddAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_done_skills:
                // The caller's list object already holds every add and remove made in the dialog.
                mOccupationsCallback.getOccupationsList(skillsSelectedlist);
                mSelectionDialog.dismiss();
                break;
            case R.id.search_view_occupations:
                // Expands the search field so that tapping it opens text entry.
                mOccupationsSearchView.setIconified(false);
                break;
        }
    }

    public void setSkillsSubtractAdapter(ArrayList<EditProfileInput.Occupations> occupations) {

        LinearLayoutManager manager = new LinearLayoutManager(baseActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mSkillsAddedRecyclerView.setLayoutManager(manager);
        editSkillsSubtractAdapter = new EditOccupationsSubtractAdapter(baseActivity, occupations, this);
        mSkillsAddedRecyclerView.setAdapter(editSkillsSubtractAdapter);
    }


    @Override
    public void onUpdate(EditProfileInput.Occupations skill, int pos, ArrayList<EditProfileInput.Occupations> mServerList) {
        skillsSelectedlist.add(skill);

        // Example: available A, B, C and a search for "a" shows the copy [A]. Tapping A at pos 0
        // adds A to the selection, and the loop drops A from the field, leaving B, C. The copy
        // then loses its entry at pos 0, so the add adapter receives an empty list. With no search
        // active, the third argument is the field itself, and the skipped remove avoids dropping a
        // second entry.
        String sel = skill.getName();
        // Matches by name and drops only the first hit from the field list.
        for (int index = 0; index < this.mServerList.size(); index++)
        {
            String server = this.mServerList.get(index).getName();
            if (server.equals(sel)) {
                this.mServerList.remove(index);
                break;
            }
        }
        // The adapter's list is the field itself unless a search shows a filtered copy.
        if (mServerList != this.mServerList) mServerList.remove(pos);
        editSkillsSubtractAdapter.notifyAdapter(skillsSelectedlist);
        editSkillsAddAdapter.notifyAdapter(mServerList);

    }

    @Override
    public void onRemoveSkill(EditProfileInput.Occupations skill, int pos) {
        // pos indexes skillsSelectedlist. The occupation is appended at the end of mServerList,
        // and notifying with the full list replaces any search filter.
        skillsSelectedlist.remove(pos);
        mServerList.add(skill);

        editSkillsSubtractAdapter.notifyAdapter(skillsSelectedlist);
        editSkillsAddAdapter.notifyAdapter(mServerList);
    }

    @Override
    public boolean onClose() {
        // Restores the full available list after a search. Returning false keeps the SearchView's
        // default close handling.
        editSkillsAddAdapter.notifyAdapter(mServerList);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matches case-insensitive substrings: "eng" keeps "Engineer" and "Stage engineer". An
        // empty query matches every name and restores the full list.
        ArrayList<EditProfileInput.Occupations> filteredList = new ArrayList<>();
        if(mServerList!=null&&mServerList.size()>0) {
            final int length = mServerList.size();
            for (int i = 0; i < length; i++) {
                if(mServerList.get(i).getName().toLowerCase().contains(newText.toLowerCase())){
                    filteredList.add(mServerList.get(i));
                }
            }
            // When nothing matches, the adapter keeps its previous list instead of going empty.
            if(filteredList.size()>0)
            {
                editSkillsAddAdapter.notifyAdapter(filteredList);
            }
        }
        return false;
    }

    /**
     * Receives the selected occupations once, when Done is tapped.
     */
    public interface EditOccupationsCallback {

        void getOccupationsList(ArrayList<EditProfileInput.Occupations> skills);
    }
}
