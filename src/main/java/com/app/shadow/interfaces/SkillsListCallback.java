// Callback of the occupation picker's adapters (add: picked from the available list; onRemoveSkill: removed from the chosen list).
package com.app.shadow.interfaces;

import com.app.shadow.model.input.EditProfileInput;

import java.util.ArrayList;

public interface SkillsListCallback {
    void onUpdate(EditProfileInput.Occupations skill, int pos, ArrayList<EditProfileInput.Occupations> list);

    void onRemoveSkill(EditProfileInput.Occupations skill, int pos);
}
